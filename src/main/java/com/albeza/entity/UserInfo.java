/*
 * Holds the logged-in user's identifiers. The login and switch-account notifiers deliver it, and
 * User keeps it for Statistics reports.
 */
package com.albeza.entity;

/**
 * The user the channel logged in.
 */
public class UserInfo {
    private String uid;
    private String userName;
    private String token;
    private String platformUid;

    /**
     * Statistics sends getUID and getUserName; the token is not sent.
     */
    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * platformUid has a setter but no getter, so this class never reads it back.
     */
    public void setPlatformUid(String platformUid) {
        this.platformUid = platformUid;
    }
}
