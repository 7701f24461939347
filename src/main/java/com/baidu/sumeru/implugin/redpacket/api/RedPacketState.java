/*
 * Lists the red packet states, each with a numeric code returned by getValue and a Chinese
 * description. The declaration order differs from the code order, so compare states by getValue,
 * not ordinal().
 */
package com.baidu.sumeru.implugin.redpacket.api;

public enum RedPacketState {

    CREATE(0, "创建"),
    PAYING(1, "付款中"),
    PAYED(2, "付款完成"),

    UNGRAB(7, "还未领取"),
    GRABING(8, "领取中"),
    GRABED(9, "领取完毕"),

    EXPIRED(3, "已经过期"),
    REFUNDING(4, "正在退款"),
    REFUNDED(5, "退款成功"),
    FORBIDDEN(6, "封禁"),

    ;

    RedPacketState(int state, String desc) {
        mValue = state;
        mDesc = desc;
    }

    private int mValue;
    private String mDesc;

    public int getValue() {
        return mValue;
    }
}
