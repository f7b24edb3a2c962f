/*
 * Wraps the server API in one singleton. Most public methods send one request through call, which
 * moves the answer to the main thread and sorts it by code into an Answer's onSuccess, onCaptcha
 * or onFail. Results leave in three ways: through the registered ActionCallBlack for the login
 * dialog, through EventBus events for the other screens, and as values written to
 * PreferenceManager that later requests read. The login methods store user name, token and
 * password first and then hand on a LoginXhBean so the sub-account login can follow.
 * setActionCallBlack must run before them if the dialog is to hear the outcome.
 */
package com.game.sdk.login;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.game.sdk.api.bean.AddXhBean;
import com.game.sdk.api.bean.AppLoginBean;
import com.game.sdk.api.bean.GameUpdateBean;
import com.game.sdk.api.bean.GameUploadRoleBean;
import com.game.sdk.api.bean.GameUserBean;
import com.game.sdk.api.bean.LoginAccountBean;
import com.game.sdk.api.bean.LoginMobileBean;
import com.game.sdk.api.bean.LoginXhBean;
import com.game.sdk.api.bean.SaveAccountBean;
import com.game.sdk.api.bean.UpdatePasswordBean;
import com.game.sdk.api.event.AccountErrorEvent;
import com.game.sdk.api.event.BindPhoneEvent;
import com.game.sdk.api.event.GameSDKEvent;
import com.game.sdk.api.event.GameVerifyEvent;
import com.game.sdk.api.event.GameXHEvent;
import com.game.sdk.api.event.MatchViewEvent;
import com.game.sdk.api.event.RandomNameEvent;
import com.game.sdk.api.event.SuspensionEvent;
import com.game.sdk.api.event.UpdatePasswordEvent;
import com.game.sdk.dialog.Constants;
import com.game.sdk.net.BooRepository;
import com.game.sdk.net.web.service.WebSocketService;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.file.GameFileUtils;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The channel server's API. Every call answers on the main thread where the SDK waits for it:
 * the ActionCallBlack, the events the screens subscribe to, and PreferenceManager.
 */
public class UserInfoManager extends BooRepository {
    // Server answers: {"code":1,"data":{..}}; 2 = captcha demanded (data.captcha_url); -10 = error (msg)
    private static final int CODE_OK = 1;
    private static final int CODE_CAPTCHA = 2;
    private static final int CODE_SHOWN = -10; // BooRepository's interceptor toasts these messages itself
    // LoginDialog.sendRequestApi: which request the captcha page sends again
    private static final int VERIFY_SMS_LOGIN = 0;
    /**
     * getSmsCode chooses between the two SMS values by the bean's type; the others are fixed per
     * request.
     */
    private static final int VERIFY_MOBILE_LOGIN = 1;
    private static final int VERIFY_ACCOUNT_LOGIN = 2;
    private static final int VERIFY_REGISTER = 3;
    private static final int VERIFY_SMS_PASSWORD = 4;

    /**
     * Created on the first getInstance; the Retrofit service is built once in the constructor.
     */
    private static UserInfoManager userInfoManager = null;
    private final Api api;
    /**
     * A single listener slot: a later setActionCallBlack replaces the earlier one. Every use
     * checks for null, so with no listener set the dialog callbacks are dropped.
     */
    private ActionCallBlack callBlack;
    /**
     * The last activity whose receiver was registered. Held weakly so a finished activity can be
     * collected, and empty at first so the first startHeartbeat with a real activity registers.
     */
    private WeakReference<Activity> heartbeatActivity = new WeakReference<>(null);

    /**
     * Endpoints are relative to getBaseUrl. Each one answers with the raw JSONObject envelope that
     * call reads, except update, which is parsed straight into GameUpdateBean.
     */
    interface Api {
        @GET("api/app/info")
        Observable<JSONObject> appInfo();

        @GET("api/user/random-name")
        Observable<JSONObject> randomName(@Query("type") int type);

        @POST("api/user/login")
        Observable<JSONObject> login(@Body LoginAccountBean bean);

        @POST("api/user/register")
        Observable<JSONObject> register(@Body LoginAccountBean bean);

        @POST("api/sms/send")
        Observable<JSONObject> sendSms(@Body LoginBean bean);

        @POST("api/user/login-mobile")
        Observable<JSONObject> loginMobile(@Body LoginMobileBean bean);

        @POST("api/user/login-token")
        Observable<JSONObject> loginToken(@Body AppLoginBean bean);

        @POST("api/user/bind-info")
        Observable<JSONObject> bindInfo(@Body GameUserBean bean);

        @POST("api/user/reset-password")
        Observable<JSONObject> resetPassword(@Body UpdatePasswordBean bean);

        @POST("api/xh/add")
        Observable<JSONObject> addXh(@Body AddXhBean bean);

        @POST("api/xh/login")
        Observable<JSONObject> xhLogin(@Body LoginXhBean bean);

        @POST("api/role/upload")
        Observable<JSONObject> uploadRole(@Body GameUploadRoleBean bean);

        @GET("api/app/update")
        Observable<GameUpdateBean> update();

        @GET("api/app/activity")
        Observable<JSONObject> activityStatus();

        @GET("api/app/suspension")
        Observable<JSONObject> suspension();
    }

    public static UserInfoManager getInstance() {
        if (userInfoManager == null) {
            userInfoManager = new UserInfoManager();
        }
        return userInfoManager;
    }

    private UserInfoManager() {
        api = baseRetrofit().create(Api.class);
    }

    /**
     * Returns SERVER_URL as it stands when it is read, so it carries the configured address only
     * after Constants.init has run.
     */
    @Override
    protected String getBaseUrl() {
        return Constants.SERVER_URL;
    }

    public void setActionCallBlack(ActionCallBlack actionCallBlack) {
        this.callBlack = actionCallBlack;
    }

    /**
     * App settings: login tabs, icon, speed-up switch, device id.
     */
    public void getSdkAppInfo() {
        // Missing numeric or boolean keys read as 0 or false, and missing strings come back
        // through text, so each call overwrites every stored setting rather than keeping older
        // values.
        call(api.appInfo(), new Answer() {
            @Override
            void onSuccess(JSONObject data) {
                PreferenceManager preferenceManager = PreferenceManager.getInstance();
                preferenceManager.setAccount_login(data.getIntValue("account_login"));
                preferenceManager.setMobile_login(data.getIntValue("mobile_login"));
                preferenceManager.setApp_login(data.getIntValue("app_login"));
                preferenceManager.setGame_app_icon(text(data, "icon"));
                preferenceManager.setIsChangeSpeedv(data.getBooleanValue("is_change_speed"));
                preferenceManager.setAndroidID(text(data, "androidid"));
                // Posted after all the settings are written, so a subscriber reading
                // PreferenceManager sees the new icon.
                EventBus.getDefault().post(new MatchViewEvent());
            }
        });
    }

    public void getRamdomName(int type) {
        call(api.randomName(type), new Answer() {
            @Override
            void onSuccess(JSONObject data) {
                // The event carries nothing; subscribers read the stored name from
                // PreferenceManager.
                PreferenceManager.getInstance().setUser_RandName(text(data, "username"));
                EventBus.getDefault().post(new RandomNameEvent());
            }
        });
    }

    /**
     * type 1: from the login dialog, which gets the account's sub-account; type 0: saved-account
     * login under the loading banner, which goes straight on to the sub-account.
     */
    public void getAccountLogin(final LoginAccountBean bean, final int type, final Activity activity) {
        call(api.login(bean), new Answer() {
            @Override
            void onSuccess(JSONObject data) {
                // The password stored is the one from the request bean, not from the answer.
                saveLogin(data, bean.getPassword());
                // Any type other than 1 takes the saved-account path, not only 0.
                if (type == 1) {
                    if (callBlack != null) {
                        callBlack.mobilesucesss(xhBean(data));
                    }
                } else {
                    getXhLogin(xhBean(data), activity);
                }
            }

            @Override
            void onFail(String msg) {
                // The dialog path shows the message; the saved-account path posts
                // AccountErrorEvent instead, whatever the message.
                if (type == 1) {
                    fail(msg);
                } else {
                    EventBus.getDefault().post(new AccountErrorEvent());
                }
            }

            @Override
            void onCaptcha(String captchaUrl, String msg) {
                // Only the dialog path can open the captcha page; under the loading banner a
                // captcha demand ends like a failure.
                if (type == 1) {
                    EventBus.getDefault().post(new GameVerifyEvent(captchaUrl, VERIFY_ACCOUNT_LOGIN));
                } else {
                    EventBus.getDefault().post(new AccountErrorEvent());
                }
            }
        });
    }

    public void getRegister(final LoginAccountBean bean) {
        call(api.register(bean), new Answer() {
            @Override
            void onSuccess(JSONObject data) {
                // A successful registration is stored like a login and goes straight to the dialog
                // as one.
                saveLogin(data, bean.getPassword());
                if (callBlack != null) {
                    callBlack.mobilesucesss(xhBean(data));
                }
            }

            @Override
            void onCaptcha(String captchaUrl, String msg) {
                EventBus.getDefault().post(new GameVerifyEvent(captchaUrl, VERIFY_REGISTER));
            }
        });
    }

    public void getSmsCode(final LoginBean bean) {
        call(api.sendSms(bean), new Answer() {
            // Nothing is stored and the dialog is not told of success; only failures reach it,
            // through the default onFail.
            @Override
            void onSuccess(JSONObject data) {
            }

            @Override
            void onCaptcha(String captchaUrl, String msg) {
                // Any type other than "login", null included, counts as the password reset:
                // "find_password" gives VERIFY_SMS_PASSWORD (4).
                int fromType = "login".equals(bean.getType()) ? VERIFY_SMS_LOGIN : VERIFY_SMS_PASSWORD;
                EventBus.getDefault().post(new GameVerifyEvent(captchaUrl, fromType));
            }
        });
    }

    public void loginMobile(LoginMobileBean bean) {
        call(api.loginMobile(bean), new Answer() {
            @Override
            void onSuccess(JSONObject data) {
                // The password stored is the answer's password field, passed through text.
                saveLogin(data, text(data, "password"));
                if (callBlack != null) {
                    callBlack.mobilesucesss(xhBean(data));
                }
            }

            @Override
            void onCaptcha(String captchaUrl, String msg) {
                EventBus.getDefault().post(new GameVerifyEvent(captchaUrl, VERIFY_MOBILE_LOGIN));
            }
        });
    }

    /**
     * Login with the account and token another app (the game box) saved; goes on to its sub-account.
     * A captcha demand opens the verify page, which calls this again.
     */
    public void getGameBoxInfo(final Activity activity, final AppLoginBean bean) {
        call(api.loginToken(bean), new Answer() {
            @Override
            void onSuccess(JSONObject data) {
                // Stores the password already in PreferenceManager again, so this login keeps it
                // as it was.
                saveLogin(data, PreferenceManager.getInstance().getAccountPass());
                // Unlike the dialog logins, the sub-account goes out as GameXHEvent, not through
                // callBlack.
                EventBus.getDefault().post(new GameXHEvent(xhBean(data)));
            }

            @Override
            void onCaptcha(String captchaUrl, String msg) {
                // Opens the verify page directly with the caller's activity instead of posting
                // GameVerifyEvent; failures still use the default onFail.
                MaiySDKManager.getInstance().openkeVerify(activity, captchaUrl);
            }
        });
    }

    public void isBindPhone(GameUserBean bean) {
        call(api.bindInfo(bean), new Answer() {
            @Override
            void onSuccess(JSONObject data) {
                // A missing is_bind reads as 0, so an incomplete answer looks like an unbound
                // account.
                EventBus.getDefault().post(new BindPhoneEvent(data.getIntValue("is_bind"), text(data, "mobile")));
            }
        });
    }

    public void updatePassword(UpdatePasswordBean bean) {
        call(api.resetPassword(bean), new Answer() {
            @Override
            void onSuccess(JSONObject data) {
                // Only success is announced here; a rejected reset reaches the dialog through the
                // default onFail.
                EventBus.getDefault().post(new UpdatePasswordEvent());
            }
        });
    }

    public void addXiaoHao(AddXhBean bean) {
        call(api.addXh(bean), new Answer() {
            @Override
            void onSuccess(JSONObject data) {
                // The new sub-account reaches the dialog through the same mobilesucesss callback
                // as the logins.
                if (callBlack != null) {
                    callBlack.mobilesucesss(xhBean(data));
                }
            }
        });
    }

    /**
     * Logs the sub-account in: its name, login time and sign are stored, the account goes into the
     * shared account file, and GameSDKEvent lets the loading banner finish the login.
     */
    public void getXhLogin(final LoginXhBean bean, final Activity activity) {
        call(api.xhLogin(bean), new Answer() {
            @Override
            void onSuccess(JSONObject data) {
                PreferenceManager preferenceManager = PreferenceManager.getInstance();
                preferenceManager.setXHUserName(text(data, "xh_username"));
                preferenceManager.setGameLoginTime(text(data, "logintime"));
                preferenceManager.setGameAppSign(text(data, "sign"));
                // Without an activity the shared file is not written, but the preferences, the
                // callback and the event still follow.
                if (activity != null) {
                    SaveAccountBean saveAccountBean = new SaveAccountBean();
                    saveAccountBean.setUsername(preferenceManager.getUserName());
                    saveAccountBean.setPhone(preferenceManager.getUserName());
                    saveAccountBean.setPassword(preferenceManager.getAccountPass());
                    saveAccountBean.setXh_name(preferenceManager.getXHUserName());
                    saveAccountBean.setToken(preferenceManager.getAccessToken());
                    // isAuth is 0 only when the stored authentication is exactly "0"; every other
                    // value gives 1.
                    saveAccountBean.setIsAuth(preferenceManager.getAuthentication().equals("0") ? 0 : 1);
                    saveAccountBean.setPackage_name(activity.getPackageName());
                    saveAccountBean.setUpdateDate(System.currentTimeMillis());
                    GameFileUtils.newInstance(activity).saveServerInfo(saveAccountBean);
                }
                // callBlack hears first and GameSDKEvent follows, both after the file write.
                if (callBlack != null) {
                    callBlack.xhLoginSucess(bean);
                }
                EventBus.getDefault().post(new GameSDKEvent());
            }

            @Override
            void onFail(String msg) {
                EventBus.getDefault().post(new AccountErrorEvent());
            }

            @Override
            void onCaptcha(String captchaUrl, String msg) {
                EventBus.getDefault().post(new AccountErrorEvent());
            }
        });
    }

    public void setRoleMsg(GameUploadRoleBean bean) {
        call(api.uploadRole(bean), new Answer() {
            @Override
            void onSuccess(JSONObject data) {
                // Success is only logged; failures reach the dialog through the default onFail
                // when a listener is set.
                LogUtil.d("UserInfoManager setRoleMsg uploaded");
            }
        });
    }

    /**
     * Asks for a version newer than this one (game-version header); opens the update prompt if there is one.
     */
    public void updateGame(final Activity activity) {
        // Subscribes directly instead of through call, so there is no code check: any answer with
        // non-null data opens the prompt, and errors are only logged.
        api.update().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GameUpdateBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GameUpdateBean gameUpdateBean) {
                if (gameUpdateBean != null && gameUpdateBean.getData() != null && activity != null) {
                    MaiySDKManager.getInstance().openUpdateGame(activity, gameUpdateBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("UserInfoManager updateGame " + e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getActivityStatus() {
        call(api.activityStatus(), new Answer() {
            @Override
            void onSuccess(JSONObject data) {
                // A missing status reads as false.
                PreferenceManager.getInstance().setActivityStatus(data.getBooleanValue("status"));
            }
        });
    }

    public void getSuspension() {
        call(api.suspension(), new Answer() {
            @Override
            void onSuccess(JSONObject data) {
                String msg = text(data, "msg");
                // An empty or missing msg posts no event at all; url may still be empty when msg
                // is set.
                if (!TextUtils.isEmpty(msg)) {
                    EventBus.getDefault().post(new SuspensionEvent(msg, text(data, "url")));
                }
            }
        });
    }

    /**
     * Starts the heartbeat service and listens for its messages (once per activity).
     */
    public void startHeartbeat(Activity activity) {
        // The service is started on every call; only the receiver registration is guarded.
        WebSocketService.startService(activity);
        // Compared by identity, so a new instance of the same activity registers again, while
        // repeated calls with one instance register once.
        if (heartbeatActivity.get() != activity) {
            heartbeatActivity = new WeakReference<>(activity);
            MaiySDKManager.getInstance().registerReceiver(activity);
        }
    }

    private void saveLogin(JSONObject data, String password) {
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        // text turns missing keys into "", so an answer without a token replaces the stored token
        // with "".
        preferenceManager.setUserName(text(data, "username"));
        preferenceManager.setAccessToken(text(data, "token"));
        preferenceManager.setAccountPass(password);
    }

    private static LoginXhBean xhBean(JSONObject data) {
        LoginXhBean loginXhBean = new LoginXhBean();
        // xh_username goes in as read and is null when absent, while is_default goes through text
        // and is never null.
        loginXhBean.setXh_username(data.getString("xh_username"));
        loginXhBean.setIs_default(text(data, "is_default"));
        return loginXhBean;
    }

    /**
     * getString gives null for a missing key and the text of a non-string value; the null becomes
     * "", so callers never store null.
     */
    private static String text(JSONObject data, String key) {
        String value = data.getString(key);
        return value == null ? "" : value;
    }

    /** Hands a message the player has not seen yet (null: already shown) to the dialog. */
    private void fail(String msg) {
        if (callBlack != null && msg != null) {
            callBlack.mobileFail(msg);
        }
    }

    /**
     * All requests but update pass through here. The Disposable is not kept, and the Answer runs
     * on the main thread.
     */
    private void call(Observable<JSONObject> observable, final Answer answer) {
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JSONObject result) {
                // A missing data object becomes an empty one, so onSuccess never gets null and
                // text reads "" for every key.
                JSONObject data = result.getJSONObject("data");
                if (data == null) {
                    data = new JSONObject();
                }
                // getIntValue makes a missing code 0, which takes the failure branch: {"msg":"x"}
                // gives onFail("x").
                int code = result.getIntValue("code");
                if (code == CODE_OK) {
                    answer.onSuccess(data);
                } else if (code == CODE_CAPTCHA) {
                    // The captcha page comes from data.captcha_url, while the message comes from
                    // the top level of the answer.
                    answer.onCaptcha(text(data, "captcha_url"), text(result, "msg"));
                } else {
                    // For -10 the message has already been shown, so null goes on and fail shows
                    // nothing; any other code passes msg.
                    answer.onFail(code == CODE_SHOWN ? null : text(result, "msg"));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport and parse errors reach onFail with a fixed message, so the dialog path
                // shows it and the banner paths post AccountErrorEvent.
                LogUtil.e("UserInfoManager request failed " + e);
                answer.onFail("网络请求失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * An inner class, so its default onFail can reach fail and callBlack; subclasses override only
     * the outcomes they handle differently. By default a captcha demand is a plain failure
     * carrying the server's msg.
     */
    private abstract class Answer {
        abstract void onSuccess(JSONObject data);

        void onFail(String msg) {
            fail(msg);
        }

        void onCaptcha(String captchaUrl, String msg) {
            onFail(msg);
        }
    }

    /**
     * The login dialog's listener: mobilesucesss gets the sub-account after a login, a
     * registration or a new sub-account, mobileFail gets a message to show, and xhLoginSucess gets
     * the bean once the sub-account is logged in.
     */
    public interface ActionCallBlack {
        void mobilesucesss(LoginXhBean loginXhBean);

        void mobileFail(String msg);

        void xhLoginSucess(LoginXhBean loginXhBean);
    }
}
