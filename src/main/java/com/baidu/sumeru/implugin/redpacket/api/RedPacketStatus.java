/*
 * Pairs each service error code with a fixed text; 0 means a successful grab and every other
 * constant a failure.
 */
package com.baidu.sumeru.implugin.redpacket.api;

/**
 * Error codes of the red packet service's answers ("error_code"). Compare with getValue().
 */
public enum RedPacketStatus {

    GrabSuccess(0, "领取成功"),
    E_REDPACKET_UNKNOWN(1, "未知错误"),
    E_REDPACKET_SERVER_UNAVAILABLE(2, "服务暂不可用"),
    E_REDPACKET_INTERNAL_SERVER_ERROR(3, "服务器内部错误"),
    E_REDPACKET_BAD_PARAM(4, "参数错误"),
    E_REDPACKET_BAD_SIGN(5, "签名错误"),
    E_REDPACKET_BAD_COUNT_OR_AMOUNT(6, "红包个数或金额错误"),
    E_REDPACKET_NOT_EXIST(7, "红包不存在"),
    E_REDPACKET_NO_SUB_REDPACKET(8, "红包已抢完"),
    E_REDPACKET_GRABED(9, "已经领取过"),
    E_REDPACKET_EXPIRED(10, "红包已过期"),
    E_REDPACKET_UNPAYD(11, "红包未支付"),
    E_REDPACKET_UNAUTH(12, "未开通红包服务"),
    E_REDPACKET_ACCOUNT_FROZED(13, "账户已冻结"),
    E_REDPACKET_RCS_DENY(14, "风控拒绝"),
    /**
     * The only negative code, sitting apart from the service codes that run 0 to 14.
     */
    E_GET_VALUE_ERR(-1, "获取数据失败"),
    ;

    RedPacketStatus(int value, String desc) {
        mValue = value;
        mDesc = desc;
    }

    private int mValue;
    private String mDesc;

    /**
     * There is no lookup from an integer back to a constant, so callers match a received code
     * against each getValue.
     */
    public int getValue() {
        return mValue;
    }

    public String getDesc() {
        return mDesc;
    }
}
