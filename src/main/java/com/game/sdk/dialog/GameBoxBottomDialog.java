/*
 * Shows a web page in a bottom-anchored dialog fragment and lets that page talk back to the host
 * app. newInstance stores the page URL in the arguments. onCreateView sizes the window by
 * orientation and then calls initUser, which builds the final URL from stored preferences,
 * configures the WebView and loads it. Custom sdk links that the page navigates to are caught in
 * shouldOverrideUrlLoading to open screens, launch other apps, switch alt accounts or save
 * credentials, while http links load in place. onPageStarted records whether the current page lies
 * under Constants.SERVER_URL, and the JS bridge methods read that flag and answer false on any
 * other page.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.game.sdk.api.bean.GameRoleBean;
import com.game.sdk.api.bean.LoginXhBean;
import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.utils.DevicesUtil;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.PageJumpUtil;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.WindowUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Create instances through newInstance, since onCreateView reads the "url" argument and
 * getArguments() would otherwise return null.
 */
public class GameBoxBottomDialog extends DialogFragment {

    private static GameRoleBean mGameRoleBean;
    private Context mContext;
    ProgressBar mProgressBar;
    WebView mWebView;
    ActionCallBlack callBlack;
    /**
     * Written in the WebView's main-thread callbacks and read by the JavascriptInterface methods,
     * which the WebView calls on another thread; volatile makes each write visible to those reads.
     */
    private volatile boolean isServerPage;

    /**
     * Filled by initUser and read once by loadUrl; the query parameters are appended straight
     * after the URL plus "?".
     */
    StringBuffer urlBuffer = new StringBuffer();

    public static GameBoxBottomDialog newInstance( String url) {
        GameBoxBottomDialog fragment = new GameBoxBottomDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Resources are looked up by name in the host app's package, so the layout and both view
        // IDs must exist there; getIdentifier returns 0 when a name is not found.
        int layoutId = getResources().getIdentifier("fragment_gamebox_dialog", "layout", getActivity().getPackageName());
        View view = inflater.inflate(layoutId, container, false);
        int progress_trumbet = getResources().getIdentifier("progress_trumbet", "id", getActivity().getPackageName());
        int trumbet_webview = getResources().getIdentifier("trumbet_webview", "id", getActivity().getPackageName());
        mProgressBar = view.findViewById(progress_trumbet);
        mWebView = view.findViewById(trumbet_webview);
        Log.d("ScreenOrient(getActivity()) ", "屏幕导向 " + ScreenOrient(getActivity()));
        // In landscape the dialog sits at the bottom at full height with a fixed width of 360 dp,
        // which WindowUtil.dp2px converts to pixels.
        if (!DevicesUtil.isScreenOriatationPortrait(getActivity())) {  //横屏显示
            Log.d("ScreenOrient(getActivity()) ", "横屏显示");
            setStyle(STYLE_NO_TITLE, MResource.getIdByName(getActivity(), "style", "ActionSheetDialogStyle"));
            Window window = getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);//无标题

            View decorView = getDialog().getWindow().getDecorView();
            // A transparent background and zero padding on the decor view let the inflated layout
            // reach the edges of the window.
            decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().getAttributes().windowAnimations = MResource.getIdByName(getActivity(), "style", "ActionSheetDialogStyle"); //设置弹窗动画
            decorView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;//底部，水平填充
            lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度是全屏
            lp.width = WindowUtil.dp2px(getActivity(), 360); // 这里就直接指定宽度为360dp.
            window.setAttributes(lp);

        } else {
            // In portrait the dialog takes the full width and half the display height; for
            // example, a display 2340 pixels tall gives 1170 pixels, and the int cast drops any
            // fraction.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            setStyle(STYLE_NO_TITLE, MResource.getIdByName(getActivity(), "style", "ActionSheetDialogStyle"));
            Window window = getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);//无标题

            View decorView = getDialog().getWindow().getDecorView();
            decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().getAttributes().windowAnimations = MResource.getIdByName(getActivity(), "style", "ActionSheetDialogStyle"); //设置弹窗动画
            decorView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;//底部位置
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度是全屏
            lp.height = (int) (display.getHeight() * 0.5); // 高度为屏幕高度的一半
            window.setAttributes(lp);
        }

        // initUser uses mProgressBar and mWebView, so it has to run after both views are found
        // above.
        initUser(getArguments().getString("url"));
        return view;
    }

    /**
     * Hides the navigation bar and re-applies fullscreen flags every time the system UI visibility
     * changes. On KitKat and later the flags include IMMERSIVE_STICKY; on older versions they
     * include LOW_PROFILE instead.
     */
    public void hideNavigationBar(final Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener((visibility) -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed after the base class tears the view down; the field still holds
        // the destroyed instance afterwards.
        mWebView.destroy();
    }

    //未指定方向时按宽高推算，返回ActivityInfo的竖屏或横屏值
    public int ScreenOrient(Activity activity) {
        int orient = activity.getRequestedOrientation();
        // Only the two plain portrait and landscape constants are returned as they are. Any other
        // requested value is recomputed from the display, so SENSOR on a 1080x2340 display yields
        // PORTRAIT, and a square display yields LANDSCAPE.
        if (orient != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orient != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            orient = screenWidth < screenHeight ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return orient;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this fragment first stops a repeated show from adding the same instance
            // twice; if the transaction or show throws, the stack trace is printed and
            // Constants.isShow keeps its old value.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
            Constants.isShow = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Constants.isShow goes back to true on dismiss, the opposite of the value that show sets.
        Constants.isShow = true;
    }

    private void initUser(String url) {
        LogUtil.e("initUsermType  " + url);
        mProgressBar.setMax(100);
        if (!Constants.GAME_KEFU_URL.equals(url)) {
            urlBuffer.append(url + "?");
            urlBuffer.append("agent=" + PreferenceManager.getInstance().getGameChannel());
            String deviceID = PreferenceManager.getInstance().getSdkDeviceId();
            // The imei parameter is left out entirely when no device ID is stored, so the next
            // parameter still starts with "&".
            if (!TextUtils.isEmpty(deviceID)) {
                urlBuffer.append("&imei=" + deviceID);
            }
            urlBuffer.append("&appId=" + PreferenceManager.getInstance().getGameAppid());
            urlBuffer.append("&gameId=" + PreferenceManager.getInstance().getGameId());
            urlBuffer.append("&token=" + PreferenceManager.getInstance().getAccessToken());
            urlBuffer.append("&username=" + PreferenceManager.getInstance().getUserName());
            urlBuffer.append("&altUsername=" + PreferenceManager.getInstance().getXHUserName());
            urlBuffer.append("&roleId=" + PreferenceManager.getInstance().getGameRoleID());
            urlBuffer.append("&serverId=" + PreferenceManager.getInstance().getGameServerId());
        } else {
            urlBuffer.append(url);
        }

        WebSettings setting = mWebView.getSettings();
        setting.setDefaultTextEncodingName("utf-8");
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Scripts, DOM storage and the database are enabled because the page calls back through
        // the bridge registered below and through custom links.
        setting.setJavaScriptEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setAppCacheEnabled(true);
        setting.setBlockNetworkImage(false);
        setting.setBlockNetworkLoads(false);

        // The page's scripts reach JsToJava under this name; its methods return values only while
        // isServerPage is true.
        mWebView.addJavascriptInterface(new JsToJava(), "aoyou");
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, an https page cannot load http subresources.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);  //不允许混合内容
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    // The bar hides once loading reaches 80 and shows again below that; at 45 it
                    // is visible at 45 out of the maximum of 100.
                    if (newProgress >= 80) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(newProgress);
                    }
                }
            }
        });

        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.loadUrl(urlBuffer.toString());

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlConection) {
                LogUtil.e("initUsermType urlConection  " + urlConection);
                if (urlConection.contains("sdk://view")) {
                    Uri uri = Uri.parse(urlConection);
                    String url = uri.getQueryParameter("url");
                    // The target activity opens in portrait mode only when this dialog's activity
                    // resolves to portrait.
                    if (ScreenOrient(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        PageJumpUtil.jumpWebViewActvity(getActivity(), url, true);
                    } else {
                        PageJumpUtil.jumpWebViewActvity(getActivity(), url, false);
                    }
                } else if (urlConection.contains("box9917://")) {
                    //自定义标识：判断是否是指定的跳转链接
                    //将获取到的value做额外处理，针对需求
                    //唤起app,用intent方转。
                    LogUtil.e("urlConection+  " + urlConection);
                    String[] strs = urlConection.split("//");
                    String[] strPackagename = {"com.aoyou.yx9917", "com.aoyou.btwtg3", "com.zhangjian.haiwan"};
                    // If some activity can handle the link as a URI it is opened directly;
                    // otherwise the fixed candidate packages are tried in order.
                    if (checkUrlScheme(urlConection)) {
                        try {
                            Uri uri = Uri.parse(urlConection);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            mWebView.loadUrl("javascript:window.pullupapp({app: 'box9917'})");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        // Only the first installed candidate is launched, and break stops the
                        // loop; if launching it throws, the exception is printed and the next
                        // candidate is tried.
                        for (String str : strPackagename) {
                            boolean installed = checkApKisExist(getActivity(), str);
                            try {
                                if (installed) {
                                    ComponentName componentName = new ComponentName(str, "com.gznb.game.ui.main.activity.MainActivity");
                                    Intent intent = new Intent();
                                    intent.setComponent(componentName);
                                    if (strs.length > 1) {
                                        if (strs[1] != null) {
                                            intent.putExtra("from_type", strs[1]);
                                        } else {
                                            intent.putExtra("from_type", "");
                                        }
                                    } else {
                                        intent.putExtra("from_type", "");
                                    }
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Intent.ACTION_MAIN);
                                    // The second setAction replaces the first, so the intent
                                    // carries ACTION_VIEW together with the explicit component.
                                    intent.setAction(Intent.ACTION_VIEW);
                                    getActivity().startActivity(intent);

                                    // Calls window.pullupapp in the page so its script learns that
                                    // the app was launched.
                                    mWebView.loadUrl("javascript:window.pullupapp({app: 'box9917'})");
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                //切换小号
                else if (urlConection.contains("sdk://reenter-game")) {
                    // Nothing happens unless a callback has been set. When one has, the alt
                    // username and auto flag are posted on the default EventBus and also passed to
                    // callBlack.switchXh, and then the dialog closes.
                    Uri uri = Uri.parse(urlConection);
                    String altUsername = uri.getQueryParameter("altUsername"); // "323232"
                    String auto = uri.getQueryParameter("auto"); // "1"
                    if (callBlack != null) {
                        LoginXhBean loginXhBean = new LoginXhBean();
                        loginXhBean.setXh_username(altUsername);
                        loginXhBean.setIs_default(auto);
                        EventBus.getDefault().post(new GameSwitchXHEvent(loginXhBean));
                        if (callBlack != null) {
                            callBlack.switchXh(new GameSwitchXHEvent(loginXhBean));
                        }
                        dismiss();
                    }
                } else if (urlConection.startsWith("sdk://browser")) {
                    // Opens the link's url parameter through ACTION_VIEW, so an external app such
                    // as a browser handles it.
                    Uri uri = Uri.parse(urlConection);
                    String url = uri.getQueryParameter("url");
                    Uri uri01 = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri01);
                    startActivity(intent);
                } else if (urlConection.startsWith("sdk://password-change")) {
                    // Saves the username and password from the link's query into
                    // PreferenceManager; the dialog stays open and nothing is loaded.
                    Uri uri = Uri.parse(urlConection);
                    String username = uri.getQueryParameter("username");
                    String password = uri.getQueryParameter("password");
                    LogUtil.e("initUsermType username  " + username);
                    PreferenceManager.getInstance().setAccountPass(password);
                    PreferenceManager.getInstance().setUserName(username);
                } else if (urlConection.startsWith("http")) {
                    return false;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Set at the start of every page load, so the JS bridge answers for whichever page
                // is loading at that moment.
                isServerPage = url.startsWith(Constants.SERVER_URL);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * 是否安装App
     *
     * @param context
     * @param packageName 包名
     * @return true:已安装，false:未安装
     */
    public boolean checkApKisExist(Context context, String packageName) {
        boolean res = false;
        // Null or empty names return false without asking PackageManager; otherwise the name
        // counts as installed only if getApplicationInfo finds it.
        if (!(packageName == null || "".equals(packageName))) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                res = true;
            } catch (PackageManager.NameNotFoundException e) {
                res = false;
            }
        }
        return res;
    }

    /*判断是否有app能处理该链接*/
    public boolean checkUrlScheme(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        // True when at least one activity can handle an ACTION_VIEW intent for the URL; needs an
        // attached activity, because getActivity() is used.
        return !list.isEmpty();
    }

    /*写一个JS接口供js调用*/
    public class JsToJava {
        /*判断是否安装了app*/
        @JavascriptInterface
        public boolean hasApp(String str) {
            boolean res = true;
            LogUtil.e("gameId==hasApp= " + str);
            // Returns false for a null or empty argument and for any page outside
            // Constants.SERVER_URL.
            if (str == null || "".equals(str) || !isServerPage) {
                res = false;
            } else {
                try {
                    // A string that resolves as a URI with a handling activity counts as installed
                    // without the package lookup. Otherwise it is treated as a package name, and
                    // NameNotFoundException sets the result to false.
                    if (!checkUrlScheme(str)) {
                        getActivity().getPackageManager().getApplicationInfo(str, PackageManager.GET_UNINSTALLED_PACKAGES);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    res = false;
                }
            }
            return res;
        }

        /*判断是否安装了app*/
        @JavascriptInterface
        public boolean checkApkExist(String str) {
            boolean res = true;
            // Runs the same checks and gives the same result as hasApp, only without the log line.
            if (str == null || "".equals(str) || !isServerPage) {
                res = false;
            } else {
                try {
                    if (!checkUrlScheme(str)) {
                        getActivity().getPackageManager().getApplicationInfo(str, PackageManager.GET_UNINSTALLED_PACKAGES);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    res = false;
                }
            }
            return res;
        }

    }

    /**
     * Callbacks for the host; in the shown code only switchXh is called, after a reenter-game
     * link.
     */
    public interface ActionCallBlack {
        void switchXh(GameSwitchXHEvent gameSwitchXHEvent);

        void loginXh(Activity activity, int loginCode);
    }

    public void setActionCallBlack(ActionCallBlack actionCallBlack) {
        // Must be set before a reenter-game link arrives, or that link is consumed with no effect.
        this.callBlack = actionCallBlack;
    }

}
