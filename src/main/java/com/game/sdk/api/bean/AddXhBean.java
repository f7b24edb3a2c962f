package com.game.sdk.api.bean;

/**
 * New sub-account name, sent by UserInfoManager.addXiaoHao.
 */
public class AddXhBean {
    private String xh_name;

    public void setXh_name(String xh_name) {
        this.xh_name = xh_name;
    }
}
