/*
 * Plain holder of the string fields that describe the player's role. The game fills it through
 * setters, and Payment and User pass the same object on to the channel adapters.
 */
package com.albeza.entity;

/**
 * The game's role, as the game reports it.
 */
public class GameRoleInfo {
    /**
     * Every field is a String, including numeric-looking ones such as level, VIP level and
     * balance, so the game formats numbers itself and nothing here checks them.
     */
    private String serverID;
    private String serverName;
    private String gameRoleID;
    private String gameRoleName;
    private String gameRoleLevel;
    private String vipLevel;
    private String gameBalance;
    private String partyName;
    /**
     * roleCreateTime is also kept as a string, in whatever format the game passes.
     */
    private String roleCreateTime;
    // the game reports no power; the channel is given none
    private String gameRolePower;

    public String getServerID() {
        return serverID;
    }

    /**
     * The setters store the value as given; null is accepted and reads back as null.
     */
    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameRoleLevel() {
        return gameRoleLevel;
    }

    public void setGameRoleLevel(String gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameBalance() {
        return gameBalance;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getGameRolePower() {
        return gameRolePower;
    }
}
