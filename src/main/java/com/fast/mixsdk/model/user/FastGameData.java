/*
 * Mutable holder for the role snapshot passed to submitGameData. All fields are null or 0 until
 * set, and the setters store values without checks.
 */
package com.fast.mixsdk.model.user;

/**
 * The role data the game submits. Levels, ids and the create time (ms) are text.
 */
public class FastGameData {
    /**
     * An int code chosen by the caller; the demo sends 3.
     */
    private int dataType;
    /**
     * roleLevel is a String here but an int in FastPayParams, so the same level is "10" here and
     * 10 there.
     */
    private String serverId, serverName, roleId, roleName, roleLevel, professionId, profession;
    /**
     * createRoleTime holds milliseconds as text; "1000" is one second after the epoch.
     */
    private String vipLevel, partyId, partyName, createRoleTime;
    /**
     * These are longs, so amounts above Integer.MAX_VALUE, such as 3000000000, fit.
     */
    private long power, moneyNum;

    public int getDataType() { return dataType; }
    public void setDataType(int v) { dataType = v; }
    public String getServerId() { return serverId; }
    public void setServerId(String v) { serverId = v; }
    public String getServerName() { return serverName; }
    public void setServerName(String v) { serverName = v; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String v) { roleId = v; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String v) { roleName = v; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String v) { roleLevel = v; }
    public String getProfessionId() { return professionId; }
    public void setProfessionId(String v) { professionId = v; }
    public String getProfession() { return profession; }
    public void setProfession(String v) { profession = v; }
    public long getPower() { return power; }
    public void setPower(long v) { power = v; }
    public String getVipLevel() { return vipLevel; }
    public void setVipLevel(String v) { vipLevel = v; }
    public long getMoneyNum() { return moneyNum; }
    public void setMoneyNum(long v) { moneyNum = v; }
    public String getPartyId() { return partyId; }
    public void setPartyId(String v) { partyId = v; }
    public String getPartyName() { return partyName; }
    public void setPartyName(String v) { partyName = v; }
    public String getCreateRoleTime() { return createRoleTime; }
    public void setCreateRoleTime(String v) { createRoleTime = v; }
}
