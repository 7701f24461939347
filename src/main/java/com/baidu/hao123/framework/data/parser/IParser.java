/*
 * The result of parsing a server reply, read through three getters.
 */
package com.baidu.hao123.framework.data.parser;

/**
 * The outcome of parsing a server reply: whether it is ok, and its code and message.
 */
public interface IParser<T> {
    boolean getIsOk();

    String getCode();

    String getMessage();
}
