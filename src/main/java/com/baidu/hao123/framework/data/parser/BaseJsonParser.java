/*
 * Stores the success flag, code and message that IParser exposes; subclasses set these fields
 * while parsing with JsonParser helpers.
 */
package com.baidu.hao123.framework.data.parser;

abstract public class BaseJsonParser<T> extends JsonParser implements IParser<T> {

    protected boolean  mIsOk;
    protected String mCode;
    protected String mMessage;

    @Override
    public boolean getIsOk() {
        return mIsOk;
    }

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}
