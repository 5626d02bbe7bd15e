/*
 * Holder for role data that the game reports through PolymerChannelSdk.submitData; that method
 * passes it unchanged to the channel hook. Fields hold exactly what the game sets: nothing is
 * validated, defaulted or derived, except the coin balance, which the getter returns as text.
 * Unset strings stay null and unset ints stay 0, so a channel cannot tell "not set" from zero for
 * numeric fields.
 */
package fusion.mj.means.proxy;

/**
 * 上报角色数据的参数模板
 */
public class FusionUserExtraData {
    /**
     * The meaning of each value is not defined in this class; it is stored and returned as given.
     */
    private int dataType;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int professionId;
    private String profession;
    private int power;
    private int vip;
    /**
     * Read back only as a string through getBanlance.
     */
    private int remainCoinNum;  //游戏币余额
    private int partyId;
    private String partyName;
    private int roleCreateTime;
    private int roleLevelUpTime;
    private String roleGender;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * 游戏币余额，即setRemainCoinNum设置的值
     */
    public String getBanlance() {
        // Decimal text of the int, so 1500 gives "1500" and an unset balance gives "0".
        return String.valueOf(remainCoinNum);
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public int getPartyId() {
        return partyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public int getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(int roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public String getRoleGender() {
        return roleGender;
    }
}
