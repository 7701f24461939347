/*
 * Joins a live broadcast conversation by the id typed into the text field, collects incoming
 * comment messages and shows them in a list; it can also leave the conversation or send a quiz
 * option. onCreateView calls initView, which wires the three buttons and binds a SimpleAdapter to
 * mCommentsList, and then creates the receive listener that the join button registers. Incoming
 * batches are parsed on a TaskManager task and applied to mCommentsList on the UI thread, followed
 * by notifyDataSetChanged. The leave and favor buttons act only on mConversation as the last join
 * set it.
 */
package com.baidu.sumeru.implugin.ui.canola;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.baidu.android.imsdk.BIMConversation;
import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.mcast.ILiveMsgReceiveListener;
import com.baidu.android.imsdk.mcast.IMcastSetListener;
import com.baidu.android.imsdk.utils.LogUtils;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.manager.TaskManager;
import com.baidu.sumeru.implugin.ui.fragment.AbstractFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCastFragment extends AbstractFragment {

    private static final String TAG = "MCastFragment";
    private View mMainView;
    private FragmentActivity mActivity;
    private ListView mCastListView;
    /**
     * Backing list of mSimpleAdapter. Each map carries one comment under the key "comment", and
     * the list is changed only on the UI thread.
     */
    private List<Map<String,String>> mCommentsList;
    private SimpleAdapter mSimpleAdapter;
    private EditText mEditText;
    private Button mJoinButton;
    private Button mLeaveButton;
    /**
     * Set by each join click, possibly to null. Leaving does not clear it, so favor keeps sending
     * through it after a leave.
     */
    private BIMConversation mConversation;
    private ILiveMsgReceiveListener mLiveMsgReceiverListener;
    private Button mFavorButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup contains,
            Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.bd_im_canola_mcast, null);
        mActivity = (FragmentActivity) getTargetActivity();
        initView();
        // Built after initView, but the join handler reads this field only when clicked, so it is
        // set by then.
        mLiveMsgReceiverListener = new ILiveMsgReceiveListener() {

            @Override
            public void onReceiveMessage(int statusCode, final JSONArray result) {
                // Parsing is moved off the caller's thread onto a TaskManager task; only the
                // finished batch touches the UI.
                TaskManager.getInstance(getContext()).addTaskRequest(new Runnable() {

                    @Override
                    public void run() {
                        final List<Map<String,String>> batch = new ArrayList<Map<String,String>>();
                        for(int i=0;i<result.length();i++){
                            try {
                                // Each element is expected to be an object whose "content" object
                                // holds a "text" object with a string "content". Elements missing
                                // either object are dropped. A non-object element throws, is
                                // logged and is skipped, leaving the rest of the batch intact.
                                JSONObject json = result.getJSONObject(i);
                                JSONObject content = json.optJSONObject("content");
                                if(content != null){
                                    JSONObject text = content.optJSONObject("text");
                                    if(text != null){
                                        String comment = text.optString("content");
                                        Map<String,String> map = new HashMap<String,String>();
                                        map.put("comment", comment);
                                        batch.add(map);

                                    }
                                }
                            } catch (JSONException e) {
                                LogUtils.e(TAG, "ILiveMsgReceiverListener result :", e);
                            }
                        }
                        // mCommentsList backs the adapter, so it is changed only on the UI thread,
                        // and the adapter is notified once per batch rather than per comment.
                        mActivity.runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                for (Map<String,String> map : batch) {
                                    /**
                                     * 最多保存20条评论，满了则清空后重新保存
                                     */
                                    if(mCommentsList.size()<20){
                                        mCommentsList.add(map);
                                    }
                                    else{
                                        mCommentsList.clear();
                                        mCommentsList.add(map);
                                    }
                                }
                                mSimpleAdapter.notifyDataSetChanged();

                            }

                        });
                    }
                });
            }
        };
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mCastListView = (ListView) mMainView.findViewById(R.id.mcastlist);
        mCommentsList = new ArrayList<Map<String,String>>();
        mEditText = (EditText)mMainView.findViewById(R.id.bd_im_mcast_id);
        mJoinButton = (Button)mMainView.findViewById(R.id.bd_im_join_mcast);
        mJoinButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                String idText = mEditText.getText().toString();
                if(!TextUtils.isEmpty(idText)){
                    // The typed id is passed as a string together with a fixed category and
                    // arguments; it is checked only for being non-empty.
                    mConversation = BIMManager.getConversation(mActivity, idText,
                            BIMManager.CATEGORY.STUDIO,"",2);

                    if(mConversation != null) {
                        // The join result is only logged. The listener is registered immediately,
                        // without waiting for that result.
                        mConversation.beginWithCompletion(new IMcastSetListener() {
                            @Override
                            public void onResult(int responseCode, long uk, long gid) {
                                Log.e(TAG, "join " + uk + " responseCode = " + responseCode);
                            }
                        });
                        mConversation.registerLiveMsgReceiveListener(mLiveMsgReceiverListener);
                    }
                }
            }

        });

        mLeaveButton = (Button)mMainView.findViewById(R.id.bd_im_leave_mcast);
        mLeaveButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String idText = mEditText.getText().toString();
                // Leaving needs both non-empty text and an earlier join. The text itself is not
                // passed on; only mConversation is used.
                if(!TextUtils.isEmpty(idText)&& mConversation != null){
                    mConversation.endWithCompletion(new IMcastSetListener() {
                        @Override
                        public void onResult(int responseCode, long uk, long gid) {
                            LogUtils.e(TAG, "leave "+ uk + " responseCode = "+responseCode);
                        }
                    });
                    if(mLiveMsgReceiverListener != null) {
                        // Passing null detaches the receive listener so that no further batches
                        // reach mCommentsList.
                        mConversation.registerLiveMsgReceiveListener(null);
                    }
                }
            }

        });

        mFavorButton = (Button)mMainView.findViewById(R.id.bd_im_favor);
        mFavorButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String idText = mEditText.getText().toString();
                if(!TextUtils.isEmpty(idText)){
                    long quizId;
                    try {
                        // The typed text doubles as the quiz id, so "42" becomes 42. Non-numeric
                        // text is logged and the click then does nothing.
                        quizId = Long.parseLong(idText);
                    } catch (NumberFormatException e) {
                        LogUtils.e(TAG, "invalid quiz id :", e);
                        return;
                    }
                    if(mConversation != null){
                        try {
                            // The request parameters are fixed values serialized to a JSON string;
                            // room_id matches the fixed room argument given to sendQuizOpts.
                            JSONObject paramsJSON = new JSONObject();
                            paramsJSON.put("app_version", "10.12.6");
                            paramsJSON.put("number",2);
                            paramsJSON.put("source_type", 0);
                            paramsJSON.put("room_id", 2758279);
                            paramsJSON.put("device_id", "fad");
                            paramsJSON.put("version",1);
                            mConversation.sendQuizOpts(2758279L, quizId, 1000, paramsJSON.toString(), null);
                        } catch (JSONException e) {
                            LogUtils.e(TAG, "sendQuizOpts result :", e);
                        }
                    }
                    else{
                        // Without an earlier join there is no conversation to send through, so the
                        // user only gets a toast.
                        Toast.makeText(getContext(), getString(R.string.bd_im_favor_toast), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

        // Binds the "comment" value of each map in mCommentsList to the comments_text view of the
        // row layout.
        mSimpleAdapter = new SimpleAdapter(mActivity,mCommentsList,R.layout.bd_im_canloa_cell_item,new String[]{"comment"},new int[]{R.id.comments_text});
        mCastListView.setAdapter(mSimpleAdapter);
    }

}
