package com.game.sdk.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.game.sdk.api.bean.AppLoginBean;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.PreferenceManager;

public class WebVerifyDialog extends DialogFragment {

    /**
     * Static, so the latest newInstance call sets it for all instances.
     */
    private static String mVerifyUrl;
    private static final int RQF_PAY = 1000;
    RelativeLayout dialogPay;
    WebView mWebView;
    ProgressBar mProgressBar;
    ActionCallBlack callBlack;
    private boolean isSelectedStars = false;

    /**
     * The arguments bundle stays empty, so a recreated dialog loads whatever URL the static field
     * holds at that time.
     */
    public static WebVerifyDialog newInstance(String url) {
        mVerifyUrl = url;
        Bundle args = new Bundle();
        WebVerifyDialog fragment = new WebVerifyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int fragment_pay_dialog = getResources().getIdentifier("fragment_pay_dialog", "layout", getActivity().getPackageName());
        View view = inflater.inflate(fragment_pay_dialog, container, false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A fixed window size of 313 by 313 pixels, centred on the screen.
        lp.height = 313;
        lp.width = 313;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        int progress_pay = getResources().getIdentifier("progress_pay", "id", getActivity().getPackageName());
        int pay_webview = getResources().getIdentifier("pay_webview", "id", getActivity().getPackageName());
        int dialog_pay = getResources().getIdentifier("dialog_pay", "id", getActivity().getPackageName());
        mProgressBar = view.findViewById(progress_pay);
        mWebView = view.findViewById(pay_webview);
        dialogPay = view.findViewById(dialog_pay);

        setCancelable(false);
        initWebView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setActionCallBlack(ActionCallBlack actionCallBlack) {
        this.callBlack = actionCallBlack;
    }

    private void initWebView() {
        // Enables JavaScript, DOM storage, the database and the app cache, and lays the page out
        // to fit the wide viewport.
        WebSettings setting = mWebView.getSettings();
        setting.setDefaultTextEncodingName("utf-8");
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setJavaScriptEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setAppCacheEnabled(true);
        setting.setBlockNetworkImage(false);
        setting.setBlockNetworkLoads(false);
        LogUtil.e("GameSDK_Log.toString()==urlConection  " + mVerifyUrl);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    // Hides the bar from 80 percent onward. For example, 45 shows the bar at 45,
                    // 80 hides it, and a later report below 80 shows it again.
                    if (newProgress >= 80) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(newProgress);
                    }
                }
            }

        });
        // Shown before the load starts, so the bar is visible before the first progress report
        // arrives.
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.loadUrl(mVerifyUrl);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlConection) {
                LogUtil.e("urlBuffer.toString()==urlConection  " + urlConection);
                if (urlConection.contains("sdk://captcha")) {
                    Constants.isVerifyPassed = true;
                    Uri uri = Uri.parse(urlConection);
                    String randstr = uri.getQueryParameter("randstr");
                    String ticket = uri.getQueryParameter("ticket");
                    Constants.captcharandstr = randstr;
                    Constants.captchaticket = ticket;
                    LogUtil.e("urlBuffer.toString()==randstr  " + randstr);
                    LogUtil.e("urlBuffer.toString()==ticket  " + ticket);
                    // Runs before dismiss, while getActivity() still returns the attached activity
                    // that the request receives.
                    sendRequestApi();
                    WebVerifyDialog.this.dismiss();
                } else if (urlConection.equals("sdk://close")) {

                    WebVerifyDialog.this.dismiss();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    private void sendRequestApi() {
        // The request uses the user name and access token read from PreferenceManager at the
        // moment verification passes.
        AppLoginBean appLoginBean = new AppLoginBean();
        appLoginBean.setUsername(PreferenceManager.getInstance().getUserName());
        appLoginBean.setToken(PreferenceManager.getInstance().getAccessToken());
        UserInfoManager.getInstance().getGameBoxInfo(getActivity(), appLoginBean);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ActionCallBlack {
        void verifyDialogClick(int type);
    }
}
