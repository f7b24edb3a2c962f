package com.game.sdk.api.event;

/**
 * The server's answer to isBindPhone: is_bind 1 with the bound phone, or 0.
 */
public class BindPhoneEvent {
    private final int is_bind;
    /**
     * This is "" rather than null when the server's answer has no mobile, because
     * UserInfoManager.text replaces a missing value.
     */
    private final String mobile;

    public BindPhoneEvent(int is_bind, String mobile) {
        this.is_bind = is_bind;
        this.mobile = mobile;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public String getMobile() {
        return mobile;
    }
}
