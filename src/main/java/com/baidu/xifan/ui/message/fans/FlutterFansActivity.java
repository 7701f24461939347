/*
 * Hosts a Flutter view whose initial route is built from the launch extras, and answers calls that
 * the Flutter side makes over a request MethodChannel. onCreate registers the channels, attaches
 * the main presenter and registers with the EventBus; onDestroy undoes all three and also detaches
 * every per-request list presenter. A list request reads a JSON string argument, fills empty
 * values from the launch fields, and gives a NetworkService observable to a new
 * FlutterFansPresenter, which turns the reply into JSON with Gson and completes that call's
 * Flutter Result. Follow changes that arrive on the EventBus are sent back to Flutter as
 * refreshData on a second channel.
 */
package com.baidu.xifan.ui.message.fans;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.AttentionOptBean;
import com.baidu.xifan.model.UserDataList;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.baidu.xifan.ui.my.MyAttentionListView;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.util.Utils;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/route/message/fanlist")
public class FlutterFansActivity extends BaseFlutterDaggerActivity implements MyAttentionListView {
    private static final String TAG = "FlutterFans";
    private static final boolean DEBUG = false;

    /**
     * Flutter calls arrive on the request channel; the response channel is used here only to push
     * refreshData to Flutter.
     */
    private static final String CHNNEL_REQUEST = "com.baidu.xifan.flutter.chan/request";
    private static final String CHNNEL_REPONSE = "com.baidu.xifan.flutter.chan/response";
    private static final String METHOD_UPDATE_FOLLOW = "updateFansFollow";
    private static final String METHOD_GOBACK = "goBack";
    private static final String METHOD_SHOWTOAST = "showToast";
    private static final String METHOD_GETFANS = "getFanList";
    private static final String METHOD_GETATTENTION = "getAttentionList";
    private static final String METHOD_OPEN_FANS = "openFansFollow";
    /**
     * Used as the error code of every failed Result reply in this class.
     */
    private static final String ERROR_NO = "-1000";

    /**
     * Stays attached for the activity's whole life; this class never gives it a channel Result, so
     * its callbacks never reply to Flutter.
     */
    private FlutterFansPresenter mFansPresenter = new FlutterFansPresenter();

    /**
     * Keeps one presenter per list request so onDestroy can detach them all; entries are never
     * removed, so the list grows by one with each request.
     */
    private final List<FlutterFansPresenter> mListPresenters = new ArrayList<>();

    @Autowired(name = "route")
    public String initialPath;

    @Autowired(name = "auth_id")
    public String authID;

    @Autowired(name = "isAttention")
    public boolean isAttention;

    @Autowired(name = "user_type")
    public String userType;

    @Autowired(name = "third_id")
    public String thirdId;

    /**
     * Value used for first_time when a fans-list request leaves it out.
     */
    private long firstTime;

    /**
     * Value used for start when a fans-list request leaves it out.
     */
    private long nextStart;

    private MethodChannel platformChannel;

    @Inject
    public NetworkService service;

    /**
     * Times in milliseconds, set in attachBaseContext, when the first Flutter frame is drawn, and
     * in onDestroy.
     */
    private long mStartTime;
    private long mEndTime;
    private long mRemainEndTime;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        mStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registryChannel();
        mFansPresenter.attachView(this);
        // After this call onEventMainThread gets FollowSuccessEvent posts; onDestroy unregisters.
        EventBus.get().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRemainEndTime = System.currentTimeMillis();
        mFansPresenter.detachView();
        // The list presenters are detached as well, so replies that arrive later find no view and
        // are dropped by FlutterFansPresenter.
        for (FlutterFansPresenter presenter : mListPresenters) {
            presenter.detachView();
        }
        EventBus.get().unregister(this);
    }

    /**
     * Creates a presenter tied to one Flutter Result and tracks it so onDestroy can detach it.
     */
    private FlutterFansPresenter newListPresenter(MethodChannel.Result result) {
        FlutterFansPresenter presenter = new FlutterFansPresenter();
        presenter.attachView(this);
        presenter.setChannelResult(result);
        mListPresenters.add(presenter);
        return presenter;
    }

    /**
     * Builds a query suffix from the launch fields; for example authID "42" and isAttention false
     * give ?{"auth_id":"42","isAttention":false}. If the JSON cannot be built, the result is an
     * empty string and the route is used without parameters.
     */
    private String makeRouteParam() {
        try {
            JSONObject top = new JSONObject();
            top.put("auth_id", authID);
            top.put("isAttention", isAttention);
            return "?" + top.toString();
        } catch (Exception e) {

        }

        return "";
    }

    @Override
    public FlutterView createFlutterView(Context context) {
        WindowManager.LayoutParams matchParent = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        FlutterNativeView nativeView = createFlutterNativeView();
        FlutterView flutterView = new FlutterView(this, null, nativeView);
        // Without an initialPath the view keeps its default route, and no JSON parameters are
        // passed.
        if (!TextUtils.isEmpty(initialPath)) {
            flutterView.setInitialRoute(initialPath + makeRouteParam());
        }
        flutterView.setLayoutParams(matchParent);
        // The view is set as the activity's content here and also returned.
        setContentView(flutterView);
        flutterView.addFirstFrameListener(new FlutterView.FirstFrameListener() {
            @Override
            public void onFirstFrame() {
                mEndTime = System.currentTimeMillis();
            }
        });

        return flutterView;
    }

    /**
     * When offline, shows a toast and, if a Result is given, fails that call with the network
     * message; returns whether the call may go on.
     */
    private boolean checkNetwork(MethodChannel.Result result) {
        if (!Utils.isNetworkConnected()) {
            Utils.showToast(XifanApplication.getContext(),
                    R.string.toast_fail_network);

            if (result != null) {
                result.error(ERROR_NO,
                        XifanApplication.getContext()
                                .getResources().getString(R.string.toast_fail_network),
                        ERROR_NO);
            }

            return false;
        }

        return true;
    }

    private void registryChannel() {
        platformChannel = new MethodChannel(getFlutterView(), CHNNEL_REPONSE);
        new MethodChannel(getFlutterView(), CHNNEL_REQUEST).setMethodCallHandler((call, result) -> {
            // JSON and cast errors thrown by the handlers below are caught at the end of this
            // block.
            try {
                // goBack is checked before the network test, so leaving the page works offline;
                // only this name is matched without regard to case.
                if (METHOD_GOBACK.equalsIgnoreCase(call.method)) {
                    chanGoBack(call, result);
                    return;
                }

                // showToast is ignored before the network test, so it never causes the offline
                // toast.
                if (METHOD_SHOWTOAST.equals(call.method)) {
                    return;
                }

                // All remaining methods need the network; when offline, checkNetwork has already
                // answered the call with an error.
                if (!checkNetwork(result)) {
                    return;
                }

                if (METHOD_GETFANS.equals(call.method)) {
                    chanGetFansList(call, result);
                } else if (METHOD_GETATTENTION.equals(call.method)) {
                    chanGetAttentionList(call, result);
                } else if (METHOD_UPDATE_FOLLOW.equals(call.method)) {
                    chanUpdateFansFollow(call, result);
                } else if (METHOD_OPEN_FANS.equals(call.method)) {
                    chanOpenFansFollow(call, result);
                }
            } catch (Exception e) {
            }
        });
    }

    private void chanGetFansList(MethodCall call, MethodChannel.Result result)
            throws JSONException {
        // The argument must be a JSON object string; anything else throws ClassCastException or
        // JSONException, which the channel handler catches.
        String jsonParam = (String) call.arguments;
        JSONObject params = new JSONObject(jsonParam);
        String id = params.optString("auth_id");
        // optLong uses nextStart only when the key is missing or not a number; for example
        // {"start":20} gives "20", and {} gives nextStart as a string.
        String start = "" + params.optLong("start", nextStart);
        long firstTime = params.optLong("first_time", this.firstTime);
        String type = params.optString("type");
        String thirdID = params.optString("third_id");

        // Empty or missing values fall back to the launch extras, so Flutter may send only the
        // fields that differ from them.
        String authId = TextUtils.isEmpty(id) ? this.authID : id;
        String authType = TextUtils.isEmpty(type) ? this.userType : type;
        String tID = TextUtils.isEmpty(thirdID) ? this.thirdId : thirdID;

        // Each request gets its own presenter, so every reply goes to the request that made it.
        newListPresenter(result).subscribeFlutter(
                service.getFansList(authId, start, firstTime, authType, tID));

    }

    private void chanGetAttentionList(MethodCall call, MethodChannel.Result result)
            throws JSONException {
        String jsonParam = (String) call.arguments;
        JSONObject params = new JSONObject(jsonParam);
        String id = params.optString("auth_id");
        // Unlike the fans list, a missing auth_id is sent as an empty string with no fallback to
        // authID, and the second argument is always 1.
        newListPresenter(result).subscribeFlutter(service.getAttentionList(id, 1));
    }

    @Subscribe
    public void onEventMainThread(FollowSuccessEvent event) {
        // Events without a bean or without an author id are ignored.
        if (event == null || event.mBean == null || TextUtils.isEmpty(event.mBean.authId)) {
            return;
        }

        try {
            JSONObject result = new JSONObject();
            result.put("auth_id", event.mBean.authId);
            result.put("follow_state", event.mBean.followState);
            String data = result.toString();
            // Uses platformChannel, which registryChannel set in onCreate before the EventBus
            // registration, so the channel exists whenever an event is delivered.
            platformChannel.invokeMethod("refreshData", data);
        } catch (Exception e) {
        }
    }

    private void chanUpdateFansFollow(MethodCall call, MethodChannel.Result result)
            throws JSONException {
        String jsonParam = (String) call.arguments;
        JSONObject params = new JSONObject(jsonParam);
        String authId = params.optString("auth_id");
        // optInt gives 0 when action is missing or not a number.
        int action = params.optInt("action");
        String authType = params.optString("type");
        String thirdId = params.optString("third_id");
        String eventID = params.optString("source");
        // A one-off presenter handles this call alone; it is not attached to the view or added to
        // mListPresenters, so onDestroy does not detach it.
        RxPresenter<MyAttentionListView, AttentionOptBean> presenter
                = new RxPresenter<MyAttentionListView, AttentionOptBean>() {
            @Override
            public void onSuccess(AttentionOptBean bean) {
                String data = null;
                // A non-zero error code still answers success, but Flutter then gets null instead
                // of the bean as JSON.
                if (bean.getErrorCode() == 0) {
                    try {
                        Gson gson = new Gson();
                        data = gson.toJson(bean);
                    } catch (Exception e) {
                        onError(e);
                        return;
                    }
                }

                result.success(data);
            }

            @Override
            protected void onError(Throwable e) {
                result.error(ERROR_NO, String.valueOf(e), null);
            }
        };
        presenter.subscribeFlutter(service.postFollowOper(authId, action, authType, thirdId, eventID));
    }

    private static void chanOpenFansFollow(MethodCall call, MethodChannel.Result result)
            throws JSONException {
        // The raw argument is passed as a String; any other type throws ClassCastException, which
        // the channel handler catches, and no reply is sent.
        MyUtils.startPersonalCenterActivity((String) call.arguments);
    }

    private void chanGoBack(MethodCall call, MethodChannel.Result result) {
        // Closes the activity without answering result.
        finish();
    }

    @Override
    public void showData(UserDataList data) {
    }

    /**
     * Presenter for one list request: it turns the user list into JSON with Gson and completes the
     * Flutter Result given by setChannelResult.
     */
    public static class FlutterFansPresenter extends RxPresenter<MyAttentionListView, UserDataList> {
        private MethodChannel.Result result;

        public void setChannelResult(MethodChannel.Result result) {
            this.result = result;
        }

        @Override
        public void onSuccess(UserDataList data) {
            // Once onDestroy has detached the view, late replies are dropped.
            if (!isViewAttached()) {
                return;
            }

            // When mUserData is null, nothing is sent to the Flutter caller.
            if (data.mUserData != null) {
                try {
                    Gson gson = new Gson();
                    String chanData = gson.toJson(data.mUserData);

                    if (result != null) {
                        result.success(chanData);
                    }

                } catch (Exception e) {
                    // A Gson failure is sent to Flutter as a channel error instead.
                    onError(e);
                }
            }
        }

        /**
         * Failures are logged and answered to the Flutter caller with an error.
         */
        @Override
        protected void onError(Throwable e) {
            // The log line is written even when the view is detached; only the reply is skipped.
            Log.i(TAG, "getFanList error:" + e);
            if (result != null && isViewAttached()) {
                result.error(ERROR_NO, String.valueOf(e), null);
            }
        }
    }
}
