/*
 * Stand-in for the searchbox permission library's DangerousPermissionManager
 * (com.baidu.searchbox.permission): the callback through which a request for dangerous
 * permissions reports whether its dialog showed and what the user answered.
 */
package com.baidu.searchbox.permission;

public final class DangerousPermissionManager {
    private DangerousPermissionManager() {
    }

    public interface RequestPermissionCallBack {
        void isAllAgree(Boolean isAllAgree);

        void isShow(String source, Boolean isShow);

        void requestResult(String permission, Boolean isAgree);
    }
}
