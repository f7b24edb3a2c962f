package com.game.sdk.api.event;

/**
 * The server asks for a captcha: its page, and which request (LoginDialog.sendRequestApi) to send again.
 */
public class GameVerifyEvent {
    /**
     * This is "" when the server's answer carries no captcha_url.
     */
    private final String captchaUrl;
    /**
     * One of UserInfoManager's VERIFY_ values, 0 to 4. An SMS code request maps to 0 for login and
     * to 4 otherwise.
     */
    private final int fromType;

    public GameVerifyEvent(String captchaUrl, int fromType) {
        this.captchaUrl = captchaUrl;
        this.fromType = fromType;
    }

    public String getCaptchaUrl() {
        return captchaUrl;
    }

    public int getFromType() {
        return fromType;
    }
}
