// Stand-in for the Qianyou channel SDK: the role sdkRoleInfo is given.
package com.pgame.sdkall.entity;

public class RoleInfos {
    public int infoType;
    public String roleId, roleLevel, serverId, roleName, serverName, createRoleTime, balance, partyName,
            roleUpLevelTime, vip;

    public void setInfoType(int v) { infoType = v; }
    public void setRoleId(String v) { roleId = v; }
    public void setRoleLevel(String v) { roleLevel = v; }
    public void setServerId(String v) { serverId = v; }
    public void setRoleName(String v) { roleName = v; }
    public void setServerName(String v) { serverName = v; }
    public void setCreateRoleTime(String v) { createRoleTime = v; }
    public void setBalance(String v) { balance = v; }
    public void setPartyName(String v) { partyName = v; }
    public void setRoleUpLevelTime(String v) { roleUpLevelTime = v; }
    public void setVip(String v) { vip = v; }
}
