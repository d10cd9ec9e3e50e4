/*
 * Plain holder the game fills through public fields; the getters add no checks or defaults, so an
 * unset string comes back null.
 */
package com.fenvoria.entity;

/**
 * The game's role, filled by the game. type is create, login, upLv or another event.
 */
public class RoleInfo {
    public String roleId;
    public String roleName;
    public String type;
    /**
     * Primitive fields such as this one default to 0, which can't be told apart from a real 0;
     * time and vipLevel behave the same.
     */
    public int roleLevel;
    public String serverId;
    public String serverName;
    public long time;
    public String partyName;
    public int vipLevel;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getType() {
        return type;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public long getTime() {
        return time;
    }

    public String getPartyName() {
        return partyName;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
