/*
 * View contract that adds a way to show an error message to the user.
 */
package com.baidu.xifan.core.base;

import android.support.annotation.NonNull;

public interface RxView extends BaseView {

    void showError(@NonNull String message);
}
