// Stand-in for the outside channel SDK, written for this module; not the real thing.
package com.quicksdk.entity;

/** Role data; the stand-in reads (and logs) only the fields that have getters. */
public class GameRoleInfo {
    private String serverID, serverName, gameRoleName, gameRoleID, gameBalance, vipLevel,
            gameUserLevel, partyName, roleCreateTime, partyId, gameRoleGender, gameRolePower,
            partyRoleId, partyRoleName, professionId, profession, friendlist;

    public String getServerID() { return serverID; }
    public void setServerID(String v) { serverID = v; }
    public String getServerName() { return serverName; }
    public void setServerName(String v) { serverName = v; }
    public String getGameRoleName() { return gameRoleName; }
    public void setGameRoleName(String v) { gameRoleName = v; }
    public String getGameRoleID() { return gameRoleID; }
    public void setGameRoleID(String v) { gameRoleID = v; }
    public String getGameBalance() { return gameBalance; }
    public void setGameBalance(String v) { gameBalance = v; }
    public String getVipLevel() { return vipLevel; }
    public void setVipLevel(String v) { vipLevel = v; }
    public String getGameUserLevel() { return gameUserLevel; }
    public void setGameUserLevel(String v) { gameUserLevel = v; }
    public String getRoleCreateTime() { return roleCreateTime; }
    public void setRoleCreateTime(String v) { roleCreateTime = v; }
    /**
     * From here on the fields have setters but no getters in this stub, so their values are never
     * read back, unlike the real bean.
     */
    public void setPartyName(String v) { partyName = v; }
    public void setPartyId(String v) { partyId = v; }
    public void setGameRoleGender(String v) { gameRoleGender = v; }
    public void setGameRolePower(String v) { gameRolePower = v; }
    public void setPartyRoleId(String v) { partyRoleId = v; }
    public void setPartyRoleName(String v) { partyRoleName = v; }
    public void setProfessionId(String v) { professionId = v; }
    public void setProfession(String v) { profession = v; }
    public void setFriendlist(String v) { friendlist = v; }
}
