package fusion.mj.communal.bean;

/**
 * 实名认证信息
 */
public class CheckRealNameInfo {
}
