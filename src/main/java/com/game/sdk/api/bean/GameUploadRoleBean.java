/*
 * Holds eight role fields, each filled by a setter. The class declares no getters, so it never
 * reads the values back itself.
 */
package com.game.sdk.api.bean;

/**
 * Role uploaded by UserInfoManager.setRoleMsg.
 */
public class GameUploadRoleBean {
    private String username;
    private String xh_username;
    private String roleid;
    private String rolename;
    private String rolelevel;
    /**
     * Every value is a String, including rolelevel and zoneid, so any number is converted by the
     * caller before it is set.
     */
    private String zoneid;
    private String zonename;
    private String ext;

    /**
     * Setters store the value as given; null is accepted.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setXh_username(String xh_username) {
        this.xh_username = xh_username;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public void setZonename(String zonename) {
        this.zonename = zonename;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
