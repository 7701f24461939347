/*
 * Checked exception that carries a server error number and message, with constants for the error
 * numbers the code knows about.
 */
package com.baidu.xifan.core.network;

public class ServerException extends Exception{

    /**
     * Note that failure is 1 and success is 0.
     */
    public static final int ERROR_CODE_FAILURE = 1;
    public static final int ERROR_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_AUTHORITY = 5003;
    public static final int ERROR_CODE_SERVER = 5000;
    public static final int ERROR_CODE_COMMENT_MORE = 12003;
    public static final int ERROR_CODE_COMMENT_CHECK = 12004;
    public static final int ERROR_CODE_FOLLOW_MAX = 13003;
    public static final int ERROR_CODE_NAME_ALREADY = 15002;
    public static final int ERROR_CODE_NAME_SEVEN_DAY = 15003;
    public static final int ERROR_CODE_NAME_ILLEGAL = 15004;

    /**
     * Public and mutable, so handlers can read or change the code directly.
     */
    public int errno;

    public String errmsg;

    public ServerException(int errno, String errmsg) {
        // Also passed to super, so getMessage() returns the same text as errmsg.
        super(errmsg);
        this.errno = errno;
        this.errmsg = errmsg;
    }
}
