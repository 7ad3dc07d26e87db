/*
 * Collects the role data through setters. OneUser.submitExtraData hands it unchanged to the
 * channel's user plugin. Strings that are never set stay null.
 */
package com.jalnovel;

/**
 * The role data that the game submits to the channel.
 */
public class UserExtraData {

    private String dataType;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String moneyNum;
    /**
     * A long, so a creation time that is never set is 0 rather than null.
     */
    private long roleCTime;

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }
}
