/*
 * Event payload holding a string type, an int type and any object; each setter returns this so an
 * event can be built in one chained expression. The constants are string type values for login
 * results and first-shoot guidance.
 */
package com.baidu.ugc;

public class UgcMessageEvents {

    public static final String OBJ_TO_LOGIN_ERROR = "login_error";
    public static final String OBJ_TO_LOGIN_SUCCESS = "login_success";
    public static final String NOT_SHOOT_GUIDE_USER = "no_first_shoot_user";
    public static final String IS_FIRST_SHOOT_USER = "is_first_shoot_user";
    public static final String FIRST_SHOOT_GUIDE = "first_shoot_guide";

    public String type;
    public int intType;
    public Object obj;

    public UgcMessageEvents setType(String type) {
        this.type = type;
        return this;
    }

    public UgcMessageEvents setType(int type) {
        this.intType = type;
        return this;
    }

    public UgcMessageEvents setObj(Object obj) {
        this.obj = obj;
        return this;
    }

}
