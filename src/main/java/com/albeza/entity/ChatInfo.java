/*
 * Carries the nine string fields of one chat message. Statistics.userChat calls every getter and
 * sends the values in the same order as the fields are declared here, after the common device and
 * user values.
 */
package com.albeza.entity;

/**
 * One chat line, reported to the statistics server.
 */
public class ChatInfo {
    /**
     * All fields start null. Any field left unset is sent as an empty string, because
     * Statistics.put turns null into "", which keeps every later value in its position.
     */
    private String chatType;
    private String clientIP;
    private String mapID;
    private String mapName;
    private String groupID;
    private String groupName;
    private String chatRoleID;
    private String chatRoleName;
    /**
     * The text is put into the request map as given, with no trimming or length limit applied
     * here.
     */
    private String chatContent;

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public String getMapID() {
        return mapID;
    }

    public void setMapID(String mapID) {
        this.mapID = mapID;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getChatRoleID() {
        return chatRoleID;
    }

    public void setChatRoleID(String chatRoleID) {
        this.chatRoleID = chatRoleID;
    }

    public String getChatRoleName() {
        return chatRoleName;
    }

    public void setChatRoleName(String chatRoleName) {
        this.chatRoleName = chatRoleName;
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }
}
