/*
 * Turns an incoming deep-link Uri into an in-app navigation and then closes itself. onCreate and
 * onNewIntent both pass their intent to parseIntentData, which records the start type, logs the
 * raw query through the injected StrategyLog and, only for the xifan scheme, reads the numeric
 * type and the JSON info parameter. For the share host these go to dispatchARouter, which picks an
 * ARouter route per type and falls back to the main route when a needed id is missing. Any other
 * host, or any parsing failure, also opens the main route. The activity finishes after every
 * intent, whether or not it navigated.
 */
package com.baidu.xifan.ui.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.my.MyUtils;
import com.google.common.base.Strings;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SchemeInterceptorActivity extends BaseDaggerActivity {

    private static final String TAG = "SchemeInterceptor";

    public static final String PARAM_KEY_TYPE = "type";

    private static final String PARAM_KEY_INFO = "info";

    private static final String SCHEME = "xifan";

    private static final String HOST_SHARE = "share";

    private static final String KEY_NID = "nid";

    private static final String KEY_UID = "uid";

    private static final String KEY_TID = "tid";

    private static final String KEY_POI = "poi";

    private static final String KEY_URL = "url";

    private static final String KEY_RELATED_TYPE = "relatedtype";

    private static final String KEY_SOURCE = "source";

    /**
     * Codes compared with the parsed type parameter in dispatchARouter; 0 and any code not listed
     * here lead to the main route.
     */
    private static final int TYPE_MAIN_PAGE = 0;

    private static final int TYPE_IMMERSE = 1;

    private static final int TYPE_POI_DETAIL = 2;

    private static final int TYPE_PERSONAL_DETAIL = 3;

    private static final int TYPE_TOPIC_DETAIL = 4;

    private static final int TYPE_H5_URL = 5;

    /**
     * Outside the 0 to 5 range; dispatchARouter sends it to the main route with mission_type set
     * to "1001".
     */
    public static final int TYPE_RED_PACKET = 1001;

    /**
     * Set by SchemeInterceptorActivity_MembersInjector.injectMLog; parseIntentData calls it inside
     * its own try, so a failure there is only logged.
     */
    @Inject
    StrategyLog mLog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handle arguments
        parseIntentData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() is not replaced here, so the new intent is handed to parseIntentData
        // directly.
        parseIntentData(intent);
    }

    private void parseIntentData(Intent intent) {
        // Runs before the null check, so even an intent without data marks the start as
        // third_part.
        XifanApplication.setStartType("third_part");
        Uri data = intent.getData();
        if (data != null) {
            String scheme = data.getScheme();
            String host = data.getHost();
            try {
                // Wrapped on its own so that a logging failure cannot stop the navigation below.
                mLog.userActionBackFlow(data.getQuery());
            } catch (Exception e) {
                Timber.e(e);
            }
            String type = data.getQueryParameter(PARAM_KEY_TYPE);
            // A missing or empty type becomes "0", the main page.
            if (TextUtils.isEmpty(type)) {
                type = String.valueOf(TYPE_MAIN_PAGE);
            }
            try {
                // A non-xifan scheme navigates nowhere; the activity only finishes.
                if (SCHEME.equals(scheme)) {
                    // A non-numeric type such as "abc" throws NumberFormatException, which the
                    // catch below turns into the main route.
                    int typeInt = Integer.parseInt(type);
                    String info = data.getQueryParameter(PARAM_KEY_INFO);
                    if (HOST_SHARE.equals(host)) {
                        dispatchARouter(typeInt, info);
                    } else {
                        gotoMainActivity();
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "SchemeInterceptor error");
                gotoMainActivity();
            }
        }
        // Reached on every path, including null data, so this activity always finishes after
        // handling an intent.
        finish();
    }

    /**
     * Each case reads the id it needs from the info JSON through queryParam. A malformed info
     * string or a non-numeric relatedtype throws, and parseIntentData's catch then opens the main
     * route.
     */
    private void dispatchARouter(int type, String info) throws JSONException {
        switch (type) {
            case TYPE_IMMERSE:
                String nid = queryParam(info, KEY_NID);
                String relatedType = queryParam(info, KEY_RELATED_TYPE);
                // Stays -1 when relatedtype is absent or empty; "3" becomes 3.
                int itemType = -1;
                if (!TextUtils.isEmpty(relatedType)) {
                    itemType = Integer.parseInt(relatedType);
                }
                // Opened even without a nid; nullToEmpty turns a null nid into "".
                ARouter.getInstance().build("/route/immerse")
                        .withString("cardTitle", "发现")
                        .withString("cardFrom", "share")
                        .withString("nid", Strings.nullToEmpty(nid))
                        .withInt("type", itemType)
                        .navigation(this);
                break;
            case TYPE_POI_DETAIL:
                String poiId = queryParam(info, KEY_POI);
                if (!TextUtils.isEmpty(poiId)) {
                    ARouter.getInstance()
                            .build("/route/poi/detail")
                            .withString("key_poi_id", poiId)
                            .navigation(this);
                } else {
                    gotoMainActivity();
                }
                break;
            case TYPE_PERSONAL_DETAIL:
                String uid = queryParam(info, KEY_UID);
                if (!TextUtils.isEmpty(uid)) {
                    MyUtils.startPersonalCenterActivity(Strings.nullToEmpty(uid));
                } else {
                    gotoMainActivity();
                }
                break;
            case TYPE_TOPIC_DETAIL:
                String tid = queryParam(info, KEY_TID);
                if (!TextUtils.isEmpty(tid)) {
                    ARouter.getInstance()
                            .build("/route/topic/detail")
                            .withString("key_topic_id", tid)
                            .navigation(this);
                } else {
                    gotoMainActivity();
                }
                break;
            case TYPE_H5_URL:
                String url = queryParam(info, KEY_URL);
                if (!TextUtils.isEmpty(url)) {
                    ARouter.getInstance().build("/route/browser")
                            .withString("url", url)
                            .navigation(this);
                } else {
                    gotoMainActivity();
                }
                break;
            case TYPE_RED_PACKET:
                // Yields "1001", passed on as a string extra.
                String state = String.valueOf(TYPE_RED_PACKET);
                ARouter.getInstance().build("/route/main")
                        .withString("mission_type", state)
                        .navigation(this);
                break;
            // Also covers unlisted codes such as 6.
            case TYPE_MAIN_PAGE:
            default:
                gotoMainActivity();
                break;
        }
    }

    private void gotoMainActivity() {
        ARouter.getInstance().build("/route/main").navigation(this);
    }

    @Nullable
    public static String queryParam(String infoStr, @NonNull String key) throws JSONException {
        Timber.tag(TAG).d("infoStr = %s", infoStr);
        if (TextUtils.isEmpty(infoStr)) {
            return null;
        }
        JSONObject infoReader = new JSONObject(infoStr);
        String value = null;
        if (infoReader.has(key)) {
            value = infoReader.getString(key);
        }
        Timber.tag(TAG).d("query %s = %s", key, value);
        return value;
    }
}
