/*
 * Carries a signature string; the message defaults to UpdateSignatureEvent.
 */
package com.baidu.xifan.ui.event;

/**
 *
 * 更新签名
 */

public class UpdateSignatureEvent extends Event {
    public String signature;

    public UpdateSignatureEvent(String signature) {
        this.signature = signature;
    }
}
