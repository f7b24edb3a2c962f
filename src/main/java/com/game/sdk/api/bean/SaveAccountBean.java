/*
 * Holds eight fields of one saved account. Each field has a setter, and all but phone also have a
 * getter.
 */
package com.game.sdk.api.bean;

/**
 * One entry of the shared account file (GameFileUtils).
 */
public class SaveAccountBean {
    private String username;
    /**
     * password and token are held as plain strings, with no encoding applied here.
     */
    private String password;
    private String phone;
    private String xh_name;
    private String token;
    /**
     * isAuth is a primitive int, so it reads 0 until set.
     */
    private int isAuth;
    private String package_name;
    /**
     * updateDate is a primitive long, so it reads 0 until set; its unit is whatever the writer
     * stores.
     */
    private long updateDate;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getXh_name() {
        return xh_name;
    }

    public String getToken() {
        return token;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public String getPackage_name() {
        return package_name;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setXh_name(String xh_name) {
        this.xh_name = xh_name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }
}
