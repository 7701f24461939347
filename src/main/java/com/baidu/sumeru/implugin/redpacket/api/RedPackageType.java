/*
 * Two kinds of red packet, each tied to a fixed integer that getValue hands to the service.
 */
package com.baidu.sumeru.implugin.redpacket.api;

/**
 * A red packet for one person or for a group; the value is the service's "type".
 */
public enum RedPackageType {
    SINGLEPACKET(0),
    GROUPPACKET(1);

    private final int mValue;

    RedPackageType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
