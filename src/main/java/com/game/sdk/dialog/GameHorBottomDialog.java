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
 *
 * 客服中心
 */
public class GameHorBottomDialog extends DialogFragment {

    /**
     * Shown while the page loads and hidden once progress reaches 80; both views are looked up by
     * resource name in onCreateView.
     */
    ProgressBar mProgressBar;
    WebView mWebView;
    /**
     * Filled only by appending in initUser, so it holds the base URL plus the whole query string
     * that loadUrl receives.
     */
    StringBuffer urlBuffer = new StringBuffer();
    /**
     * Written in onPageStarted on the UI thread and read by the JavaScript bridge, whose methods
     * run on a WebView background thread, hence volatile.
     */
    private volatile boolean isServerPage;

    private static GameRoleBean mGameRoleBean;
    private Context mContext;

    /**
     * Passes the page address through the fragment arguments under the key "url", which
     * onCreateView reads back; arguments are restored when the system re-creates the fragment.
     */
    public static GameHorBottomDialog newInstance(String webUrl) {
        Bundle args = new Bundle();
        args.putString("url", webUrl);
       GameHorBottomDialog fragment =new GameHorBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Layout and view ids are resolved by name at run time against the host activity's
        // package, so that layout and both ids must exist in the host's resources.
        int layoutId=getResources().getIdentifier("fragment_gamebox_dialog", "layout", getActivity().getPackageName());
        View view=inflater.inflate(layoutId, container, false);

        int progress_trumbet=(getResources().getIdentifier("progress_trumbet", "id", getActivity().getPackageName()));
        int trumbet_webview=(getResources().getIdentifier("trumbet_webview", "id", getActivity().getPackageName()));
        mProgressBar =  (ProgressBar)view.findViewById(progress_trumbet);
        mWebView = (WebView)view.findViewById(trumbet_webview);

      Log.d("ScreenOrient(getActivity()) ","屏幕导向 "+ScreenOrient(getActivity()));
        // Landscape gives a full-height panel 360 dp wide pinned to the bottom. Portrait gives a
        // full-width panel half the display height, e.g. 960 px on a display 1920 px tall.
        if (!DevicesUtil.isScreenOriatationPortrait(getActivity())){
            Log.d("ScreenOrient(getActivity()) ","横屏显示");
            setStyle(DialogFragment.STYLE_NO_TITLE, MResource.getIdByName(getActivity(), "style", "ActionSheetDialogStyle"));
            Window    window =  getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            View decorView =  getDialog().getWindow().getDecorView();
            decorView.setBackground( new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().getAttributes().windowAnimations =MResource.getIdByName(getActivity(), "style", "ActionSheetDialogStyle");
            decorView.setPadding(0,0,0,0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.width=WindowUtil.dp2px(getActivity(),360);
            window.setAttributes(layoutParams);
        }else {
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            setStyle(DialogFragment.STYLE_NO_TITLE, MResource.getIdByName(getActivity(), "style", "ActionSheetDialogStyle"));
            Window    window =  getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            View decorView =  getDialog().getWindow().getDecorView();
            decorView.setBackground( new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().getAttributes().windowAnimations =MResource.getIdByName(getActivity(), "style", "ActionSheetDialogStyle");
            decorView.setPadding(0,0,0,0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height=(int)(d.getHeight() * 0.5);
            window.setAttributes(layoutParams);
        }
        // Runs after both views are bound, because initUser configures the WebView and the
        // progress bar.
        initUser(getArguments().getString("url"));
        return  view;
    }
    //隐藏底部虚拟键盘
    public  void hideNavigationBar(final Window window) {
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(uiOptions);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN;

                        // Sticky immersive mode exists from KitKat on; older releases fall back to
                        // the legacy status-bar-hidden flag.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        } else {
                            uiOptions |= View.STATUS_BAR_HIDDEN ;
                        }
                        window.getDecorView().setSystemUiVisibility(uiOptions);

                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the WebView along with the view hierarchy; the field still points to it, so
        // nothing may use mWebView after this call.
        mWebView.destroy();
    }

    /**
     * Returns the requested orientation when it is exactly landscape or portrait. Any other value,
     * such as unspecified or sensor, is inferred from the display size: 1080x1920 gives portrait,
     * while 1920x1080 or a square display gives landscape.
     */
    public int ScreenOrient(Activity activity){

        int orient = activity.getRequestedOrientation();
        if(orient != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orient != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int screenWidth  = display.getWidth();
            int screenHeight = display.getHeight();
            if(screenWidth < screenHeight){
                orient = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }else{
                orient = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
        return orient;
    }



    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Removes any earlier attachment of this fragment before showing it, then clears the
        // shared Constants.isShow flag, which onDismiss sets back to true. If any step throws, the
        // error is only printed and the flag is not cleared.
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
            Constants.isShow=false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Restores the shared flag and lets the host react. getActivity() can be null here if the
        // fragment is already detached.
        super.onDismiss(dialog);
        Constants.isShow=true;
        if (callBlack != null) {
            callBlack.dialogDismiss(getActivity());
        }
    }



    private void initUser(String url) {
        LogUtil.e("initUsermType  " + url);
        mProgressBar.setMax(100);
        if (!Constants.GAME_KEFU_URL.equals(url)) {
            urlBuffer.append(url+"?");
            urlBuffer.append("agent=" + PreferenceManager.getInstance().getGameChannel());
            String deviceID=PreferenceManager.getInstance().getSdkDeviceId();
            if (!TextUtils.isEmpty(deviceID)){
                urlBuffer.append("&imei=" +deviceID);
            }
            urlBuffer.append("&appId=" + PreferenceManager.getInstance().getGameAppid());
            urlBuffer.append("&gameId=" + PreferenceManager.getInstance().getGameId());
            urlBuffer.append("&token=" + PreferenceManager.getInstance().getAccessToken());
            urlBuffer.append("&username=" + PreferenceManager.getInstance().getUserName());
            urlBuffer.append("&altUsername=" + PreferenceManager.getInstance().getXHUserName());

            urlBuffer.append("&roleId=" + PreferenceManager.getInstance().getGameRoleID());
            urlBuffer.append("&serverId=" + PreferenceManager.getInstance().getGameServerId());
        }else {
           urlBuffer.append(url);
        }

        // The loaded pages and the bridge registered below depend on JavaScript and DOM/database
        // storage being on.
        WebSettings setting = mWebView.getSettings();
        setting.setDefaultTextEncodingName("utf-8");
        //允许JS自动打开窗口
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用JavaScript
        setting.setJavaScriptEnabled(true);
        //设置是否以概览模式加载页面，即按屏幕宽度缩小到适合屏幕宽度
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        //开启DomStorage (HTML5本地存储)
        setting.setDomStorageEnabled(true);
        //开启数据库存储 (HTML5数据库)
        setting.setDatabaseEnabled(true);

        setting.setAppCacheEnabled(true);
        setting.setBlockNetworkImage(false);
        setting.setBlockNetworkLoads(false); //不阻塞网络加载
        // Exposes JsToJava to page scripts under the given bridge name; its methods are reachable
        // from any page this WebView loads, and each method checks isServerPage itself.
        mWebView.addJavascriptInterface(new JsToJava(), "aoyou");
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Mixed-content mode exists only from Lollipop on; compatibility mode lets an HTTPS page
        // load some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    // The bar is hidden at 80 percent rather than 100, so the page shows before
                    // loading fully completes.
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
            // Returning true consumes the link. Only a URL that starts with http and matches no
            // earlier branch returns false, so the WebView loads it itself. Branches are tested in
            // order with contains or startsWith, so a URL holding several markers takes the first
            // match.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlConection) {

                LogUtil.e("initUsermType urlConection  " + urlConection);
                // Opens the url query parameter in the SDK web activity, passing true when
                // ScreenOrient reports portrait and false otherwise.
                if (urlConection.contains("sdk://view")) {
                    Uri uri = Uri.parse(urlConection);
                    String url = uri.getQueryParameter("url");
                    if (ScreenOrient(getActivity())==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        PageJumpUtil.jumpWebViewActvity(getActivity(),url,true);
                    }else {
                        PageJumpUtil.jumpWebViewActvity(getActivity(),url,false);
                    }
                }else if (urlConection.contains("box9917://")){
                    LogUtil.e("urlConection+  " + urlConection);
                    String[] strs = urlConection.split("//");
                    boolean installed = false;
                    String[] strPackagename = {
                            "com.aoyou.yx9917",
                            "com.aoyou.btwtg3",
                            "com.zhangjian.haiwan",
                    };//这里填写 不同游戏界面跳转对应的包名
                    if (checkUrlScheme(urlConection)){
                        try {
                            Uri uri = Uri.parse(urlConection);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            mWebView.loadUrl("javascript:window.pullupapp({app: 'box9917'})");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // The loop stops after the first package that starts. If starting one
                        // throws, the error is printed, break is skipped and the next package is
                        // tried.
                        for (String s : strPackagename) {
                            installed = checkApKisExist(getActivity(),s);
                            try {
                                if (installed) {
                                    ComponentName componentName = new ComponentName(s, "com.gznb.game.ui.main.activity.MainActivity");
                                    Intent intent = new Intent();
                                    intent.setComponent(componentName);
                                    // A link with nothing after "//" splits into one element,
                                    // because split drops trailing empty strings, so from_type
                                    // falls back to "".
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
                                    intent.setAction(Intent.ACTION_VIEW);
                                    getActivity().startActivity(intent);
                                    mWebView.loadUrl("javascript:window.pullupapp({app: 'box9917'})");
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (urlConection.contains("sdk://reenter-game")){
                    Uri uri = Uri.parse(urlConection);
                    String altUsername = uri.getQueryParameter("altUsername");
                    String auto=uri.getQueryParameter("auto");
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

                } else if (urlConection.startsWith("sdk://browser")){

                    Uri uri = Uri.parse(urlConection);
                    String url = uri.getQueryParameter("url");
                    Uri uri01 = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri01);
                    startActivity(intent);
                } else if (urlConection.startsWith("sdk://password-change")){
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
                // Recomputed on every page start, including redirects, so the bridge answers only
                // while the current page URL begins with the server address.
                isServerPage = url.startsWith(Constants.SERVER_URL);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }


    /**
     * Both methods return false for a null or empty name, or when the current page is not under
     * the server address. Otherwise, a name that some activity resolves as a view URI counts as
     * present with no package lookup. Any other name is looked up as a package and reported absent
     * if it is not found.
     */
    public class JsToJava {

        @JavascriptInterface
        public boolean hasApp(String packageName) {
            LogUtil.e("gameId==hasApp= " + packageName);
            if (packageName == null || "".equals(packageName) || !isServerPage) {
                return false;
            } else {
                try {
                   if (!checkUrlScheme(packageName)){
                       getActivity().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                   }
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
                return true;
            }
        }

        /**
         * Applies the same checks and gives the same result as hasApp.
         */
        @JavascriptInterface
        public boolean checkApkExist(String packageName) {
            if (packageName == null || "".equals(packageName) || !isServerPage) {
                return false;
            } else {
                try {
                    if (!checkUrlScheme(packageName)){
                        getActivity().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Optional; each use below checks it for null first.
     */
    ActionCallBlack callBlack;

    public void setActionCallBlack(ActionCallBlack actionCallBlack) {
        this.callBlack = actionCallBlack;
    }


    /**
     * The host implements this to be told when the dialog closes (dialogDismiss) and when a
     * reenter-game link switches sub-account (switchXh).
     */
    public interface ActionCallBlack {
        void dialogDismiss(Activity activity);
        void switchXh(GameSwitchXHEvent gameSwitchXHEvent);
        void loginXh(Activity activity,int loginCode);

    }

    /**
     * True when the package manager knows the name, and GET_UNINSTALLED_PACKAGES also matches
     * packages removed with their data kept; a null or empty name returns false.
     */
    public boolean checkApKisExist(Context context, String packageName) {
        if (!(packageName == null || "".equals(packageName))) {
            try {
                context.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e){}
        }
        return false;
    }
    /**
     * True when at least one activity resolves an ACTION_VIEW intent for the parsed URI, e.g. a
     * custom-scheme link whose handler app is installed. It uses getActivity(), so the fragment
     * must be attached.
     */
    public boolean checkUrlScheme(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager pkManager = getActivity().getPackageManager();
        List<ResolveInfo> activities =  pkManager.queryIntentActivities(intent,0);
        return !activities.isEmpty();
    }

}
