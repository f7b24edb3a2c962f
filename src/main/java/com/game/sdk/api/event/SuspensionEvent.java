/*
 * An immutable message and page pair; UserInfoManager.getSuspension posts it only when the
 * server's msg is non-empty.
 */
package com.game.sdk.api.event;

/**
 * The floating ball's activity message and page.
 */
public class SuspensionEvent {
    private final String msg;
    private final String url;

    public SuspensionEvent(String msg, String url) {
        this.msg = msg;
        this.url = url;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
