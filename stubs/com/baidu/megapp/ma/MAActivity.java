package com.baidu.megapp.ma;

import android.app.Activity;

/** Stand-in for the plug-in host's activity base: the plug-in runs inside the app, so a plain activity. */
public class MAActivity extends Activity {
}
