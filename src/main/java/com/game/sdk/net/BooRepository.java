/*
 * Builds the Retrofit client that subclasses use for signed API calls. Each outgoing request first
 * passes httpHeadInterceptor, which attaches a timestamp, random strings, an MD5-based signature
 * and game, device and user identifiers read from PreferenceManager. It then passes
 * httpLoggingInterceptor, which logs every line and scans it for a server reply whose code is -10.
 * When one is found, its msg is shown as a toast on the main thread and a NetErrorEvent is posted
 * on the EventBus. Subclasses supply the base URL through getBaseUrl.
 */
package com.game.sdk.net;

import android.os.Build;
import android.text.TextUtils;

import com.game.sdk.api.event.NetErrorEvent;
import com.game.sdk.dialog.Constants;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.Md5Util;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.ToastCommom;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public abstract class BooRepository {
    private static final String BASE_URL = "";

    /**
     * Receives each log line OkHttp produces. Once baseRetrofit sets level BODY, these lines
     * include response bodies, so toastError can inspect the server's JSON reply.
     */
    private final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
            new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtil.d("返回结果  UserInfoManager " + message);
                    toastError(message);
                }
            }
    );

    private void toastError(String message) {
        // Parsing runs on the io scheduler and the result is delivered on the main thread, because
        // a toast must be shown from the UI thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // A cheap substring check comes before parsing. Header or non-JSON lines that
                // contain -10 make new JSONObject throw, and the catch absorbs that. Only a
                // top-level code equal to "-10" emits, so {"code":"-10","msg":"x"} emits x.
                if(message.contains("-10")) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(message);
                        if(jsonObject.getString("code").equals("-10")){
                            String msg = jsonObject.getString("msg");
                            e.onNext(msg);
                        }
                    } catch (JSONException error) {
                        error.printStackTrace();
                    }
                }
            }}).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(String msg) {
                        LogUtil.d("query11111-== getBoxLoginInfo   adID  "+msg);
                        // Shows the server's msg using the application held by MaiySDKManager,
                        // then posts a NetErrorEvent for EventBus subscribers.
                        ToastCommom.ToastShow(MaiySDKManager.getInstance().mApplication, msg, 2000, 0);
                        EventBus.getDefault().post(new NetErrorEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Rebuilds every request with extra headers. Values are read from PreferenceManager on each
     * call, so a token or user name saved after the client was built is still sent. Optional
     * headers are added only when they are non-empty.
     */
    private final Interceptor httpHeadInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request.Builder requestBuilder = originalRequest.newBuilder();
            long timestamp = System.currentTimeMillis() / 1000;
            Random random = new Random();
            // nextInt(20) yields 0 to 19, modulo 11 maps that to 0 to 10, and adding 10 gives 10
            // to 20. For example, 15 % 11 = 4, so Nonce is 14.
            int noncestr = random.nextInt(20) % (20 - 10 + 1) + 10;
            requestBuilder.addHeader("Nonce", noncestr + "");
            String token = PreferenceManager.getInstance().getAccessToken();
            String username = PreferenceManager.getInstance().getUserName();
            String xhUsername = PreferenceManager.getInstance().getXHUserName();
            String randomStr = Md5Util.createRandomStr1(12);
            // 签名: md5(createRandomStr1(时间戳 + 随机串 + 密钥))
            String signStr = timestamp + randomStr + "YOUR_SIGN_SECRET";
            String sign = Md5Util.createRandomStr1(signStr);

            // The output of createRandomStr1 on that string is hashed once more with md5 and sent
            // as the sign header.
            String signStr1 = Md5Util.md5(sign);
            requestBuilder.addHeader("timestamp", timestamp + "");
            requestBuilder.addHeader("noncestr", randomStr);
            requestBuilder.addHeader("sign", signStr1);
            requestBuilder.addHeader("sdk-version", "3.0");
            requestBuilder.addHeader("appid", PreferenceManager.getInstance().getGameAppid());
            requestBuilder.addHeader("game-id", PreferenceManager.getInstance().getGameId());
            requestBuilder.addHeader("agent", PreferenceManager.getInstance().getGameChannel());
            requestBuilder.addHeader("device", "2");
            requestBuilder.addHeader("game-version", PreferenceManager.getInstance().getGameAppversion());
            // The captcha headers are sent only while Constants.isVerifyPassed is true, and they
            // carry the stored captcha values.
            if (Constants.isVerifyPassed) {
                requestBuilder.addHeader("captcha-randstr", Constants.captcharandstr);//String 验证码flase，必传参数
                requestBuilder.addHeader("captcha-ticket", Constants.captchaticket);//String 验证码flase，必传参数
            }

            String deviceID = PreferenceManager.getInstance().getSdkDeviceId();
            String oaid = PreferenceManager.getInstance().getSdkDeviceOaid();
            LogUtil.e("deviceID-----   " + deviceID + "   oaid---  " + oaid);
            if (!TextUtils.isEmpty(oaid)) {
                requestBuilder.addHeader("oaid", oaid);
            }
            if (!TextUtils.isEmpty(deviceID)) {
                requestBuilder.addHeader("imeil", deviceID);
            }
            requestBuilder.addHeader("deviceinfo", Build.MODEL);

            if (!TextUtils.isEmpty(PreferenceManager.getInstance().getAndroidID())) {
                requestBuilder.addHeader("androidid", PreferenceManager.getInstance().getAndroidID());
            }

            if (!TextUtils.isEmpty(xhUsername)) {
                requestBuilder.addHeader("xh-username", xhUsername);
            }
            if (!TextUtils.isEmpty(token)) {
                requestBuilder.addHeader("token", token);
            }
            if (!TextUtils.isEmpty(username)) {
                requestBuilder.addHeader("username", username);
            }
            Request request = requestBuilder.build();
            return chain.proceed(request);

        }
    };

    /**
     * Interceptors run in the order they are added, so the logging interceptor sees each request
     * after its headers are attached. Connects and reads time out after 60 seconds, and failed
     * connections are retried.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(httpHeadInterceptor)
            .addInterceptor(httpLoggingInterceptor)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();


    protected Retrofit baseRetrofit() {
        // Sets full body logging on every call. toastError needs the BODY level to receive the
        // response JSON.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // FastJsonConverterFactory converts the responses, and RxJava calls subscribe on the io
        // scheduler by default. A null from getBaseUrl falls back to BASE_URL.
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(getBaseUrl() == null ? BASE_URL : getBaseUrl());
        return builder.build();
    }

    /**
     * Subclasses return their API's base URL; returning null selects BASE_URL instead.
     */
    protected abstract String getBaseUrl();

}
