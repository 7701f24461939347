/*
 * Screen that lists the user's saved video drafts and lets them reopen or delete them. onApplyData
 * builds the adapter, registers a DraftManager listener and then asks DraftManager for the drafts
 * of the intent's userId. Query results fill the adapter, and an empty result closes the screen. A
 * normal or edit mode decides what a tap does: normal mode backs up the draft and resumes it
 * through the SDK, while edit mode toggles selection and drives the bottom delete bar. Deletions
 * go through DraftManager, which reports back through the same listener so the list reloads.
 */
package com.baidu.ugc.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.drafs.DBUpdateCallbackAdapter;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.post.PostVideoManager;
import com.baidu.ugc.ui.adapter.draft.DraftAdapter;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.ui.module.CommonDialog;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DraftListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mEdit;
    private TextView mCancel;

    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;

    private LinearLayout mBottomDeleteLayout;
    private TextView mBottomDeleteTv;

    private DraftAdapter mAdapter;
    private DraftManager mDraftManager;
    private DBUpdateCallbackAdapter dbUpdateCallbackAdapter;

    /**
     * Toggled only by updateEditMode between NORMAL_MODE and EDIT_MODE; the adapter receives each
     * new value.
     */
    private int mEditMode = NORMAL_MODE;//编辑模式
    public static final int NORMAL_MODE = 0;
    private static final int EDIT_MODE = 1;
    /**
     * Number of drafts selected in edit mode. It drives the bottom bar's label and visibility and
     * is reset by clearSelectNum.
     */
    private int mSelectNum = 0;
    public static final String UGC_DRAFT_LIST_TAB = "draft_box";//草稿箱tab

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Undoes the registration made by BaseActivity.onCreate, so this screen is not kept in
        // ActivityListManager's list.
        removeActivity(getActivity());

        setContentView(R.layout.ugc_draft_list_layout_activity);
        mPageTab=UGC_DRAFT_LIST_TAB;
        // Called after setContentView because applyTint needs the layout's root view to apply
        // fitsSystemWindows.
        applyTint();
    }

    @Override
    protected void onFindView() {
        mBack = (ImageView) findViewById(R.id.draft_list_back);
        mEdit = (TextView) findViewById(R.id.draft_list_edit);
        mCancel = (TextView) findViewById(R.id.draft_edit_cancel);
        mRecyclerView = (RecyclerView) findViewById(R.id.draft_list_recycler);

        mBottomDeleteLayout = (LinearLayout) findViewById(R.id.draft_bottom_delete_layout);
        mBottomDeleteTv = (TextView) findViewById(R.id.draft_bottom_delete_tv);
    }

    @Override
    protected void onBindListener() {
        mBack.setOnClickListener(this);
        mEdit.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mBottomDeleteLayout.setOnClickListener(this);
    }

    @Override
    protected void onApplyData() {
        // getStringExtra returns null when the extra is absent, and that null is passed on to
        // loadDraftList.
        final String userId = getIntent().getStringExtra("userId");

        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new DraftAdapter(getActivity());
        mAdapter.setClickListener(new DraftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, List<VideoDraftBean> draftList) {
                VideoDraftBean bean = draftList.get(position);
                if (bean == null) {
                    return;
                }
                if (mEditMode == NORMAL_MODE) {
                    // Opening a draft sets it as the current draft file path and stores a backup
                    // copy before the target screen starts.
                    UgcFileManager.setDraftFilePath(bean.getDraftName());
                    //备份草稿数据
                    DraftManager.getInstance().insertDbDraftBackUp(bean,false);

                    startTargetActivity(bean.getResumePage());
                } else {
                    // A tap flips the draft's selection and adjusts the count. For example, with 2
                    // selected, tapping a selected draft gives 1 and the bar stays visible;
                    // tapping the last one gives 0 and the bar is hidden.
                    if (bean.getDraftSelectedStatus()) {
                        mSelectNum--;
                        bean.setDraftSelected(false);
                        if (mSelectNum <= 0) {
                            mBottomDeleteLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mSelectNum++;
                        bean.setDraftSelected(true);
                        mBottomDeleteLayout.setVisibility(View.VISIBLE);
                    }
                    // The count fills the format argument of R.string.draft_bottom_delete_tv, and
                    // the adapter is refreshed so selection marks redraw.
                    mBottomDeleteTv.setText(getResources().getString(
                            R.string.draft_bottom_delete_tv, mSelectNum));
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLongClick(final int position) {
                // Long press is ignored in edit mode, where deletion goes through the bottom bar
                // instead.
                if (mEditMode == EDIT_MODE) {
                    return;
                }
                // 删除单个长按草稿
                final CommonDialog dialog = new CommonDialog(getActivity());
                dialog.setMessageOne(R.string.ugc_draft_delete_message)
                        .setPositiveButton(R.string.ugc_draft_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(UgcSdk.getInstance().getUgcSdkReportCallback()!=null) {
                                    if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                                        List<AbstractMap.SimpleEntry<String, String>> extraList = new ArrayList<>();
                                        AbstractMap.SimpleEntry<String, String> hashtag = new AbstractMap.SimpleEntry<>("type", "long_press");
                                        extraList.add(hashtag);
                                        // The report tags this removal with type long_press to
                                        // tell it apart from the bottom-bar delete, which uses
                                        // top_right.
                                        UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("remove", mPageTab, null, null, mPagePreTab, null, UgcSdk.getInstance().getStartData() != null ? UgcSdk.getInstance().getStartData().mPreLoc : null, extraList);
                                    }

                                }
                                // The pressed draft is marked selected and then every selected
                                // draft is deleted. In normal mode selections are normally
                                // cleared, so usually only this one goes.
                                mDraftManager.getDraft(position).setDraftSelected(true);
                                mDraftManager.deleteSelectDrafts();
                                mAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).show();

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mDraftManager = DraftManager.getInstance();
        dbUpdateCallbackAdapter = new DBUpdateCallbackAdapter() {
            @Override
            public void onQueryResult(ArrayList<VideoDraftBean> videoDrafts) {

                // A null or empty result closes the screen. This covers both opening with no
                // drafts and deleting the last remaining draft, since onDeleteResult reloads the
                // list.
                if (videoDrafts == null || videoDrafts.size() <= 0) {
                    finish();
                    return;
                }
                mAdapter.addDraftBeans(videoDrafts);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDeleteResult() {
                // After a batch delete the list is reloaded. In edit mode the count is reset and
                // updateEditMode flips the screen back to NORMAL_MODE, hiding the bar.
                mDraftManager.loadDraftList(userId, false);
                if (mEditMode == EDIT_MODE) {
                    clearSelectNum();
                    updateEditMode();
                }
            }

            @Override
            public void onDeleteResult(VideoDraftBean videoDraftBean) {


                // A deleted draft is also dropped from PostVideoManager's failed-post record,
                // matched by draft name.
                if (videoDraftBean != null && videoDraftBean.getDraftName() != null) {
                    PostVideoManager.getInstance().removeCurrentPostFailVideo(videoDraftBean.getDraftName());
                }
            }

        };

        // The listener is registered before the load request so the query result reaches it.
        // onDestroy unregisters it.
        mDraftManager.addListener(dbUpdateCallbackAdapter);
        //加载草稿列表
        mDraftManager.loadDraftList(userId, false);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.draft_list_back) {
            // Back goes through BaseActivity.finish.
            finish();

        } else if (id == R.id.draft_list_edit) {
            // The edit button appears only in normal mode, so this call always enters EDIT_MODE.
            updateEditMode();
        } else if (id == R.id.draft_edit_cancel) {
            // Cancel is visible only in edit mode. Selections are cleared before the flip back to
            // NORMAL_MODE.
            clearSelectNum();
            updateEditMode();
        } else if (id == R.id.draft_bottom_delete_layout) {
            // 删除选定草稿
            final CommonDialog dialog = new CommonDialog(getActivity());
            dialog.setMessageOne(R.string.ugc_draft_delete_message)
                    .setPositiveButton(R.string.ugc_draft_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UgcSdk.getInstance().getUgcSdkReportCallback()!=null) {
                                if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                                    List<AbstractMap.SimpleEntry<String, String>> extraList = new ArrayList<>();
                                    AbstractMap.SimpleEntry<String, String> hashtag = new AbstractMap.SimpleEntry<>("type", "top_right");
                                    extraList.add(hashtag);
                                    UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("remove", mPageTab, null, null, mPagePreTab, null, UgcSdk.getInstance().getStartData() != null ? UgcSdk.getInstance().getStartData().mPreLoc : null, extraList);
                                }

                            }
                            // The delete result arrives in onDeleteResult(), which reloads the
                            // list and leaves edit mode.
                            mDraftManager.deleteSelectDrafts();
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    private void updateEditMode() {
        // Flips between the two modes, so each call reverses the last one.
        mEditMode = mEditMode == NORMAL_MODE ? EDIT_MODE : NORMAL_MODE;

        if (mEditMode == NORMAL_MODE) {
            mEdit.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.VISIBLE);
            mCancel.setVisibility(View.GONE);
            mBottomDeleteLayout.setVisibility(View.GONE);
        } else {
            mEdit.setVisibility(View.GONE);
            mBack.setVisibility(View.GONE);
            // Entering edit mode leaves the delete bar hidden; the first item selection shows it.
            mCancel.setVisibility(View.VISIBLE);
        }
        mAdapter.setEditMode(mEditMode);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen resets the count and the adapter's selection state.
        clearSelectNum();
    }

    private void clearSelectNum() {
        mSelectNum = 0;
        // Resets the count here and the selection state in the adapter together, so the two stay
        // in step.
        mAdapter.clearSelectNum();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onApplyData, so a finished screen no longer receives
        // DraftManager results.
        mDraftManager.removeListener(dbUpdateCallbackAdapter);

    }

    //跳转到目标页面
    private void startTargetActivity(int resumePage) {
        // The JSON start parameters carry this screen's tab as the source and are parsed into
        // StartData. Nothing starts if parsing returns null or getIPoxy is null.
        String params = UgcStartDataManager.structureStartData(false,"",mPageTab, DraftListActivity.UGC_DRAFT_LIST_TAB, 2,"0");
        UgcSdk.StartData startData =  UgcSdk.StartData.parseJSON(params);
        if (startData != null&&UgcSdk.getInstance().getIPoxy()!=null) {
            // The raw parameters are stored on the SDK before the next screen starts.
            UgcSdk.getInstance().setParams(params);
            // A resumePage of 0 uses the SDK's startActivity and 1 uses startEditActivity with the
            // draft-box tab. Any other value starts nothing.
            switch (resumePage) {
                case 0:
                    UgcSdk.getInstance().startActivity(startData);
                    break;
                case 1:
                    UgcSdk.getInstance().startEditActivity(startData, UGC_DRAFT_LIST_TAB);
                    break;
            }
        }
    }


}
