/*
 * Callbacks that a page forwards to a view so it can follow start, pause, stop, destruction, new
 * intents and state saving.
 */
package com.baidu.hao123.framework.widget;

import android.content.Intent;
import android.os.Bundle;

/**
 * The lifecycle of the page, handed on to a view that needs it.
 */
public interface IViewCycle {
    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);
}
