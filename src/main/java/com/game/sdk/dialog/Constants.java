package com.game.sdk.dialog;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's shared values. The server address and the pages under it come from the setting
 * server_url in assets/game_sdk.properties (init is called by PreferenceManager.init).
 */
public class Constants {
    /**
     * server_url must end with "/", because the pages below are appended with no separator: "a/" +
     * "pay" gives "a/pay".
     */
    public static String SERVER_URL = "";
    public static String GAME_KEFU_URL = "";
    public static String USER_CENTER_URL = "";
    public static String XH_CENTER_URL = "";
    public static String GAME_PAY_URL = "";

    // Key of the shared account file (GameFileUtils), 32 bytes: AES-256
    public static final String AES256KEY = "gSdk7Acc0untF1leKey32BytesLong!!";

    public static int LOGINTYPE = 0;
    public static boolean isShow = false;
    public static boolean isClickActivity = false;
    public static boolean isStartaccelerator = false;

    // Captcha passed: the values the next requests carry (BooRepository)
    public static boolean isVerifyPassed = false;
    public static String captcharandstr = "";
    public static String captchaticket = "";

    /**
     * Must run before any request or page is opened; until then every URL here is "". A missing
     * file or key leaves SERVER_URL as "".
     */
    public static void init(Context context) {
        SERVER_URL = setting(context, "server_url");
        GAME_KEFU_URL = SERVER_URL + "kefu";
        USER_CENTER_URL = SERVER_URL + "user-center";
        XH_CENTER_URL = SERVER_URL + "xh-center";
        GAME_PAY_URL = SERVER_URL + "pay";
    }

    /** A setting of assets/game_sdk.properties, "" when it is not set. */
    public static String setting(Context context, String name) {
        Properties properties = new Properties();
        // The file is read again on every call. If it is missing, the stack trace is printed and
        // the default is returned.
        try (InputStream in = context.getAssets().open("game_sdk.properties")) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties.getProperty(name, "");
    }
}
