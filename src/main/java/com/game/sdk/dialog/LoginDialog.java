/*
 * Drives the login dialog. One inflated layout holds several panels: phone number with SMS code,
 * username and password, quick registration, password recovery, an account list page in a WebView,
 * and a captcha WebView. The code moves between these panels only by toggling their visibility.
 * Every click arrives in onClick, which checks the input and sends requests through the
 * UserInfoManager singleton after naming this dialog as its callback. Replies return either
 * through the ActionCallBlack methods mobilesucesss and mobileFail or as EventBus events handled
 * on the main thread. The active panel is mirrored into the static Constants.LOGINTYPE, and saved
 * credentials and login switches come from PreferenceManager; onCreateView must run first, and
 * onDestroyView undoes its EventBus registration.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.api.bean.AddXhBean;
import com.game.sdk.api.bean.GameUserBean;
import com.game.sdk.api.bean.LoginAccountBean;
import com.game.sdk.api.bean.LoginMobileBean;
import com.game.sdk.api.bean.LoginXhBean;
import com.game.sdk.api.bean.UpdatePasswordBean;
import com.game.sdk.api.event.BindPhoneEvent;
import com.game.sdk.api.event.GameVerifyEvent;
import com.game.sdk.api.event.RandomNameEvent;
import com.game.sdk.api.event.UpdatePasswordEvent;
import com.game.sdk.login.LoginBean;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.DataUtil;
import com.game.sdk.utils.DevicesUtil;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.PageJumpUtil;
import com.game.sdk.utils.PhoneUtils;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.ToastCommom;
import com.game.sdk.utils.ToastUpdateCommom;
import com.game.sdk.utils.callback.LoginInterFace;
import com.game.sdk.view.CircleWebView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginDialog extends DialogFragment implements UserInfoManager.ActionCallBlack,
        View.OnClickListener {

    RelativeLayout relPhoneLogin;                  //手机登录

    private boolean isSelectedStars = false;
    RelativeLayout phoneLine;
    RelativeLayout accountLine;
    RelativeLayout relAccount;                  //账户登录
    RelativeLayout quickLine;
    RelativeLayout relQuickLogin;
    EditText etPhoneCode;
    TextView phoneCode;
    RelativeLayout relCode;
    TextView login;
    RelativeLayout relLogin;
    RelativeLayout relIne;
    RelativeLayout forgotIne;
    EditText etPass;
    TextView forgotCode;
    RelativeLayout relAccountPass;
    ProgressBar mProgressBar;
    CircleWebView mWebView;
    CircleWebView veriifyWebview;
    TextView phoneLogin;
    TextView accountLogin;
    TextView accountlogin;
    RelativeLayout relAccountLogin;
    RelativeLayout dialogTrumbet;
    TextView quickLogin;
    EditText etPhone;
    TextView quickPass;
    RelativeLayout relAccountBg;
    EditText etAccount;
    EditText etQuickPass;
    RelativeLayout relQuickBg;
    RelativeLayout relPass;
    EditText quickAccountName;
    RelativeLayout relQuickReigst;
    TextView quickReigst;
    /**
     * Records which combination of login tabs initView found: 1 for phone only, 2 for account
     * only, 3 for quick only. It is 0 when two tabs are enabled or no listed combination matches.
     * Every tab switch below moves the underline views only when this is 0, so with a single tab
     * the underlines stay invisible.
     */
    private int isShowLoginType = 0;
    RelativeLayout relQuickAccount;
    LinearLayout llDialogTitle; //头部的
    TextView quickAccount;
    TextView tvYhxy;
    RelativeLayout relPhoneBg;
    TextView phoneTitle;
    private boolean isLoadingDialog = false;
    TextView accountTitle;
    TextView quickTitle;
    RelativeLayout relForgot; //忘记密码
    ImageView imageForgotClose;
    /**
     * Phone number of the account being recovered, taken from a BindPhoneEvent whose is_bind is 1.
     * The recovery SMS request and the password update both send it, so it stays null until that
     * event has arrived.
     */
    private String forgotPhoneNumber;
    TextView forgotSelectTitle;
    RelativeLayout relForgotTitle;
    View forgotLine;
    TextView textForgotPs;
    RelativeLayout llForgot;
    TextView textForgotAccount;
    RelativeLayout llForgotAccount;
    TextView textForgotAccountPs;
    RelativeLayout llForgotPs;

    RelativeLayout dialogeRtrive;           //找回密码
    ImageView imageRetrieveClose;
    TextView forgotRetrieveTitle;
    RelativeLayout relRetrieveTitle;
    View retrieveLine;
    View retrievePassLine;
    EditText accountRetrivePhone;
    RelativeLayout relRetrieve;
    RelativeLayout relRetrievePass;
    RelativeLayout retrivePs;
    EditText etPsCode;
    RelativeLayout relReceiveBg;
    RelativeLayout relReceiveSure;
    LinearLayout relIntr; //游戏账号

    ImageView iimageHelp; //帮助
    TextView selectAccount;
    TextView addAccount;
    RelativeLayout relAdd;
    RelativeLayout relTrumpetTitle;
    ImageView imageSelect;
    TextView tvMoren;
    ImageView trumbetIcon;
    TextView trumbetTitle;
    TextView switchAccount;
    private static LoginInterFace mCallback;
    RelativeLayout relTrumbet;
    View trubentLine;
    RelativeLayout relTrumbetTitle;
    ImageView gameAccountClose;
    ImageView imagePassClose;
    RelativeLayout relRetrievePassTitle;
    /**
     * One countdown shared by the login code button and the recovery code button; isPhoneCode
     * tells its callbacks which label to drive. It is created in initView, so it exists only after
     * onCreateView has run.
     */
    private TimeCount mTimeCount;
    EditText ttextAccountName;
    TextView addName;
    RelativeLayout relAddName;
    RelativeLayout dialog_forgot;
    TextView phoneError;
    /**
     * False while the countdown belongs to phoneCode (login) and true while it belongs to
     * retrive_phone_code (password recovery). Each request path sets it just before starting
     * mTimeCount.
     */
    private boolean isPhoneCode = false;

    ImageView imageTrumpetClose;
    RelativeLayout relTrumpet;
    TextView trumpetTitle;
    View trumpetLine;
    RelativeLayout relAddTrumpet;
    TextView register_error;
    TextView et_password;
    TextView retrive_phone_code;
    RelativeLayout relRetrive;//找回密码第一步

    /**
     * Reused builder for the account list page URL. initXiaoHao empties it before appending, so a
     * second call does not concatenate onto the first address.
     */
    StringBuffer urlBuffer = new StringBuffer();
    /**
     * Host hooks set through setActionCallBlack. It may be null; each use below checks it, and the
     * paths that would log in through it then only dismiss.
     */
    ActionCallBlack callBlack;
    /**
     * Static, so the value from the latest newInstance call applies to whichever LoginDialog runs
     * initView next, not only the one that call created. A value of 1 opens the account list page
     * instead of the login tabs.
     */
    private static int position;


    public LoginDialog() {
    }

    /**
     * Stores page in the static position and returns a fragment with an empty argument Bundle, so
     * the page is not kept in the arguments themselves.
     */
    public static LoginDialog newInstance(int page) {
        position = page;
        Bundle args = new Bundle();
        LoginDialog fragment = new LoginDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds the whole dialog by resource name. getIdentifier looks up the layout and each id in
     * the host activity's package, so no compile-time ids are needed. Every name used here must
     * exist in that layout, because the views are dereferenced without null checks. After binding
     * views it wires click listeners, sizes the window and registers with EventBus. It calls
     * initView last, which relies on all of these fields being set.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getResources().getIdentifier("fragment_login",
                "layout", getActivity().getPackageName());

        // attachToRoot is false because DialogFragment places the returned view into its own
        // dialog window.
        View view = inflater.inflate(layoutId, container, false);

        //手机号登录线
        int phone_line = getResources().getIdentifier("phone_line", "id", getActivity()
                .getPackageName());
        phoneLine = (RelativeLayout) view.findViewById(phone_line);
        int rel_phone_login = getResources().getIdentifier("rel_phone_login", "id", getActivity()
                .getPackageName());
        relPhoneLogin = (RelativeLayout) view.findViewById(rel_phone_login);
        int account_line = getResources().getIdentifier("account_line", "id", getActivity().getPackageName());
        accountLine = (RelativeLayout) view.findViewById(account_line);
        int rel_account = getResources().getIdentifier("rel_account", "id", getActivity()
                .getPackageName());
        relAccount = (RelativeLayout) view.findViewById(rel_account);

        int quick_line = getResources().getIdentifier("quick_line", "id", getActivity().getPackageName());
        quickLine = (RelativeLayout) view.findViewById(quick_line);
        //手机号登录文字
        int phone_login = getResources().getIdentifier("phone_login", "id", getActivity()
                .getPackageName());
        phoneLogin = (TextView) view.findViewById(phone_login);
        //账户登录
        int account_login = getResources().getIdentifier("account_login", "id", getActivity().getPackageName());
        accountLogin = (TextView) view.findViewById(account_login);
        int quick_login = getResources().getIdentifier("quick_login", "id", getActivity().getPackageName());
        quickLogin = (TextView) view.findViewById(quick_login);
        int rel_quick_login = getResources().getIdentifier("rel_quick_login", "id", getActivity().getPackageName());
        relQuickLogin = (RelativeLayout) view.findViewById(rel_quick_login);

        int rel_ine = getResources().getIdentifier("rel_ine", "id", getActivity().getPackageName());
        relIne = (RelativeLayout) view.findViewById(rel_ine);
        int ll_dialog_title = getResources().getIdentifier("ll_dialog_title", "id", getActivity().getPackageName());
        llDialogTitle = (LinearLayout) view.findViewById(ll_dialog_title);
        int et_phone_code = getResources().getIdentifier("et_phone_code", "id", getActivity().getPackageName());
        etPhoneCode = (EditText) view.findViewById(et_phone_code);
        int phone_code = getResources().getIdentifier("phone_code", "id", getActivity().getPackageName());
        phoneCode = (TextView) view.findViewById(phone_code);
        int rel_code = getResources().getIdentifier("rel_code", "id", getActivity().getPackageName());
        relCode = (RelativeLayout) view.findViewById(rel_code);
        int login01 = getResources().getIdentifier("login", "id", getActivity().getPackageName());
        login = (TextView) view.findViewById(login01);
        int rel_login = getResources().getIdentifier("rel_login", "id", getActivity().getPackageName());
        relLogin = (RelativeLayout) view.findViewById(rel_login);
        int et_phone = getResources().getIdentifier("et_phone", "id", getActivity().getPackageName());
        etPhone = (EditText) view.findViewById(et_phone);
        int phone_title = getResources().getIdentifier("phone_title", "id", getActivity().getPackageName());
        phoneTitle = (TextView) view.findViewById(phone_title);
        int rel_phone_bg = getResources().getIdentifier("rel_phone_bg", "id", getActivity().getPackageName());
        relPhoneBg = (RelativeLayout) view.findViewById(rel_phone_bg);

        int forgot_ine = getResources().getIdentifier("forgot_ine", "id", getActivity().getPackageName());
        int et_pass = getResources().getIdentifier("et_pass", "id", getActivity().getPackageName());
        int forgot_code = getResources().getIdentifier("forgot_code", "id", getActivity().getPackageName());
        int rel_account_pass = getResources().getIdentifier("rel_account_pass", "id", getActivity().getPackageName());
        int accountlogin01 = getResources().getIdentifier("accountlogin", "id", getActivity().getPackageName());
        forgotIne = (RelativeLayout) view.findViewById(forgot_ine);
        etPass = (EditText) view.findViewById(et_pass);
        forgotCode = (TextView) view.findViewById(forgot_code);
        relAccountPass = (RelativeLayout) view.findViewById(rel_account_pass);
        accountlogin = (TextView) view.findViewById(accountlogin01);

        int rel_account_login = getResources().getIdentifier("rel_account_login", "id", getActivity().getPackageName());
        int quick_pass = getResources().getIdentifier("quick_pass", "id", getActivity().getPackageName());
        int rel_account_bg = getResources().getIdentifier("rel_account_bg", "id", getActivity().getPackageName());
        int account_title = getResources().getIdentifier("account_title", "id", getActivity().getPackageName());
        relAccountLogin = (RelativeLayout) view.findViewById(rel_account_login);
        quickPass = (TextView) view.findViewById(quick_pass);
        relAccountBg = (RelativeLayout) view.findViewById(rel_account_bg);
        accountTitle = (TextView) view.findViewById(account_title);
        int et_account = getResources().getIdentifier("et_account", "id", getActivity().getPackageName());

        int et_quick_pass = getResources().getIdentifier("et_quick_pass", "id", getActivity().getPackageName());
        int rel_pass = getResources().getIdentifier("rel_pass", "id", getActivity().getPackageName());
        int quick_reigst = getResources().getIdentifier("quick_reigst", "id", getActivity().getPackageName());
        int rel_quick_reigst = getResources().getIdentifier("rel_quick_reigst", "id", getActivity().getPackageName());
        etAccount = (EditText) view.findViewById(et_account);
        etQuickPass = (EditText) view.findViewById(et_quick_pass);
        relPass = (RelativeLayout) view.findViewById(rel_pass);
        quickReigst = (TextView) view.findViewById(quick_reigst);
        relQuickReigst = (RelativeLayout) view.findViewById(rel_quick_reigst);


        int tv_yhxy = getResources().getIdentifier("tv_yhxy", "id", getActivity().getPackageName());
        int quick_account = getResources().getIdentifier("quick_account", "id", getActivity().getPackageName());
        int quick_account_name = getResources().getIdentifier("quick_account_name", "id", getActivity().getPackageName());
        int rel_quick_account = getResources().getIdentifier("rel_quick_account", "id", getActivity().getPackageName());
        int quick_title = getResources().getIdentifier("quick_title", "id", getActivity().getPackageName());
        tvYhxy = (TextView) view.findViewById(tv_yhxy);
        quickAccount = (TextView) view.findViewById(quick_account);
        quickAccountName = (EditText) view.findViewById(quick_account_name);
        relQuickAccount = (RelativeLayout) view.findViewById(rel_quick_account);
        quickTitle = (TextView) view.findViewById(quick_title);


        //忘记密码
        int rel_quick_bg = getResources().getIdentifier("rel_quick_bg", "id", getActivity().getPackageName());
        int image_forgot_close = getResources().getIdentifier("image_forgot_close", "id", getActivity().getPackageName());
        int forgot_select_title = getResources().getIdentifier("forgot_select_title", "id", getActivity().getPackageName());
        int rel_forgot_title = getResources().getIdentifier("rel_forgot_title", "id", getActivity().getPackageName());
        int forgot_line = getResources().getIdentifier("forgot_line", "id", getActivity().getPackageName());

        relQuickBg = (RelativeLayout) view.findViewById(rel_quick_bg);
        imageForgotClose = (ImageView) view.findViewById(image_forgot_close);
        forgotSelectTitle = (TextView) view.findViewById(forgot_select_title);
        relForgotTitle = (RelativeLayout) view.findViewById(rel_forgot_title);
        forgotLine = view.findViewById(forgot_line);

        //导航栏目
        int text_forgot_ps = getResources().getIdentifier("text_forgot_ps", "id", getActivity().getPackageName());
        int ll_forgot = getResources().getIdentifier("ll_forgot", "id", getActivity().getPackageName());
        int text_forgot_account = getResources().getIdentifier("text_forgot_account", "id", getActivity().getPackageName());
        int ll_forgot_account = getResources().getIdentifier("ll_forgot_account", "id", getActivity().getPackageName());
        int text_forgot_account_ps = getResources().getIdentifier("text_forgot_account_ps", "id", getActivity().getPackageName());
        textForgotPs = (TextView) view.findViewById(text_forgot_ps);
        llForgot = (RelativeLayout) view.findViewById(ll_forgot);
        textForgotAccount = (TextView) view.findViewById(text_forgot_account);
        llForgotAccount = (RelativeLayout) view.findViewById(ll_forgot_account);
        textForgotAccountPs = (TextView) view.findViewById(text_forgot_account_ps);
        //第二个界面
        int rel_forgot = getResources().getIdentifier("rel_forgot", "id", getActivity().getPackageName());
        int ll_forgot_ps = getResources().getIdentifier("ll_forgot_ps", "id", getActivity().getPackageName());


        int image_retrieve_close = getResources().getIdentifier("image_retrieve_close", "id", getActivity().getPackageName());
        int forgot_retrieve_title = getResources().getIdentifier("forgot_retrieve_title", "id", getActivity().getPackageName());
        int rel_retrieve_title = getResources().getIdentifier("rel_retrieve_title", "id", getActivity().getPackageName());
        getResources().getIdentifier("dialog_forgot01", "id", getActivity().getPackageName());
        relForgot = (RelativeLayout) view.findViewById(rel_forgot);
        llForgotPs = (RelativeLayout) view.findViewById(ll_forgot_ps);

        imageRetrieveClose = (ImageView) view.findViewById(image_retrieve_close);
        forgotRetrieveTitle = (TextView) view.findViewById(forgot_retrieve_title);
        relRetrieveTitle = (RelativeLayout) view.findViewById(rel_retrieve_title);

        //找回密码
        int retrieve_line = getResources().getIdentifier("retrieve_line", "id", getActivity().getPackageName());
        int account_retrive_phone = getResources().getIdentifier("account_retrive_phone", "id", getActivity().getPackageName());
        int rel_retrieve = getResources().getIdentifier("rel_retrieve", "id", getActivity().getPackageName());
        int image_pass_close = getResources().getIdentifier("image_pass_close", "id", getActivity().getPackageName());
        int rel_retrieve_pass_title = getResources().getIdentifier("rel_retrieve_pass_title", "id", getActivity().getPackageName());

        retrieveLine = view.findViewById(retrieve_line);
        accountRetrivePhone = (EditText) view.findViewById(account_retrive_phone);
        relRetrieve = (RelativeLayout) view.findViewById(rel_retrieve);
        imagePassClose = (ImageView) view.findViewById(image_pass_close);
        relRetrievePassTitle = (RelativeLayout) view.findViewById(rel_retrieve_pass_title);

        int retrieve_pass_line = getResources().getIdentifier("retrieve_pass_line", "id", getActivity().getPackageName());
        int et_ps_code = getResources().getIdentifier("et_ps_code", "id", getActivity().getPackageName());
        int rel_receive_bg = getResources().getIdentifier("rel_receive_bg", "id", getActivity().getPackageName());
        int rel_receive_sure = getResources().getIdentifier("rel_receive_sure", "id", getActivity().getPackageName());
        int rel_retrieve_pass = getResources().getIdentifier("rel_retrieve_pass", "id", getActivity().getPackageName());
        int retrive_ps = getResources().getIdentifier("retrive_ps", "id", getActivity().getPackageName());

        retrievePassLine = view.findViewById(retrieve_pass_line);
        etPsCode = (EditText) view.findViewById(et_ps_code);
        relReceiveBg = (RelativeLayout) view.findViewById(rel_receive_bg);
        relReceiveSure = (RelativeLayout) view.findViewById(rel_receive_sure);
        relRetrievePass = (RelativeLayout) view.findViewById(rel_retrieve_pass);
        retrivePs = (RelativeLayout) view.findViewById(retrive_ps);

        int rel_intr = getResources().getIdentifier("rel_intr", "id", getActivity().getPackageName());
        int iimage_help = getResources().getIdentifier("iimage_help", "id", getActivity().getPackageName());
        int select_account = getResources().getIdentifier("select_account", "id", getActivity().getPackageName());
        int add_account = getResources().getIdentifier("add_account", "id", getActivity().getPackageName());
        int rel_add = getResources().getIdentifier("rel_add", "id", getActivity().getPackageName());

        relIntr = (LinearLayout) view.findViewById(rel_intr);

        iimageHelp = (ImageView) view.findViewById(iimage_help);
        selectAccount = (TextView) view.findViewById(select_account);
        addAccount = (TextView) view.findViewById(add_account);
        relAdd = (RelativeLayout) view.findViewById(rel_add);


        int image_select = getResources().getIdentifier("image_select", "id", getActivity().getPackageName());
        int tv_moren = getResources().getIdentifier("tv_moren", "id", getActivity().getPackageName());
        int trumbet_icon = getResources().getIdentifier("trumbet_icon", "id", getActivity().getPackageName());
        int trumbet_title = getResources().getIdentifier("trumbet_title", "id", getActivity().getPackageName());
        int switch_account = getResources().getIdentifier("switch_account", "id", getActivity().getPackageName());

        imageSelect = (ImageView) view.findViewById(image_select);
        tvMoren = (TextView) view.findViewById(tv_moren);
        trumbetIcon = (ImageView) view.findViewById(trumbet_icon);
        trumbetTitle = (TextView) view.findViewById(trumbet_title);
        switchAccount = (TextView) view.findViewById(switch_account);

        int rel_trumbet_title = getResources().getIdentifier("rel_trumbet_title", "id", getActivity().getPackageName());
        int trubent_line = getResources().getIdentifier("trubent_line", "id", getActivity().getPackageName());
        int game_account_close = getResources().getIdentifier("game_account_close", "id", getActivity().getPackageName());
        int rel_trumbet = getResources().getIdentifier("rel_trumbet", "id", getActivity().getPackageName());
        int dialog_trumbet = getResources().getIdentifier("dialog_trumbet", "id", getActivity().getPackageName());
        relTrumbetTitle = (RelativeLayout) view.findViewById(rel_trumbet_title);
        trubentLine = view.findViewById(trubent_line);
        gameAccountClose = (ImageView) view.findViewById(game_account_close);
        relTrumbet = (RelativeLayout) view.findViewById(rel_trumbet);
        dialogTrumbet = (RelativeLayout) view.findViewById(dialog_trumbet);
        int phone_error = getResources().getIdentifier("phone_error", "id", getActivity().getPackageName());

        phoneError = (TextView) view.findViewById(phone_error);
        int image_trumpet_close = getResources().getIdentifier("image_trumpet_close", "id", getActivity().getPackageName());
        int trumpet_title = getResources().getIdentifier("trumpet_title", "id", getActivity().getPackageName());
        int rel_trumpet_title = getResources().getIdentifier("rel_trumpet_title", "id", getActivity().getPackageName());
        int trumpet_line = getResources().getIdentifier("trumpet_line", "id", getActivity().getPackageName());


        imageTrumpetClose = (ImageView) view.findViewById(image_trumpet_close);
        trumpetTitle = (TextView) view.findViewById(trumpet_title);
        relTrumpetTitle = (RelativeLayout) view.findViewById(rel_trumpet_title);
        trumpetLine = view.findViewById(trumpet_line);

        int ttext_account_name = getResources().getIdentifier("ttext_account_name", "id", getActivity().getPackageName());
        int add_name = getResources().getIdentifier("add_name", "id", getActivity().getPackageName());
        int rel_add_name = getResources().getIdentifier("rel_add_name", "id", getActivity().getPackageName());
        int rel_trumpet = getResources().getIdentifier("rel_trumpet", "id",
                getActivity().getPackageName());
        int rel_add_trumpet = getResources().getIdentifier("rel_add_trumpet", "id",
                getActivity().getPackageName());

        ttextAccountName = (EditText) view.findViewById(ttext_account_name);

        addName = (TextView) view.findViewById(add_name);
        relAddName = (RelativeLayout) view.findViewById(rel_add_name);

        relTrumpet = (RelativeLayout) view.findViewById(rel_trumpet);
        relAddTrumpet = (RelativeLayout) view.findViewById(rel_add_trumpet);

        //帐号规则
        int register_error01 = getResources().getIdentifier("register_error", "id", getActivity().getPackageName());
        int et_password01 = getResources().getIdentifier("et_password", "id", getActivity().getPackageName());
        int retrive_phone_code01 = getResources().getIdentifier("retrive_phone_code", "id", getActivity().getPackageName());

        register_error = (TextView) view.findViewById(register_error01);
        et_password = (TextView) view.findViewById(et_password01);
        retrive_phone_code = (TextView) view.findViewById(retrive_phone_code01);

        int progress_trumbet = getResources().getIdentifier(
                "progress_trumbet",
                "id",
                getActivity().getPackageName());
        int trumbet_webview = getResources().getIdentifier(
                "trumbet_webview",
                "id",
                getActivity().getPackageName());
        int verify_webview = getResources().getIdentifier(
                "verify_webview",
                "id",
                getActivity().getPackageName());

        int rel_retrive = getResources().getIdentifier(
                "rel_retrive",
                "id",
                getActivity().getPackageName());
        int dialog_retrive=getResources().getIdentifier(
                "dialog_retrive",
                "id",
                getActivity().getPackageName());

        mProgressBar = (ProgressBar) view.findViewById(progress_trumbet);
        mWebView = (CircleWebView) view.findViewById(trumbet_webview);
        veriifyWebview = (CircleWebView) view.findViewById(verify_webview);

        relRetrive = (RelativeLayout) view.findViewById(rel_retrive);
        dialogeRtrive=(RelativeLayout) view.findViewById(dialog_retrive);
        // Every clickable view reports to the single onClick below, which tells them apart by
        // comparing view ids. Each id here must therefore be distinct for the right branch to run.
        relAccount.setOnClickListener(this);
        tvYhxy.setOnClickListener(this);
        relPhoneLogin.setOnClickListener(this);
        relQuickLogin.setOnClickListener(this);
        phoneCode.setOnClickListener(this);
        relCode.setOnClickListener(this);

        relAccountPass.setOnClickListener(this);
        relAccountLogin.setOnClickListener(this);
        relQuickReigst.setOnClickListener(this);
        relQuickAccount.setOnClickListener(this);

        imageForgotClose.setOnClickListener(this);
        llForgotAccount.setOnClickListener(this);
        llForgotPs.setOnClickListener(this);
        imagePassClose.setOnClickListener(this);
        etPsCode.setOnClickListener(this);
        relReceiveSure.setOnClickListener(this);
        relRetrievePass.setOnClickListener(this);
        imageTrumpetClose.setOnClickListener(this);
        relAddName.setOnClickListener(this);
        relForgot.setOnClickListener(this);
        forgotCode.setOnClickListener(this);
        switchAccount.setOnClickListener(this);
        retrive_phone_code.setOnClickListener(this);
        relRetrive.setOnClickListener(this);
        llForgot.setOnClickListener(this);
        imageRetrieveClose.setOnClickListener(this);
        iimageHelp.setOnClickListener(this);
        addAccount.setOnClickListener(this);
        relAdd.setOnClickListener(this);
        gameAccountClose.setOnClickListener(this);
        relLogin.setOnClickListener(this);

        // Pre-fills the account panel with the username and password saved in PreferenceManager;
        // the account tab reloads the same values each time it is opened.
        etAccount.setText(PreferenceManager.getInstance().getUserName());
        etPass.setText(PreferenceManager.getInstance().getAccountPass());
        // getDialog is already available here because DialogFragment creates its dialog before
        // asking for the content view.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // WindowManager.LayoutParams measures width and height in pixels, so the window is 293 by
        // 293 pixels whatever the screen density, and it is centered on screen.
        lp.height = 293;
        lp.width = 293;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Removes the window title bar. The decor background is then made transparent so only the
        // inflated layout's own background shows around the panels.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));

        // EventBus throws if the same subscriber registers twice, so this check lets onCreateView
        // run again for this fragment without failing. onDestroyView removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts from type 0 (phone). initView and the tab handlers overwrite it as panels change:
        // 1 for account, 2 for quick, 4 for the account list page.
        Constants.LOGINTYPE = 0;

        // The back key and outside touches do not close the dialog; it leaves only through the
        // dismiss calls in the click, login and WebView paths.
        setCancelable(false);
        initView();
        return view;
    }


    /**
     * Chooses which tabs and which starting panel to show from three PreferenceManager switches:
     * account_login, mobile_login and app_login. The first three ifs show or hide each tab
     * separately. The chain after them picks the opening panel, the tab text sizes (16 for the
     * active label, 14 for the rest) and isShowLoginType. Finally it fills the random
     * quick-register name and creates the 60-second countdown. When position is 1, it replaces
     * everything with the account list page.
     */
    private void initView() {
        // The account tab is visible only when its switch is exactly 1; the phone tab below
        // follows the same rule.
        if (PreferenceManager.getInstance().getAccount_login() == 1) {
            relAccount.setVisibility(View.VISIBLE);

        } else {
            relAccount.setVisibility(View.GONE);

        }

        if (PreferenceManager.getInstance().getMobile_login() == 1) {
            relPhoneLogin.setVisibility(View.VISIBLE);

        } else {
            relPhoneLogin.setVisibility(View.GONE);

        }
        // Unlike the two tabs above, the quick tab is hidden only when its switch is exactly 0, so
        // any other value, such as 2, still shows it.
        if (PreferenceManager.getInstance().getApp_login() == 0) {
            relQuickLogin.setVisibility(View.GONE);

        } else {
            relQuickLogin.setVisibility(View.VISIBLE);

        }


        // Combinations are matched exactly on 0 and 1. For example, account 1, mobile 0, app 0
        // takes this first branch: it shows only the account panel, fills it with saved
        // credentials and sets LOGINTYPE to 1. All three switches at 1, all at 0, or any other
        // value falls through to the final else, which leaves the panels as the layout defines
        // them.
        if (PreferenceManager.getInstance().getAccount_login() == 1 &&
                PreferenceManager.getInstance().getMobile_login() == 0 &&
                PreferenceManager.getInstance().getApp_login() == 0) {
            //只显示账户登录
            isShowLoginType = 2;
            phoneLogin.setTextSize(14);
            quickLogin.setTextSize(14);
            accountLogin.setTextSize(16);
            phoneLine.setVisibility(View.INVISIBLE);
            quickLine.setVisibility(View.INVISIBLE);
            accountLine.setVisibility(View.INVISIBLE);
            relPhoneBg.setVisibility(View.GONE);
            relAccountBg.setVisibility(View.VISIBLE);
            relQuickBg.setVisibility(View.GONE);
            etAccount.setText(PreferenceManager.getInstance().getUserName());
            etPass.setText(PreferenceManager.getInstance().getAccountPass());
            Constants.LOGINTYPE = 1;
        } else if (PreferenceManager.getInstance().getAccount_login() == 0 &&
                PreferenceManager.getInstance().getMobile_login() == 1 &&
                PreferenceManager.getInstance().getApp_login() == 0) {
            // Phone-only case. isShowLoginType is set to 1 before the repeated block below, so
            // that block's isShowLoginType == 0 test is false and all three underlines remain
            // invisible.
            isShowLoginType = 1;
            //只显示手机号登录
            phoneLogin.setTextSize(16);
            quickLogin.setTextSize(14);
            accountLogin.setTextSize(14);
            phoneLine.setVisibility(View.INVISIBLE);
            quickLine.setVisibility(View.INVISIBLE);
            accountLine.setVisibility(View.INVISIBLE);
            relPhoneBg.setVisibility(View.VISIBLE);
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            etPhoneCode.setText("");
            Constants.LOGINTYPE = 0;
            phoneLogin.setTextSize(16);
            quickLogin.setTextSize(14);
            accountLogin.setTextSize(14);
            if (isShowLoginType == 0) {
                phoneLine.setVisibility(View.VISIBLE);
                quickLine.setVisibility(View.INVISIBLE);
                accountLine.setVisibility(View.INVISIBLE);
            }
            relPhoneBg.setVisibility(View.VISIBLE);
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            etPhoneCode.setText("");


        } else if (PreferenceManager.getInstance().getAccount_login() == 0 &&
                PreferenceManager.getInstance().getMobile_login() == 0 &&
                PreferenceManager.getInstance().getApp_login() == 1) {

            // Quick-register only: the quick panel opens and LOGINTYPE becomes 2. The underlines
            // stay hidden because isShowLoginType is 3.
            isShowLoginType = 3;
            //显示快速登录就好

            phoneLogin.setTextSize(14);
            quickLogin.setTextSize(16);
            accountLogin.setTextSize(14);
            phoneLine.setVisibility(View.INVISIBLE);
            quickLine.setVisibility(View.INVISIBLE);
            accountLine.setVisibility(View.INVISIBLE);
            relPhoneBg.setVisibility(View.GONE);
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.VISIBLE);
            Constants.LOGINTYPE = 2;
        } else if (PreferenceManager.getInstance().getAccount_login() == 1 &&
                PreferenceManager.getInstance().getMobile_login() == 1 &&
                PreferenceManager.getInstance().getApp_login() == 0) {
            // Phone plus account: isShowLoginType is 0, so later tab clicks will move the
            // underline. The phone panel opens first with its underline visible and an empty code
            // field.
            isShowLoginType = 0;
            //手机号和账户登录各占一半
            phoneLogin.setTextSize(16);
            quickLogin.setTextSize(14);
            accountLogin.setTextSize(14);
            phoneLine.setVisibility(View.VISIBLE);
            quickLine.setVisibility(View.INVISIBLE);
            accountLine.setVisibility(View.INVISIBLE);
            relPhoneBg.setVisibility(View.VISIBLE);
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            etPhoneCode.setText("");

            phoneLogin.setTextSize(16);
            quickLogin.setTextSize(14);
            accountLogin.setTextSize(14);
            if (isShowLoginType == 0) {
                phoneLine.setVisibility(View.VISIBLE);
                quickLine.setVisibility(View.INVISIBLE);
                accountLine.setVisibility(View.INVISIBLE);
            }
            relPhoneBg.setVisibility(View.VISIBLE);
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            etPhoneCode.setText("");


        } else if (PreferenceManager.getInstance().getAccount_login() == 1 &&
                PreferenceManager.getInstance().getMobile_login() == 0 &&
                PreferenceManager.getInstance().getApp_login() == 1) {
            //账户登录和快速登录各有一半
            isShowLoginType = 0;

            // Account plus quick: the account panel opens with the account underline visible, and
            // its fields keep the values set in onCreateView.
            phoneLogin.setTextSize(14);
            quickLogin.setTextSize(14);
            accountLogin.setTextSize(16);
            phoneLine.setVisibility(View.INVISIBLE);
            quickLine.setVisibility(View.INVISIBLE);
            accountLine.setVisibility(View.VISIBLE);
            relPhoneBg.setVisibility(View.GONE);
            relAccountBg.setVisibility(View.VISIBLE);
            relQuickBg.setVisibility(View.GONE);

        } else if (PreferenceManager.getInstance().getAccount_login() == 0 &&
                PreferenceManager.getInstance().getMobile_login() == 1 &&
                PreferenceManager.getInstance().getApp_login() == 1) {

            // Phone plus quick: same opening state as the phone plus account case, with the phone
            // panel and its underline shown first.
            isShowLoginType = 0;
            phoneLogin.setTextSize(16);
            quickLogin.setTextSize(14);
            accountLogin.setTextSize(14);
            phoneLine.setVisibility(View.VISIBLE);
            quickLine.setVisibility(View.INVISIBLE);
            accountLine.setVisibility(View.INVISIBLE);
            relPhoneBg.setVisibility(View.VISIBLE);
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            etPhoneCode.setText("");

            phoneLogin.setTextSize(16);
            quickLogin.setTextSize(14);
            accountLogin.setTextSize(14);
            if (isShowLoginType == 0) {
                phoneLine.setVisibility(View.VISIBLE);
                quickLine.setVisibility(View.INVISIBLE);
                accountLine.setVisibility(View.INVISIBLE);
            }
            relPhoneBg.setVisibility(View.VISIBLE);
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            etPhoneCode.setText("");
        } else {
            //啥都不干
            isShowLoginType = 0;
        }

        // Quick registration suggests the name last saved in PreferenceManager. randNameBus writes
        // a newer one into the same field when a RandomNameEvent arrives.
        quickAccountName.setText(PreferenceManager.getInstance().getUser_RandName());
        //倒计时
        mTimeCount = new TimeCount(60000, 1000);


        // Page 1 from newInstance hides the tabs and all three login panels and goes straight to
        // the web account list, which also sets LOGINTYPE to 4.
        if (position == 1) {
            relPhoneBg.setVisibility(View.GONE);
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            llDialogTitle.setVisibility(View.GONE);
            dialogTrumbet.setVisibility(View.VISIBLE);

            initXiaoHao();
        }


    }


    /**
     * Unregisters the EventBus subscription made in onCreateView, so events posted after the view
     * is gone no longer reach handlers that touch its views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides the navigation bar now and installs a listener that reapplies full-screen flags
     * whenever the system UI visibility changes, for example when a swipe brings the bar back.
     */
    public void hideNavigationBar(final Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {

                        // The layout flags keep content sized as if the bars were hidden, so
                        // reapplying them does not make the content jump.
                        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN;
                        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19 (KitKat). Older
                        // versions get the low-profile flag, which only dims the bars.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        } else //noinspection deprecation
                        {
                            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                        }
                        window.getDecorView().setSystemUiVisibility(uiOptions);

                    }
                });
    }

    /**
     * Callbacks from the dialog to its host, set through setActionCallBlack and always
     * null-checked before use.
     */
    public interface ActionCallBlack {

        void loginLoading(Activity activity, int type);

        /**
         * openKefu passes 0 for isShow and then dismisses the dialog.
         */
        void openkefu(Activity activity, int isShow);

        void openkeVerify(Activity activity, String resultJson);
    }

    /**
     * Countdown for the SMS code buttons, built in initView with 60000 ms in total and a 1000 ms
     * tick.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Restores the text and click state of whichever button isPhoneCode names at the moment
         * the countdown ends.
         */
        @Override
        public void onFinish() {
            //计时完毕时触发
            if (!isPhoneCode) {
                phoneCode.setText("获取验证码");
                phoneCode.setClickable(true);
            } else {
                retrive_phone_code.setText("获取验证码");
                retrive_phone_code.setClickable(true);

            }
        }

        /**
         * Disables the chosen button and shows the whole seconds left using integer division, so
         * 45300 ms remaining displays as 45s.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            if (!isPhoneCode) {
                phoneCode.setClickable(false);
                phoneCode.setText(millisUntilFinished / 1000 + "s");
            } else {
                retrive_phone_code.setClickable(false);
                retrive_phone_code.setText(millisUntilFinished / 1000 + "s");
            }

        }
    }


    /**
     * Must be called before the host relies on loginLoading or openkefu; without it those calls
     * are skipped.
     */
    public void setActionCallBlack(ActionCallBlack actionCallBlack) {
        this.callBlack = actionCallBlack;
    }


    /**
     * Clears isLoadingDialog before dismissing; the plain dismiss() calls elsewhere leave the flag
     * as it was.
     */
    public void setDismiss() {
        isLoadingDialog = false;
        dismiss();
    }

    /**
     * Dispatches on the clicked view's id through one if-else chain, so only the first matching
     * branch runs. Tab branches only switch panels and LOGINTYPE. Request branches check input and
     * network state locally before calling UserInfoManager. Panel branches hide and show
     * containers to move between the login, recovery and account list screens.
     */
    @Override
    public void onClick(View view) {
        // tvYhxy opens a web page through PageJumpUtil and then closes this dialog.
        if (view.getId() == tvYhxy.getId()) {
            PageJumpUtil.jumpWebActivity(getActivity());
            dismiss();
        } else if (view.getId() == relPhoneLogin.getId()) {
            //手机号登录
            phoneLogin.setTextSize(16);
            // Phone tab: enlarges its label and moves the underline only when several tabs exist.
            // It then shows the phone panel, clears any earlier code and sets LOGINTYPE to 0.
            quickLogin.setTextSize(14);
            accountLogin.setTextSize(14);
            if (isShowLoginType == 0) {
                phoneLine.setVisibility(View.VISIBLE);
                quickLine.setVisibility(View.INVISIBLE);
                accountLine.setVisibility(View.INVISIBLE);
            }
            relPhoneBg.setVisibility(View.VISIBLE);
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            etPhoneCode.setText("");
            Constants.LOGINTYPE = 0;
        } else if (view.getId() == relAccount.getId()) {
            //账号登录
            phoneLogin.setTextSize(14);
            // Account tab: reloads the saved username and password each time, discarding any
            // edits, and sets LOGINTYPE to 1.
            quickLogin.setTextSize(14);
            accountLogin.setTextSize(16);
            if (isShowLoginType == 0) {
                phoneLine.setVisibility(View.INVISIBLE);
                quickLine.setVisibility(View.INVISIBLE);
                accountLine.setVisibility(View.VISIBLE);
            }
            relPhoneBg.setVisibility(View.GONE);
            relAccountBg.setVisibility(View.VISIBLE);
            relQuickBg.setVisibility(View.GONE);
            etAccount.setText(PreferenceManager.getInstance().getUserName());
            etPass.setText(PreferenceManager.getInstance().getAccountPass());
            Constants.LOGINTYPE = 1;
        } else if (view.getId() == relQuickLogin.getId()) {
            //快速登录
            phoneLogin.setTextSize(14);
            // Quick tab: shows the registration panel and sets LOGINTYPE to 2, leaving the
            // suggested name as it is.
            quickLogin.setTextSize(16);
            accountLogin.setTextSize(14);
            if (isShowLoginType == 0) {
                phoneLine.setVisibility(View.INVISIBLE);
                quickLine.setVisibility(View.VISIBLE);
                accountLine.setVisibility(View.INVISIBLE);
            }
            relPhoneBg.setVisibility(View.GONE);
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.VISIBLE);
            Constants.LOGINTYPE = 2;
        } else if (view.getId() == phoneCode.getId()) {
            // A number rejected by PhoneUtils.isMobile only shows a toast. The network check comes
            // second, so an offline device with a badly formed number sees the format message.
            if (!PhoneUtils.isMobile(etPhone.getText().toString().trim())) {
                ToastCommom.ToastShow(getActivity(), "手机号格式不正确", 2000, 0);
            } else {
                if (!DevicesUtil.isNetworkAvailable(getActivity())) {
                    ToastCommom.ToastShow(getActivity(), "网络请求失败", 2000, 0);
                } else {
                    phoneError.setVisibility(View.INVISIBLE);
                    LoginBean loginBean = new LoginBean();
                    // The request carries the number as a long with the type "login", which sets
                    // it apart from the "find_password" code used during recovery.
                    loginBean.setMobile(Long.parseLong(etPhone.getText().toString().trim()));
                    loginBean.setType("login");
                    UserInfoManager.getInstance().getSmsCode(loginBean);
                    // Points the shared UserInfoManager's callback at this dialog so that
                    // mobilesucesss or mobileFail run here. The same call follows every request
                    // below that expects such a reply.
                    UserInfoManager.getInstance().setActionCallBlack(this);
                    //开始倒计时
                    isPhoneCode = false;
                    // The countdown starts as soon as the request is sent, not when a reply
                    // arrives, so the button stays locked for 60 seconds whatever the outcome.
                    mTimeCount.start();
                }
            }
        } else if (view.getId() == retrive_phone_code.getId()) {
            //验证码倒计时
            if (!DevicesUtil.isNetworkAvailable(getActivity())) {
                ToastCommom.ToastShow(getActivity(), "网络请求失败", 2000, 0);
            } else {
                phoneError.setVisibility(View.INVISIBLE);
                LoginBean loginBean = new LoginBean();
                // Uses the phone number stored by loginEventBus rather than any field on screen.
                // Long.parseLong needs it to be a plain digit string, and it is null until a bound
                // phone has been reported.
                loginBean.setMobile(Long.parseLong(forgotPhoneNumber));
                loginBean.setType("find_password");
                UserInfoManager.getInstance().getSmsCode(loginBean);
                UserInfoManager.getInstance().setActionCallBlack(this);
                //开始倒计时
                isPhoneCode = true;
                // isPhoneCode true makes the shared countdown drive retrive_phone_code instead of
                // the login code button.
                mTimeCount.start();
            }

        } else if (view.getId() == forgotCode.getId()) {
            //忘记密码
            relPhoneBg.setVisibility(View.GONE);
            // Forgot-password entry: hides the tabs and login panels and shows the recovery
            // choices in relForgot.
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            llDialogTitle.setVisibility(View.GONE);
            relForgot.setVisibility(View.VISIBLE);
        } else if (view.getId() == imageForgotClose.getId()) {
            //忘记密码退出
            phoneLogin.setTextSize(14);
            // Closing the recovery choices returns to the account panel, where the forgot link
            // sits; LOGINTYPE is not changed here.
            quickLogin.setTextSize(14);
            accountLogin.setTextSize(16);
            if (isShowLoginType == 0) {
                phoneLine.setVisibility(View.INVISIBLE);
                quickLine.setVisibility(View.INVISIBLE);
                accountLine.setVisibility(View.VISIBLE);
            }
            relPhoneBg.setVisibility(View.GONE);
            relAccountBg.setVisibility(View.VISIBLE);
            relQuickBg.setVisibility(View.GONE);
            llDialogTitle.setVisibility(View.VISIBLE);
            relForgot.setVisibility(View.GONE);
        } else if (view.getId() == relAccountLogin.getId()) {
            // Both username and password must be non-empty after trimming. The trimmed values are
            // what get sent, so surrounding spaces in a password are dropped.
            if (TextUtils.isEmpty(etAccount.getText().toString().trim())
                    || TextUtils.isEmpty(etPass.getText().toString().trim())) {
                ToastCommom.ToastShow(getActivity(), "为空数据", 2000, 0);
            } else {
                if (!DevicesUtil.isNetworkAvailable(getActivity())) {
                    ToastCommom.ToastShow(getActivity(), "网络请求失败", 2000, 0);
                } else {
                    LoginAccountBean loginAccountBean = new LoginAccountBean();
                    loginAccountBean.setUsername(etAccount.getText().toString().trim());
                    loginAccountBean.setPassword(etPass.getText().toString().trim());
                    // The 1 and the activity are passed to UserInfoManager unchanged.
                    // sendRequestApi repeats the same call with the same 1 after a captcha.
                    UserInfoManager.getInstance().getAccountLogin(loginAccountBean, 1, getActivity());

                    UserInfoManager.getInstance().setActionCallBlack(this);
                }
            }

        } else if (view.getId() == relLogin.getId()) {
            //手机号登录
            if (etPhone.getText().toString().trim().length() == 0) {
                // Phone login checks that the number is not empty, then that the code is not
                // empty, each with its own toast. Unlike the code request, this path does not
                // check the number's format.
                ToastCommom.ToastShow(getActivity(), "手机号不能为空", 2000, 0);
            } else if (etPhoneCode.getText().toString().trim().length() == 0) {
                ToastCommom.ToastShow(getActivity(), "验证码不能为空", 2000, 0);
            } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())
                    || TextUtils.isEmpty(etPhoneCode.getText().toString().trim())) {
            } else {
                if (!DevicesUtil.isNetworkAvailable(getActivity())) {
                    ToastCommom.ToastShow(getActivity(), "网络请求失败", 2000, 0);
                } else {
                    // The number is sent as the username string without parsing, together with the
                    // trimmed code.
                    LoginMobileBean loginMobileBean = new LoginMobileBean();
                    loginMobileBean.setUsername(etPhone.getText().toString().trim());
                    loginMobileBean.setCode(etPhoneCode.getText().toString().trim());
                    UserInfoManager.getInstance().loginMobile(loginMobileBean);
                    UserInfoManager.getInstance().setActionCallBlack(this);
                }
            }
        } else if (view.getId() == relQuickReigst.getId()) {
            //快速注册
            if (quickAccountName.getText().toString().trim().length() < 6 ||
                    quickAccountName.getText().toString().trim().length() > 16) {
                // Quick registration accepts names of 6 to 16 characters after trimming: "abc12"
                // (5) is rejected and "player01" (8) passes. The password only has to be non-empty
                // here.
                ToastCommom.ToastShow(getActivity(), "用户名必须是6-16并且不包含符号", 2000, 0);
                //提示格式不对
            } else if (etQuickPass.getText().toString().trim().length() == 0) {
                ToastCommom.ToastShow(getActivity(), "密码不能为空", 2000, 0);
            } else {
                if (!DevicesUtil.isNetworkAvailable(getActivity())) {
                    ToastCommom.ToastShow(getActivity(), "网络请求失败", 2000, 0);
                } else {
                    // Hides any earlier registration error before sending the new attempt.
                    register_error.setVisibility(View.INVISIBLE);
                    LoginAccountBean loginAccountBean = new LoginAccountBean();
                    loginAccountBean.setUsername(quickAccountName.getText().toString().trim());
                    loginAccountBean.setPassword(etQuickPass.getText().toString().trim());
                    UserInfoManager.getInstance().getRegister(loginAccountBean);
                    UserInfoManager.getInstance().setActionCallBlack(this);
                }

            }
        } else if (view.getId() == relQuickAccount.getId()) {
            //返回手机号登录
            phoneLogin.setTextSize(16);
            // Returns from the recovery choices to the phone panel, with the tabs shown again.
            quickLogin.setTextSize(14);
            accountLogin.setTextSize(14);
            if (isShowLoginType == 0) {
                phoneLine.setVisibility(View.VISIBLE);
                quickLine.setVisibility(View.INVISIBLE);
                accountLine.setVisibility(View.INVISIBLE);
            }
            relPhoneBg.setVisibility(View.VISIBLE);
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            llDialogTitle.setVisibility(View.VISIBLE);

            relForgot.setVisibility(View.GONE);
        } else if (view.getId() == switchAccount.getId()) {
            //离开小号列表，返回登录页面
            phoneLogin.setTextSize(16);
            // Leaves the account list page for the phone login panel, clearing the code field and
            // hiding the web list container.
            quickLogin.setTextSize(14);
            accountLogin.setTextSize(14);
            if (isShowLoginType == 0) {
                phoneLine.setVisibility(View.VISIBLE);
                quickLine.setVisibility(View.INVISIBLE);
                accountLine.setVisibility(View.INVISIBLE);
            }
            relPhoneBg.setVisibility(View.VISIBLE);
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            llDialogTitle.setVisibility(View.VISIBLE);
            etPhoneCode.setText("");
            dialogTrumbet.setVisibility(View.GONE);

        } else if (view.getId() == llForgotAccount.getId()) {
            //忘记账号
            openKefu();
        } else if (view.getId() == llForgotPs.getId()) {
            // 忘记密码
            openKefu();
        } else if (view.getId() == llForgot.getId()) {
            //手机找回
            relPhoneBg.setVisibility(View.GONE);
            // Phone recovery, step one: shows dialogeRtrive with an empty account field and hides
            // every other panel.
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            llDialogTitle.setVisibility(View.GONE);
            relForgot.setVisibility(View.GONE);
            dialogeRtrive.setVisibility(View.VISIBLE);
            accountRetrivePhone.setText("");
        } else if (view.getId() == relRetrive.getId()) {
            if (!DevicesUtil.isNetworkAvailable(getActivity())) {
                ToastCommom.ToastShow(getActivity(), "网络请求失败", 2000, 0);
            } else {

                // No callback is registered here, because the bind-phone answer arrives as a
                // BindPhoneEvent handled by loginEventBus.
                GameUserBean gameUserBean = new GameUserBean();
                gameUserBean.setUsername(accountRetrivePhone.getText().toString().trim());
                UserInfoManager.getInstance().isBindPhone(gameUserBean);
            }

        } else if (view.getId() == imagePassClose.getId()) {
            //里面的退出
            relPhoneBg.setVisibility(View.GONE);
            // Closing the new-password panel goes back to the account-entry step of recovery, not
            // to the login tabs.
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            llDialogTitle.setVisibility(View.GONE);
            relForgot.setVisibility(View.GONE);
            dialogeRtrive.setVisibility(View.VISIBLE);
            retrivePs.setVisibility(View.GONE);
        } else if (view.getId() == imageRetrieveClose.getId()) {
            // Closing recovery step one returns to the recovery choices.
            relPhoneBg.setVisibility(View.GONE);
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            llDialogTitle.setVisibility(View.GONE);
            relForgot.setVisibility(View.VISIBLE);
            dialogeRtrive.setVisibility(View.GONE);
        } else if (view.getId() == relReceiveSure.getId()) {
            if (!DevicesUtil.isNetworkAvailable(getActivity())) {
                ToastCommom.ToastShow(getActivity(), "网络请求失败", 2000, 0);
            } else {

                // Sends the code, the new password and the stored phone number with no local
                // emptiness checks. Success comes back as an UpdatePasswordEvent handled in
                // onUpdateSucess.
                UpdatePasswordBean updatePasswordBean = new UpdatePasswordBean();
                updatePasswordBean.setCode(etPsCode.getText().toString().trim());
                updatePasswordBean.setPassword(et_password.getText().toString().trim());
                updatePasswordBean.setMobile(forgotPhoneNumber);
                UserInfoManager.getInstance().updatePassword(updatePasswordBean);
            }
        } else if (view.getId() == iimageHelp.getId()) {
            //游戏下的
            relIntr.setVisibility(View.VISIBLE);
            // The help icon shows the explanatory relIntr block and its close icon;
            // gameAccountClose hides both again.
            gameAccountClose.setVisibility(View.VISIBLE);
        } else if (view.getId() == addAccount.getId()) {
            //添加游戏账号
            relPhoneBg.setVisibility(View.GONE);
            // Swaps the account list container for the add-account form; the WebView keeps its
            // loaded page underneath.
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            llDialogTitle.setVisibility(View.GONE);
            dialogTrumbet.setVisibility(View.GONE);
            relAddTrumpet.setVisibility(View.VISIBLE);
        } else if (view.getId() == gameAccountClose.getId()) {
            relIntr.setVisibility(View.GONE);
            gameAccountClose.setVisibility(View.GONE);
        } else if (view.getId() == imageTrumpetClose.getId()) {
            //里面的退出
            relPhoneBg.setVisibility(View.GONE);
            // Closing the add-account form brings the list container back without reloading it.
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            llDialogTitle.setVisibility(View.GONE);
            dialogTrumbet.setVisibility(View.VISIBLE);
            relAddTrumpet.setVisibility(View.GONE);
        } else if (view.getId() == relAddName.getId()) {
            //添加小号
            if (ttextAccountName.getText().toString().trim().length() < 6) {
                // The new name must be at least 6 characters after trimming; no upper limit is
                // checked.
                ToastCommom.ToastShow(getActivity(), "格式不正确", 2000, 0);
            } else {

                AddXhBean addXhBean = new AddXhBean();
                addXhBean.setXh_name(ttextAccountName.getText().toString().trim());
                UserInfoManager.getInstance().addXiaoHao(addXhBean);
                UserInfoManager.getInstance().setActionCallBlack(this);
            }
        }
    }

    /**
     * Calls the host's openkefu with 0 when a callback is set and always dismisses, so with no
     * callback this simply closes the dialog.
     */
    private void openKefu() {
        if (callBlack != null) {
            callBlack.openkefu(getActivity(), 0);
        }
        dismiss();
    }

    /**
     * Login reply from UserInfoManager. A result with a username and is_default of "1" logs
     * straight into that account: the host shows loading with type 1, getXhLogin starts and the
     * dialog closes. All of that happens only when callBlack is set. Any other reply, for example
     * is_default "0", keeps the dialog open on the account list page.
     */
    @Override
    public void mobilesucesss(LoginXhBean loginXhBean) {
        //打开小号列表
        if (loginXhBean != null && loginXhBean.getXh_username() != null && loginXhBean.getIs_default().equals("1")) {
            if (callBlack != null) {
                callBlack.loginLoading(getActivity(), 1);
                UserInfoManager.getInstance().getXhLogin(loginXhBean, getActivity());
                dismiss();
            }
        } else {
            // Shows the account list container and loads it, the same way position 1 does at
            // startup.
            relPhoneBg.setVisibility(View.GONE);
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            llDialogTitle.setVisibility(View.GONE);
            dialogTrumbet.setVisibility(View.VISIBLE);

            initXiaoHao();
        }

    }


    /**
     * Left empty, since every path here that starts getXhLogin has already dismissed the dialog.
     */
    @Override
    public void xhLoginSucess(LoginXhBean loginXhBean) {

    }

    /**
     * Loads the web account list into mWebView. The URL is the base Constants.XH_CENTER_URL
     * followed by agent, an optional imei, then appId, gameId, token and username, all from
     * PreferenceManager. With an empty device id the imei pair is skipped, giving
     * base?agent=…&appId=…. Links the page opens are handled by the WebViewClient below rather
     * than navigated.
     */
    private void initXiaoHao() {
        urlBuffer.delete(0, urlBuffer.length());
        // 4 marks the account list page as the current login type.
        Constants.LOGINTYPE = 4;


        // onProgressChanged reports progress from 0 to 100, which matches this maximum.
        mProgressBar.setMax(100);

        urlBuffer.append(Constants.XH_CENTER_URL + "?");

        urlBuffer.append("agent=" + PreferenceManager.getInstance().getGameChannel());

        String deviceID = PreferenceManager.getInstance().getSdkDeviceId();
        if (!TextUtils.isEmpty(deviceID)) {
            urlBuffer.append("&imei=" + deviceID);
        }
        urlBuffer.append("&appId=" + PreferenceManager.getInstance().getGameAppid());
        urlBuffer.append("&gameId=" + PreferenceManager.getInstance().getGameId());
        urlBuffer.append("&token=" + PreferenceManager.getInstance().getAccessToken());
        urlBuffer.append("&username=" + PreferenceManager.getInstance().getUserName());
        // JavaScript is needed for the JsToJava calls and for the javascript: URLs loaded later.
        // DOM and database storage let the page keep its own data between loads.
        WebSettings setting = mWebView.getSettings();
        setting.setDefaultTextEncodingName("utf-8");
        //设置编码,防止中文乱码
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        //解决js无法调用网页中window.open的问题
        setting.setJavaScriptEnabled(true);
        //允许JavaScript操作数据
        setting.setUseWideViewPort(true);
        //设置此属性，可任意比例缩放
        setting.setLoadWithOverviewMode(true);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setAppCacheEnabled(true);

        setting.setBlockNetworkImage(false);
        setting.setBlockNetworkLoads(false);

        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        //滚动条风格，滚动条不占用空间，直接覆盖在网页上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the WebView refuses HTTP resources inside an HTTPS page.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    // The bar hides once loading reaches 80: a report of 85 hides it, while 40
                    // shows it at 40 out of 100.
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
        //地址里带有token，只记录不含参数的部分
        LogUtil.e("urlBuffer.toString()==urlBuffer  " + Constants.XH_CENTER_URL);
        mWebView.loadUrl(urlBuffer.toString());
        // Exposes JsToJava to page scripts under a fixed name, so the page can ask whether apps or
        // URL handlers exist on the device.
        mWebView.addJavascriptInterface(new JsToJava(), "aoyou");
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true for every URL means the WebView never follows a link itself. Three
            // kinds of URL are recognised by substring match and tested in order; anything else is
            // dropped without effect.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlConection) {
                LogUtil.e("urlBuffer.toString()==urlConection  " + urlConection);
                if (urlConection.contains("sdk://login")) {
                    //跳转
                    llDialogTitle.setVisibility(View.VISIBLE);
                    phoneLogin.setTextSize(16);
                    quickLogin.setTextSize(14);
                    accountLogin.setTextSize(14);
                    if (isShowLoginType == 0) {
                        phoneLine.setVisibility(View.VISIBLE);
                        quickLine.setVisibility(View.INVISIBLE);
                        accountLine.setVisibility(View.INVISIBLE);
                    }
                    relPhoneBg.setVisibility(View.VISIBLE);
                    etPhoneCode.setText("");
                    relAccountBg.setVisibility(View.GONE);
                    relQuickBg.setVisibility(View.GONE);
                    dialogTrumbet.setVisibility(View.GONE);
                    DataUtil.clearData(getActivity());


                } else if (urlConection.contains("sdk://enter-game")) {
                    //小号登录成功
                    Uri uri = Uri.parse(urlConection);

                    String altUsername = uri.getQueryParameter("altUsername");
                    String auto = uri.getQueryParameter("auto");
                    //小号登录
                    PreferenceManager.getInstance().setXHUserName(altUsername);
                    if (callBlack != null) {
                        callBlack.loginLoading(getActivity(), 0);
                        LoginXhBean loginXhBean = new LoginXhBean();
                        loginXhBean.setXh_username(altUsername);
                        loginXhBean.setIs_default(auto);
                        UserInfoManager.getInstance().getXhLogin(loginXhBean, getActivity());
                    }
                    dismiss();
                } else if (urlConection.contains("box9917://")) {
                    LogUtil.e("urlConection+  " + urlConection );
                    String[] strs = urlConection.split("//");

                    // Fixed list of package names, tried in order when no activity claims the URL
                    // itself.
                    String[] strPackagename = {"com.aoyou.gamebox", "com.aoyou.btwan", "com.zhangjian.haiwan"};
                    // Notifies the page through a javascript: URL before any launch is attempted;
                    // the same call is repeated after a successful launch.
                    mWebView.loadUrl("javascript:window.pullupapp({app:'box9917'})");
                    // First choice: if any installed activity handles the URL as ACTION_VIEW, it
                    // is opened directly and the package list is not consulted.
                    if (checkUrlScheme(urlConection)) {
                        //安装了活动app
                        try {
                            Uri uri = Uri.parse(urlConection);
                            Intent browser = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(browser);
                            mWebView.loadUrl("javascript:window.pullupapp({app: 'box9917'})");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Otherwise each listed package is checked in order, and the first
                        // installed one is launched by explicit component before the loop stops.
                        // An exception while launching is printed and the next package is tried.
                        for (String name : strPackagename) {
                            boolean installed = checkApKisExist(getActivity(), name);
                            try {
                                if (installed) {
                                    // The explicit component names the same activity class for
                                    // every package. A package without that class makes
                                    // startActivity throw, and the catch below moves on to the
                                    // next name.
                                    ComponentName componentName = new ComponentName(name, "com.gznb.game.ui.main.activity.MainActivity");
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
                                    // NEW_TASK lets the other app start in its own task. The
                                    // second setAction replaces the first, so the intent finally
                                    // carries ACTION_VIEW.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Intent.ACTION_MAIN);//"android.intent.action.MAIN"
                                    intent.setAction(Intent.ACTION_VIEW);//"android.intent.action.VIEW"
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
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

        });
    }

    /**
     * Shows the failure text from UserInfoManager as a toast and leaves the dialog on its current
     * panel.
     */
    @Override
    public void mobileFail(String msg) {
        ToastCommom.ToastShow(getActivity(), msg, 2000, 0);
    }


    /**
     * Removes this fragment from the manager before showing, so a dialog that is already attached
     * can be shown again instead of being added twice. Any exception, such as a commit after the
     * activity saved its state, is printed and the dialog stays hidden.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Answer to the relRetrive request, delivered on the main thread. is_bind 1 moves to the
     * new-password step and keeps the returned phone number for the SMS and update requests. Any
     * other value leaves recovery step one on screen with a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(BindPhoneEvent event) {
        if (event.getIs_bind() == 1) {
            relPhoneBg.setVisibility(View.GONE);
            relAccountBg.setVisibility(View.GONE);
            relQuickBg.setVisibility(View.GONE);
            llDialogTitle.setVisibility(View.GONE);
            relForgot.setVisibility(View.GONE);
            dialogeRtrive.setVisibility(View.GONE);
            retrivePs.setVisibility(View.VISIBLE);
            forgotPhoneNumber = event.getMobile();
            etPsCode.setText("");
            et_password.setText("");


        } else {
            ToastCommom.ToastShow(getActivity(), "未绑定手机号请联系客服找回", 2000, 0);

        }

    }


    /**
     * Shows the captcha page; fromType tells sendRequestApi which request to repeat once the
     * captcha passes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameVerify(GameVerifyEvent event) {
        initVerify(event.getCaptchaUrl(), event.getFromType());
    }

    /**
     * After a password change, returns to the account panel with the tabs shown. It clears the
     * code and new-password fields so the recovery screens start empty next time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSucess(UpdatePasswordEvent event) {
        ToastUpdateCommom.ToastShow(getActivity(), "密码修改成功", 2000, 1);
        phoneLogin.setTextSize(14);
        quickLogin.setTextSize(14);
        accountLogin.setTextSize(16);
        if (isShowLoginType == 0) {
            phoneLine.setVisibility(View.INVISIBLE);
            quickLine.setVisibility(View.INVISIBLE);
            accountLine.setVisibility(View.VISIBLE);
        }
        relPhoneBg.setVisibility(View.GONE);
        relAccountBg.setVisibility(View.VISIBLE);
        relQuickBg.setVisibility(View.GONE);
        llDialogTitle.setVisibility(View.VISIBLE);
        dialogeRtrive.setVisibility(View.GONE);
        relForgot.setVisibility(View.GONE);
        retrivePs.setVisibility(View.GONE);
        etPsCode.setText("");
        et_password.setText("");
    }

    private void initVerify(String captchaUrl, int fromType) {
        veriifyWebview.setVisibility(View.VISIBLE);
        WebSettings setting = veriifyWebview.getSettings();
        setting.setDefaultTextEncodingName("utf-8");
        //设置编码,防止中文乱码
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        //解决js无法调用网页中window.open的问题
        setting.setJavaScriptEnabled(true);
        //允许JavaScript操作数据
        setting.setUseWideViewPort(true);
        //设置此属性，可任意比例缩放
        setting.setLoadWithOverviewMode(true);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setAppCacheEnabled(true);

        setting.setBlockNetworkImage(false);
        setting.setBlockNetworkLoads(false);

        veriifyWebview.setBackgroundColor(Color.TRANSPARENT);

        LogUtil.e("GameSDK_Log.toString()==urlConection  " + captchaUrl);
        veriifyWebview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        //滚动条风格，滚动条不占用空间，直接覆盖在网页上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        veriifyWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        veriifyWebview.loadUrl(captchaUrl);
        veriifyWebview.setWebViewClient(new WebViewClient() {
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
                    veriifyWebview.setVisibility(View.GONE);
                    //重新请求接口
                    sendRequestApi(fromType);

                } else if (urlConection.equals("sdk://close")) {
                    veriifyWebview.setVisibility(View.GONE);
                }
                // Every URL is consumed, so the captcha page never navigates within the view
                // itself.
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

    /**
     * Repeats the request a captcha interrupted, chosen by fromType: 0 login SMS code, 1 phone
     * login, 2 account login, 3 quick registration, 4 recovery SMS code. Any other value sends
     * nothing. Each branch rereads the on-screen fields at this moment, so edits made while the
     * captcha was open are what get sent.
     */
    private void sendRequestApi(int fromType) {
        if (fromType == 0) {
            if (!DevicesUtil.isNetworkAvailable(getActivity())) {
                ToastCommom.ToastShow(getActivity(), "网络请求失败", 2000, 0);
            } else {
                phoneError.setVisibility(View.INVISIBLE);
                LoginBean loginBean = new LoginBean();
                loginBean.setMobile(Long.parseLong(etPhone.getText().toString().trim()));
                loginBean.setType("login");
                UserInfoManager.getInstance().getSmsCode(loginBean);
                UserInfoManager.getInstance().setActionCallBlack(this);
                //开始倒计时
                isPhoneCode = false;
                mTimeCount.start();
            }
        } else if (fromType == 1) {
            // Same checks as the phone login click: the number first, then the code, each with its
            // own toast.
            if (etPhone.getText().toString().trim().length() == 0) {
                ToastCommom.ToastShow(getActivity(), "手机号不能为空", 2000, 0);
            } else if (etPhoneCode.getText().toString().trim().length() == 0) {
                ToastCommom.ToastShow(getActivity(), "验证码不能为空", 2000, 0);
            } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())
                    || TextUtils.isEmpty(etPhoneCode.getText().toString().trim())) {
            } else {
                if (!DevicesUtil.isNetworkAvailable(getActivity())) {
                    ToastCommom.ToastShow(getActivity(), "网络请求失败", 2000, 0);
                } else {
                    LoginMobileBean loginMobileBean = new LoginMobileBean();
                    loginMobileBean.setUsername(etPhone.getText().toString().trim());
                    loginMobileBean.setCode(etPhoneCode.getText().toString().trim());
                    UserInfoManager.getInstance().loginMobile(loginMobileBean);
                    UserInfoManager.getInstance().setActionCallBlack(this);
                }
            }
        } else if (fromType == 2) {
            // Empty account fields end the retry silently, without the toast the click path shows.
            if (TextUtils.isEmpty(etAccount.getText().toString().trim())
                    || TextUtils.isEmpty(etPass.getText().toString().trim())) {
            } else {
                if (!DevicesUtil.isNetworkAvailable(getActivity())) {
                    ToastCommom.ToastShow(getActivity(), "网络请求失败", 2000, 0);
                } else {
                    LoginAccountBean loginAccountBean = new LoginAccountBean();
                    loginAccountBean.setUsername(etAccount.getText().toString().trim());
                    loginAccountBean.setPassword(etPass.getText().toString().trim());
                    UserInfoManager.getInstance().getAccountLogin(loginAccountBean, 1, getActivity());
                    UserInfoManager.getInstance().setActionCallBlack(this);
                }
            }

        } else if (fromType == 3) {
            //快速注册
            if (etQuickPass.getText().toString().trim().length() < 6) {
                // The retry requires a password of at least 6 characters and does not recheck the
                // name length, unlike the quick-register click.
                ToastCommom.ToastShow(getActivity(), "格式不正确", 2000, 0);
            } else {
                if (!DevicesUtil.isNetworkAvailable(getActivity())) {
                    ToastCommom.ToastShow(getActivity(), "网络请求失败", 2000, 0);
                } else {
                    register_error.setVisibility(View.INVISIBLE);
                    LoginAccountBean loginAccountBean = new LoginAccountBean();
                    loginAccountBean.setUsername(quickAccountName.getText().toString().trim());
                    loginAccountBean.setPassword(etQuickPass.getText().toString().trim());
                    UserInfoManager.getInstance().getRegister(loginAccountBean);
                    UserInfoManager.getInstance().setActionCallBlack(this);
                }
            }
        } else if (fromType == 4) {
            //验证码倒计时
            if (!DevicesUtil.isNetworkAvailable(getActivity())) {
                ToastCommom.ToastShow(getActivity(), "网络请求失败", 2000, 0);
            } else {
                phoneError.setVisibility(View.INVISIBLE);
                LoginBean loginBean = new LoginBean();
                // The recovery code retry uses the stored phone number and sets isPhoneCode so the
                // countdown drives the recovery button.
                loginBean.setMobile(Long.parseLong(forgotPhoneNumber));
                loginBean.setType("find_password");
                UserInfoManager.getInstance().getSmsCode(loginBean);
                UserInfoManager.getInstance().setActionCallBlack(this);
                //开始倒计时
                isPhoneCode = true;
                mTimeCount.start();
            }
        }

    }


    //随机姓名
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void randNameBus(RandomNameEvent event) {
        // The event's own content is not read; the name is taken again from PreferenceManager.
        quickAccountName.setText(PreferenceManager.getInstance().getUser_RandName());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);
    }

    /**
     * Parses url and asks PackageManager for activities that accept it as an ACTION_VIEW intent;
     * true means at least one can open it.
     */
    public boolean checkUrlScheme(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        //判断是否有应用可以处理该跳转
        return !activities.isEmpty();
    }

    /**
     * Returns false at once for null or empty names. Otherwise it returns true when
     * getApplicationInfo finds the package; the GET_UNINSTALLED_PACKAGES flag also matches
     * packages removed with their data kept.
     */
    public boolean checkApKisExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * getData only prints the received string to standard output.
     */
    public class JsBridge {

        @JavascriptInterface
        public void getData(String data) {
            System.out.println("jsBridge+   " + data);
        }

    }


    /**
     * Methods that page scripts call from the account list page. JavascriptInterface methods run
     * on a WebView thread rather than the main thread, so these only query PackageManager and
     * touch no views.
     */
    public class JsToJava {
        @JavascriptInterface
        public boolean hasApp(String packageName) {
            boolean installed = false;
            LogUtil.e("gameId==hasApp= " + packageName);
            if (packageName == null || "".equals(packageName)) {
                installed = false;
            } else {
                try {
                    if (checkUrlScheme(packageName)) {
                        installed = true;
                    } else {
                        getActivity().getPackageManager().getApplicationInfo(packageName,
                                PackageManager.GET_UNINSTALLED_PACKAGES);
                        installed = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
            }
            return installed;
        }

        /**
         * checkApkExist skips the URL test and answers only whether PackageManager knows the
         * package name, with the same handling of null and empty input.
         */
        @JavascriptInterface
        public boolean checkApkExist(String packageName) {
            boolean installed = false;
            if (packageName == null || "".equals(packageName)) {
                installed = false;
            } else {
                try {
                    getActivity().getPackageManager().getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
            }
            return installed;
        }
    }
}
