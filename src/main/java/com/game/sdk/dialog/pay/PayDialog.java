package com.game.sdk.dialog.pay;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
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
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.game.sdk.api.bean.PaymentCallbackInfo;
import com.game.sdk.api.bean.PaymentErrorMsg;
import com.game.sdk.api.event.BindPhoneEvent;
import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.pay.bean.GamePayBean;
import com.game.sdk.utils.DevicesUtil;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.Md5Util;
import com.game.sdk.utils.PageJumpUtil;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.ThreadPoolManager;
import com.game.sdk.utils.ToastCommom;
import com.game.sdk.view.CircleWebView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayDialog extends DialogFragment{
    RelativeLayout dialogPay;
    CircleWebView mWebView;
    ProgressBar mProgressBar;
    private boolean isSelectedStars=false;
    /**
     * The what code of the Message that payTask posts to handler with the Alipay result string;
     * handler acts on no other code.
     */
    private static final int RQF_PAY = 1000;
    StringBuffer urlBuffer = new StringBuffer();
    StringBuffer signBuffer = new StringBuffer();
    /**
     * Static, so every instance shares it and each newInstance call overwrites it. initPay and the
     * close branch read whichever order was set last, so newInstance must run before the view is
     * created.
     */
    private static GamePayBean mGamePayBean;
    /**
     * True while the current page URL starts with Constants.SERVER_URL. It is volatile because
     * onPageStarted writes it on the UI thread while the WebView runs JsToJava methods on a
     * separate thread.
     */
    private volatile boolean isServerPage;
    /**
     * Host callback set by setActionCallBlack. The pay-state branch checks it for null, but the
     * close branch calls it directly, so it should be set before the page can navigate.
     */
    ActionCallBlack callBlack;

    /**
     * The Bundle stays empty and the order travels only through the static field, so a fragment
     * the system recreates does not get it back from its arguments.
     */
    public static PayDialog newInstance(GamePayBean payBean) {
        mGamePayBean = payBean;
        Bundle args = new Bundle();
        PayDialog fragment = new PayDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the window background so that only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Layouts and ids are resolved by name against the host app's package, so these resources
        // must exist in the host's merged resources; getIdentifier returns 0 when a name is
        // missing.
        int layoutId = getResources().getIdentifier("fragment_pay_dialog", "layout",getActivity().getPackageName());
        View view = inflater.inflate(layoutId, container, false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixed 313 by 313 window size in pixels, centred, which the layout cannot grow past.
        lp.height =313;
        lp.width = 313;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        int dialog_pay = getResources().getIdentifier("dialog_pay", "id",getActivity().getPackageName());
        int pay_webview = getResources().getIdentifier("pay_webview", "id",getActivity().getPackageName());
        int progress_pay = getResources().getIdentifier("progress_pay", "id",getActivity().getPackageName());
        dialogPay =view.findViewById(dialog_pay);
        mWebView=view.findViewById(pay_webview);
        mProgressBar=view.findViewById(progress_pay);

        // The guard stops a second onCreateView on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCancelable(false);
        initPay();


        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView and releases the WebView, which is not used
        // again after this.
        EventBus.getDefault().unregister(this);
        mWebView.destroy();
    }

    public void setActionCallBlack(ActionCallBlack actionCallBlack) {
        this.callBlack = actionCallBlack;
    }

    public interface ActionCallBlack {

        void paySucess(PaymentCallbackInfo paymentCallbackInfo);
        void payFail(PaymentErrorMsg paymentErrorMsg);
    }
    /**
     * Builds two strings from the same timestamp and 12-character nonce. signBuffer is hashed with
     * MD5 into the sign; urlBuffer is the page URL and carries the same values plus that sign, so
     * the hash can be recomputed from the query. It then sets up the WebView, loads the URL and
     * installs the clients.
     */
    private void initPay() {
        //时间戳
        long dateString = System.currentTimeMillis();
        //随机数
        String randomName=Md5Util.createRandomStr1(12);
        Constants.LOGINTYPE=4;
        mProgressBar.setMax(100);
        // Keys are appended in alphabetical order, agent through username, with secret_key last.
        // The MD5 only matches one computed over the same fields in the same order, so a new field
        // must go in its sorted place.
        signBuffer.append("agent="+PreferenceManager.getInstance().getGameChannel());
        signBuffer.append("&amount="+mGamePayBean.getAmount());
        signBuffer.append("&appid="+mGamePayBean.getAppId());
        signBuffer.append("&attach="+mGamePayBean.getAttach());
        signBuffer.append("&device=2");
        signBuffer.append("&game_id="+mGamePayBean.getGameId());
        signBuffer.append("&noncestr="+randomName);
        signBuffer.append("&roleid="+mGamePayBean.getRoleId());
        signBuffer.append("&sdk_version=2.0");
        signBuffer.append("&serverid="+mGamePayBean.getServerId());
        signBuffer.append("&timestamp="+dateString);
        signBuffer.append("&token="+PreferenceManager.getInstance().getAccessToken());
        signBuffer.append("&username="+PreferenceManager.getInstance().getUserName());
        signBuffer.append("&secret_key=YOUR_PAY_SECRET_KEY");
        // The secret_key field is part of the hash but is never added to urlBuffer.
        String md5name= Md5Util.md5(signBuffer.toString());

        LogUtil.e("signBuffer","md5name    "+md5name);

        urlBuffer.append(Constants.GAME_PAY_URL+"?");
        urlBuffer.append("&osType=android");
        urlBuffer.append("&osInfo="+android.os.Build.VERSION.RELEASE);
        String deviceID=PreferenceManager.getInstance().getSdkDeviceId();
        if (!TextUtils.isEmpty(deviceID)){
            urlBuffer.append("&imei="+deviceID);
        }
        urlBuffer.append("&sdkVersion=2.0");
        urlBuffer.append("&agent="+PreferenceManager.getInstance().getGameChannel());
        urlBuffer .append("&appId="+mGamePayBean.getAppId());
        urlBuffer .append("&gameId="+mGamePayBean.getGameId());
        urlBuffer.append("&username="+PreferenceManager.getInstance().getUserName());
        urlBuffer.append("&token="+PreferenceManager.getInstance().getAccessToken());
        urlBuffer.append("&altUsername="+PreferenceManager.getInstance().getXHUserName());
        urlBuffer.append("&roleId="+mGamePayBean.getRoleId());
        urlBuffer.append("&serverId="+mGamePayBean.getServerId());
        // Only productName and productDesc are URI-encoded; the other values go in raw, so an & or
        // = inside them would split the query.
        urlBuffer.append("&productName="+Uri.encode(mGamePayBean.getProductName()));//道具
            urlBuffer.append("&productDesc="+Uri.encode(mGamePayBean.getProductDesc()));//描述
        urlBuffer.append("&amount="+mGamePayBean.getAmount());
        urlBuffer.append("&orderId="+mGamePayBean.getOrderId());
        urlBuffer.append("&timestamp="+dateString);
        urlBuffer.append("&noncestr="+randomName);
        // The sign is the uppercase hex of the MD5 over signBuffer, and the timestamp and noncestr
        // here are the same values that were hashed.
        urlBuffer.append("&sign="+md5name.toUpperCase());

        //WebView加载
        //设置算法
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setUseWideViewPort(true); //将图片调整到适合webiew的大小
        //不使用缓存,只从网络获取数据
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //完全自适应大小
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDefaultFontSize(15);
        //设置支持javascript脚本
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);//支持自动加载图片
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);// 启用地理定位
        // Exposes JsToJava to page scripts as window.aoyou; only its methods marked
        // @JavascriptInterface can be called from the page.
        mWebView.addJavascriptInterface(new PayDialog.JsToJava(), "aoyou");
        mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // setMixedContentMode exists only from API 21, hence the version check. With NEVER_ALLOW,
        // HTTP resources on an HTTPS page are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW); //不允许混合内容
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    // Hides the bar at 80 rather than 100: progress 50 shows the bar at 50, and 85
                    // hides it.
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
            // Routes each navigation by its URL. The branches are tested in order, so the Alipay
            // checks come before the generic http(s) branch and catch https URLs that contain
            // alipay.com. The method always returns true, so the WebView never follows a link on
            // its own: web pages load only through the explicit loadUrl calls in the http branch,
            // and URLs that match no branch are dropped.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String urlConection) {
                LogUtil.e("urlBuffer.toString()==urlConection"+" shouldOverrideUrlLoading "+urlConection);
                // Alipay web or app-scheme URLs are handed to an installed Alipay client as an
                // intent. Afterwards window.pullupapp tells the page which app was opened.
                if (urlConection.contains("alipay.com") || urlConection.contains("alipays://") || urlConection.contains("alipayqr://")) {
                    LogUtil.e("urlBuffer.toString()==urlConection客户端"+"  "+urlConection);
                    //判断是否有支付宝客户端
                    if (DevicesUtil.checkAliPayInstalled(getActivity())) {
                        startPayActivity(urlConection);
                        //通知结果
                        mWebView.loadUrl("javascript:window.pullupapp({app: 'alipay'})");
                    } else {
                        ToastCommom.ToastShow(getActivity(), "请先安装支付宝客户端", 2000, 0);
                    }
                } else if (urlConection.contains("sdk://alipay/?parms")) {
                    // This form carries an order string in its parms query parameter, which goes
                    // to the Alipay SDK through payTask instead of being launched as an intent.
                    LogUtil.e("urlBuffer.toString()==urlConection客户端" + "  " + urlConection);
                    //判断是否有支付宝客户端
                    if (DevicesUtil.checkAliPayInstalled(getActivity())) {


                        Uri uri = Uri.parse(urlConection); //转换成uri类，作用是获取scheme，将参数转成uri类其实是为了获取scheme后面的参数，方便后面获取订单数据
                        String orderInfo = uri.getQueryParameter("parms");

                        payTask(orderInfo);
                        //通知结果
                        mWebView.loadUrl("javascript:window.pullupapp({app: 'alipay'})");
                    } else {
                        ToastCommom.ToastShow(getActivity(), "请先安装支付宝客户端", 2000, 0);
                    }


                }else if (urlConection.startsWith("http") || urlConection.startsWith("https")) {
                    // Lets the Alipay SDK decide whether this web URL is an H5 payment it can take
                    // over. If it does, the SDK reports a return URL through the callback.
                    PayTask task = new PayTask(getActivity());
                    //返回是否已被支付宝拦截
                    boolean isIntercepted = task.payInterceptorWithUrl(urlConection, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result) {
                            final String url = result.getReturnUrl();
                            if (!TextUtils.isEmpty(url)) {
                                // loadUrl has to run on the UI thread, so the return URL is posted
                                // through runOnUiThread from the callback.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.loadUrl(url);
                                    }
                                });

                            }
                        }
                    });
                    //拦截失败时才手动加载
                    if (!isIntercepted) {
                        // Since the method returns true, a web link the SDK does not take would
                        // otherwise never load; this loads it in the same WebView.
                        view.loadUrl(urlConection);
                    }

                } else if (urlConection.startsWith("weixin://")|| (urlConection.startsWith("sdk://wxpay/") && !urlConection.startsWith("sdk://wxpay/?parms"))) {
                    //判断是否有微信客户端
                    if (DevicesUtil.isWeixinAvilible(getActivity())) {
                        startPayActivity(urlConection);
                        //通知结果
                        mWebView.loadUrl("javascript:window.pullupapp({app: 'wxpay'})");
                    } else {
                        ToastCommom.ToastShow(getActivity(), "请先安装微信客户端", 2000, 0);
                    }

                }else if (urlConection.startsWith("sdk://wxpay/?parms")) {
                    //判断是否有微信客户端
                    if (DevicesUtil.isWeixinAvilible(getActivity())) {

                        Uri uri = Uri.parse(urlConection); //转换成uri类，作用是获取scheme，将参数转成uri类其实是为了获取scheme后面的参数，方便后面获取订单数据
                        String orderInfo = uri.getQueryParameter("parms");

                        startPayActivity("weixin://wap/pay?"+orderInfo);
                        //通知结果
                        mWebView.loadUrl("javascript:window.pullupapp({app: 'wxpay'})");
                    } else {
                        ToastCommom.ToastShow(getActivity(), "请先安装微信客户端", 2000, 0);
                    }

                } else if (urlConection.startsWith("sdk://close")) {
                    // Closing reports a failure with code 0, the order amount, and the order id in
                    // msg, then dismisses the dialog.
                    PaymentErrorMsg paymentErrorMsg = new PaymentErrorMsg();
                    paymentErrorMsg.setMoney(mGamePayBean.getAmount());
                    paymentErrorMsg.setMsg(mGamePayBean.getOrderId());
                    paymentErrorMsg.setCode(0);
                    callBlack.payFail(paymentErrorMsg);
                    dismiss();

                } else if (urlConection.startsWith("sdk://pay-state")) {
                    Uri uri = Uri.parse(urlConection);//将参数转成uri类其实是为了获取scheme后面的参数，方便后面获取订单数据
                    String orderId = uri.getQueryParameter("orderId");
                    String state = uri.getQueryParameter("state");
                    String amount = uri.getQueryParameter("amount");
                    if (state.equals("1")) {
                        if (callBlack!=null) {
                                PaymentCallbackInfo paymentCallbackInfo =new PaymentCallbackInfo();
                                paymentCallbackInfo.setMoney(Integer.parseInt(amount));
                                paymentCallbackInfo.setMsg(orderId);
                                callBlack.paySucess(paymentCallbackInfo);
                        }
                    } else {
                        //返回失败
                        if (callBlack!=null) {
                            PaymentErrorMsg paymentErrorMsg = new PaymentErrorMsg();
                            paymentErrorMsg.setMoney(amount);
                            paymentErrorMsg.setMsg(orderId);
                            paymentErrorMsg.setCode(Integer.parseInt(state));
                            callBlack.payFail(paymentErrorMsg);
                        }
                    }
                }

                else if (urlConection.startsWith("sdk://view/")) {
                    Uri uri = Uri.parse(urlConection);//将参数转成uri类其实是为了获取scheme后面的参数，方便后面获取订单数据
                    String url = uri.getQueryParameter("url");
                    // Opens the url parameter in the SDK's own web activity, passing true when
                    // ScreenOrient reports portrait and false otherwise.
                    if (ScreenOrient(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//横竖屏
                        PageJumpUtil.jumpWebViewActvity(getActivity(), url, true);

                    } else {
                        PageJumpUtil.jumpWebViewActvity(getActivity(), url, false);
                    }


                } else if (urlConection.startsWith("sdk://browser")) {
                    // Hands the url parameter to whatever app handles ACTION_VIEW for it.
                    Uri uri = Uri.parse(urlConection);//将参数转成uri类其实是为了获取scheme后面的参数，方便后面获取订单数据
                    String url = uri.getQueryParameter("url");
                    Uri content_url = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                    startActivity(intent);
                } else if (urlConection.contains("box9917://")) {
                    // First notifies the page through pullupapp. If some activity resolves the
                    // URL, it is started as an intent; otherwise the first installed package from
                    // the fixed list is launched at its fixed main activity class.
                    LogUtil.e("urlConection+  "+urlConection);
                    mWebView.loadUrl("javascript:window.pullupapp({app: 'box9917'})");
                    String[] strs=urlConection.split("//");
                    String[] strPackagename={ "com.aoyou.gamebox","com.aoyou.btwan" ,"com.zhangjian.haiwan"};
                    if (checkUrlScheme(urlConection)){
                        try {
                            Uri uri = Uri.parse(urlConection);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            mWebView.loadUrl("javascript:window.pullupapp({app: 'box9917'})");
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        // Packages are tried in list order and the loop stops after the first
                        // successful start. If a start throws, the error is printed and the next
                        // package is tried.
                        for (String name : strPackagename) {
                            boolean installed = checkApKisExist(getActivity(), name);
                            try {
                                if (installed) {
                                    ComponentName componentName = new ComponentName(name, "com.gznb.game.ui.main.activity.MainActivity");
                                    Intent intent = new Intent();
                                    intent.setComponent(componentName);
                                    if (strs.length > 1) {
                                        if (strs[1] !=null) {
                                            intent.putExtra("from_type", strs[1]);// 传给APP的来源类型
                                        }else {
                                            intent.putExtra("from_type", "");
                                        }
                                    } else {
                                        intent.putExtra("from_type", "");
                                    }
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Intent.ACTION_MAIN);
                                    // The second setAction replaces the first, so the intent is
                                    // sent with ACTION_VIEW.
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
                }
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recomputed at each page start, so navigating away from SERVER_URL immediately
                // turns off the gated script calls.
                isServerPage = url.startsWith(Constants.SERVER_URL);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

    }

    /**
     * Parses the URL as an intent URI and clears any explicit component, so only the browsable
     * filters of installed apps decide who receives it. A parse failure or a missing handler shows
     * a toast instead of throwing.
     */
    private void startPayActivity(String url) {
        try {
            Intent intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            getActivity().startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    /**
     * Bridge object called by page scripts; the WebView runs these methods on a background thread,
     * not the UI thread. hasApp, openUrl, openApp and openAppView do nothing unless isServerPage
     * is true, while showToast, closeView and alipayapp run for any page.
     */
    public class JsToJava {
        @JavascriptInterface
        public void showToast(final String result) {
            ToastCommom.ToastShow(getActivity(), result, 2000, 0);
        }
        @JavascriptInterface
        public void payresult(final String result) {

        }
        @JavascriptInterface
        public boolean hasApp(String packageName) {
            // Accepts either a URL or a package name: if some activity resolves it as a URI it
            // counts as present, otherwise it is looked up as an installed package. Returns false
            // for null, empty or unknown names, and whenever the page is not a server page.
            boolean flag=false;
            if (!isServerPage) {
                return false;
            }
            LogUtil.e("gameId==hasApp= "+packageName);
            if(packageName!=null&&!"".equals(packageName)){
                try {
                    if(checkUrlScheme(packageName)){
                        flag=true;
                    }else {
                        getActivity().getPackageManager().getApplicationInfo(packageName,
                                PackageManager.GET_UNINSTALLED_PACKAGES);
                        flag=true;
                    }

                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            return flag;
        }

        @JavascriptInterface
        public void closeView() {
            PayDialog.this.dismiss();
        }


        @JavascriptInterface
        public void openUrl(String url) {
            if (!isServerPage) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            PayDialog.this.startActivity(intent);
        }


        /**
         * Passes a page-supplied order string to payTask when the Alipay client is installed;
         * unlike the app-opening methods, it is not gated by isServerPage.
         */
        @JavascriptInterface
        public void alipayapp(String orderstring) {
            if (DevicesUtil.checkAliPayInstalled(getActivity())) {
                payTask(orderstring);
            } else {
                ToastCommom.ToastShow(getActivity(), "请先安装支付宝客户端", 2000, 0);
            }

        }


        //微信支付
        @JavascriptInterface
        public void weChatAppPay(String tokeId) {
        }

        @JavascriptInterface
        public void openApp(String packageName, String url) {
            if (!isServerPage) {
                return;
            }
            // Starts the package's launcher activity if it has one; otherwise it falls back to
            // openUrl with the given URL, which repeats the isServerPage check.
            Intent intent = PayDialog.this.getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PayDialog.this.startActivity(intent);
                return;
            } else {
                openUrl(url);
            }

        }

        @JavascriptInterface
        public void openAppView(String packageName, String bunderId, String activityName, String id) {
            if (!isServerPage) {
                return;
            }
            // Starts a named activity of another package with id stored under both the newsId and
            // gameId extras. A missing activity, or one this app may not start, shows a toast
            // instead.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            try {
                ComponentName componentName = new ComponentName(packageName, activityName);
                intent.setComponent(componentName);
                intent.putExtra("newsId", id);
                intent.putExtra("gameId", id);
                PayDialog.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast("请先安装相应的APP");
            } catch (SecurityException e) {
                showToast("请先升级相应的APP");
            }
        }
    }

    private String getSign(){

        return  "";
    }

    /*** 获取屏幕方向，未指定时按屏幕宽高判断*/
    public int ScreenOrient(Activity activity) {
        // Uses the requested orientation when it is exactly landscape or portrait. Any other value
        // falls back to comparing display size, where width less than height means portrait: 1080
        // by 1920 gives portrait, and equal sides give landscape.
        int orient = activity.getRequestedOrientation();
        if (orient != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orient != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();int screenWidth  = display.getWidth();
            int screenHeight = display.getHeight();
            orient = screenWidth < screenHeight ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return orient;
    }



    /**
     * True when at least one activity handles ACTION_VIEW for the URL. It is used both for box9917
     * links and for the scheme test in hasApp.
     */
    public boolean checkUrlScheme(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> resolves = packageManager.queryIntentActivities(intent, 0);
        return !resolves.isEmpty();
    }
    /**
     * 判断APP 是否已安装
     */
    public  boolean checkApKisExist(Context context,String packagename){
        // Null, empty or unknown names give false, because NameNotFoundException is caught and
        // ignored.
        boolean flag=false;
        if(packagename!=null&&!"".equals(packagename)){

            try {
                context.getPackageManager().getApplicationInfo(packagename,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                flag=true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return flag;
    }
    /**
     * Receives the Alipay result from payTask's worker thread. new Handler() binds to the looper
     * of the thread that constructs the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RQF_PAY: {
                    String result = (String) msg.obj;
                    if (result != null) {
                        //解析返回参数
                        String[] result_obj = result.split(";");
                        // Each ';' segment holds its value between the first '{' and the last '}':
                        // for a{7};b{ok}, status is 7 and msgCode is ok.
                        Integer status = Integer.parseInt(result_obj[0].substring(result_obj[0].indexOf("{") + 1, result_obj[0].lastIndexOf("}")));
                        String msgCode = result_obj[1].substring(result_obj[1].indexOf("{") + 1, result_obj[1].lastIndexOf("}"));
                    }

                }
                break;

            }
        }
    };

    /**
     * PayTask.pay blocks until the payment client returns, so it runs on the shared pool and posts
     * its result string to handler as an RQF_PAY message. The catch covers only scheduling errors,
     * not exceptions raised inside the task.
     */
    private void payTask(final String orderInfo) {
        try {

            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(getActivity());
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(orderInfo, false);
                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getActivity(), "支付失败" + ex, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes this fragment in its own transaction before showing it. Any exception is
            // printed rather than thrown, so a failed show leaves no dialog and triggers no
            // callback.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(BindPhoneEvent event) {

    }


}
