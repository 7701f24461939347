/*
 * Drives a RecyclerView of music menu rows (category entries, expand and collapse toggles, tab
 * selectors, a load-more footer and music items) whose contents come from MusicDataManager's type
 * list, indexed by adapter position. Taps on music items go through onItemClick: the info area
 * plays the track or starts a download with this adapter as the DownloadStatus listener, and the
 * shoot and clip buttons open the capture, preview or clip screen once the file is complete. The
 * download callbacks then play the row at mCurrentMusicPosition and finish any action stored in
 * mClickItemId. Collect taps go through MusicCollectRequester and wait for login when the user is
 * signed out, and tab switches reset playback before handing off to an outer listener.
 */
package com.baidu.ugc.feature.music.adapter;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.hao123.framework.utils.LogUtils;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.bean.MusicBaseBean;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.download.exception.DownloadException;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.feature.music.MusicAssortActivity;
import com.baidu.ugc.feature.music.MusicMenuActivity;
import com.baidu.ugc.feature.music.OnItemClickListener;
import com.baidu.ugc.feature.music.OnItemViewDisplayListener;
import com.baidu.ugc.feature.music.bean.MusicMenuBean;
import com.baidu.ugc.feature.music.holder.MenuSelectHolder;
import com.baidu.ugc.feature.music.holder.MusicBaseHolder;
import com.baidu.ugc.feature.music.holder.MusicCommonHolder;
import com.baidu.ugc.feature.music.holder.MusicMoreHolder;
import com.baidu.ugc.feature.music.holder.MusicStyle;
import com.baidu.ugc.feature.music.manager.MusicDataManager;
import com.baidu.ugc.feature.music.manager.MusicDownloadManager;
import com.baidu.ugc.feature.music.manager.MusicPostBackManager;
import com.baidu.ugc.feature.music.net.DataCallback;
import com.baidu.ugc.feature.music.net.MusicCollectRequester;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.activity.MusicClipActivity;
import com.baidu.ugc.ui.activity.UgcVideoCaptureActivity;
import com.baidu.ugc.ui.activity.UgcVideoPreviewActivity;
import com.baidu.ugc.ui.dialog.DownloadFileProgressDialog;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.MusicPlayManager;
import com.baidu.ugc.utils.NetUtils;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

public class MusicMenuAdapter extends RecyclerView.Adapter<MusicBaseHolder> implements
        OnItemClickListener, OnItemViewDisplayListener, MenuSelectHolder.OnSelectClickListener,
        MusicDownloadManager.DownloadStatus {

    /**
     * Host screen; it is cast to MusicMenuActivity wherever a screen is launched, and launches are
     * skipped for any other BaseActivity.
     */
    private BaseActivity mActivity;
    private MusicDataManager mMusicDataManager;
    private String mPreTab;
    private DownloadFileProgressDialog mProgressDialog;
    /**
     * Adapter index of the music row that is playing or downloading; it starts at 0 and every
     * playback and download callback reads the row at this index.
     */
    private int mCurrentMusicPosition;
    /**
     * Action code stored in mClickItemId so that onCompleted knows which screen to open once a
     * pending download finishes.
     */
    private int VALUE_ITEM_ID_MUSIC_ITEM_START_SHOOT = 0x0001;
    private int VALUE_ITEM_ID_MUSIC_MUSIC_ITEM_CLIP = 0x0002;
    /**
     * Pending post-download action: 0 means none, and onCompleted resets it to 0 after acting on
     * it.
     */
    private int mClickItemId = 0;
    /**
     * Set when the user closes the download dialog; the next shoot or clip tap then restarts the
     * download through retryDownloadMusic instead of checking the file.
     */
    private boolean mIsClickCancelDownload = false;
    /**
     * Set when a collect tap was deferred because the user was not logged in; onItemClick,
     * loginSucRequestCollect and onMyMusicClick clear it.
     */
    public boolean mIsClickCollect = false;
    public boolean mIsShowMyMusicTab = false;
    private MusicDownloadManager.DownloadStatus mDownloadStatusListener;
    private MusicCollectRequester mCollectRequester;
    /**
     * The collect callback reads this field, not a local, when the network response arrives.
     */
    private MusicBaseBean selectMusicData;
    /**
     * Position of the last row passed to onItemClick; loginSucRequestCollect and
     * retryDownloadMusic act on it later.
     */
    private int mPosition;
    private MenuSelectHolder.OnSelectClickListener mOnSelectClickListener;
    private MusicDownloadManager.onCancelDownloadListener mOnCancelDownloadListener;

    /**
     * Dims a pressed menu row to half opacity and restores it on release or cancel; returning
     * false leaves the event to the click listener.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == event.ACTION_DOWN) {
                v.setAlpha(0.5f);
            } else if (event.getAction() == event.ACTION_UP || event.getAction() == event.ACTION_CANCEL) {
                v.setAlpha(1.0f);
            }
            return false;
        }
    };

    /**
     * preTab is sent as the source tab in the music play, confirm and edit reports.
     */
    public MusicMenuAdapter(BaseActivity activity, MusicDataManager mMusicDataManager, String preTab) {
        this.mActivity = activity;
        this.mMusicDataManager = mMusicDataManager;
        mPreTab = preTab;
    }

    public int getCurrentPosition() {

        return mCurrentMusicPosition;
    }

    public void setDownloadStatusListener(MusicDownloadManager.DownloadStatus listener) {
        mDownloadStatusListener = listener;
    }

    public void setCancelDownloadListener(MusicDownloadManager.onCancelDownloadListener listener) {
        mOnCancelDownloadListener = listener;
    }

    public void setOnSelectClickListener(MenuSelectHolder.OnSelectClickListener listener) {
        mOnSelectClickListener = listener;
    }

    @Override
    public MusicBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type must match a MusicStyle value, because getItemViewType returns the bean's
        // own type; music items and the tab selector route their events back to this adapter.
        if (viewType == MusicStyle.MENU.value()) {

            return MusicBaseHolder.createMenuHolder(mActivity, parent);

        } else if (viewType == MusicStyle.COMMON.value()) {

            MusicCommonHolder holder = MusicBaseHolder.createCommonHolder(mActivity, parent);
            holder.setOnItemClickListener(this);
            holder.setOnItemViewDisplayListener(this);

            return holder;
        } else if (viewType == MusicStyle.MORE.value()) {

            return MusicBaseHolder.createMoreHolder(mActivity, parent);
        } else if (viewType == MusicStyle.PACK.value()) {

            return MusicBaseHolder.createMenuPackolder(mActivity, parent);
        } else if (viewType == MusicStyle.LINE.value()) {

            return MusicBaseHolder.createMenuDividedLine(mActivity, parent);
        } else if (viewType == MusicStyle.SELECT.value()) {

            MenuSelectHolder holder = MusicBaseHolder.createMenuSelect(mActivity, parent);
            holder.setOnSelectClickListener(this);
            return holder;
        }
        // Reached only when a bean's type matches none of the MusicStyle values handled above.
        return null;
    }

    @Override
    public void onBindViewHolder(MusicBaseHolder holder, int position) {

        // Binding uses the same list as getItemCount, so positions stay valid only while the
        // manager's list is not changed without a notify call.
        final MusicBaseBean bean = mMusicDataManager.getMusicTypeList().get(position);
        holder.bind(position, bean);

        // In expanded mode, rows before MUSIC_MENU_MORE_LENGTH are category entries and the row at
        // that index collapses the menu; later positions get no menu listener.
        if (mMusicDataManager.getExpandedStatus()) {

            if (position < MusicDataManager.MUSIC_MENU_MORE_LENGTH) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A category tap reports the category name and opens MusicAssortActivity
                        // with the host's source type.
                        if (bean != null && bean instanceof MusicMenuBean) {

                            //UBC 分类点击
                            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                                List<AbstractMap.SimpleEntry<String, String>> keyValues = new ArrayList<>();
                                keyValues.add(new AbstractMap.SimpleEntry<>("type",
                                        new StringBuilder().append("").append(((MusicMenuBean) bean).getName()).toString()));
                                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(
                                        "music_class", "video_music",
                                        null, null, mActivity.getPreTab(), null, UgcSdk.getInstance().getStartData().mPreLoc, keyValues);
                            }

                            if (mActivity instanceof MusicMenuActivity) {

                                MusicMenuActivity activity = (MusicMenuActivity) mActivity;
                                MusicAssortActivity.launchActivity(activity.getActivity(), bean, activity.mSourceType);
                            }
                        }

                    }
                });

                holder.itemView.setOnTouchListener(mOnTouchListener);

            } else if (position == MusicDataManager.MUSIC_MENU_MORE_LENGTH) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(
                                    "music_pack", "video_music",
                                    null, null, mActivity.getPreTab(), null, UgcSdk.getInstance().getStartData().mPreLoc, null);
                        }

                        // Collapsing removes menu rows above the music list, so a playing index
                        // greater than 0 is shifted back by MORE - BASE + 1. For example, with
                        // MORE 8 and BASE 4, index 15 becomes 10.
                        mMusicDataManager.setExpandedStatus(false);
                        if (mCurrentMusicPosition > 0) {
                            mCurrentMusicPosition = mCurrentMusicPosition - (MusicDataManager.MUSIC_MENU_MORE_LENGTH 
                                    - MusicDataManager.MUSIC_MENU_BASE_LENGTH + 1);
                        }
                        // A full refresh is needed because the manager's expanded flag changes the
                        // number of rows the list shows.
                        notifyDataSetChanged();
                    }
                });
            }

        } else {

            // In collapsed mode, when the base and expanded lengths differ, the row at BASE - 1 is
            // the expand toggle, so only BASE - 1 category rows remain. For example, BASE 4 and
            // MORE 8 give baseLength 3, and row 3 expands. When the lengths are equal, every base
            // row is a category and no toggle exists.
            int baseLength = MusicDataManager.MUSIC_MENU_BASE_LENGTH
                    == MusicDataManager.MUSIC_MENU_MORE_LENGTH ? MusicDataManager.MUSIC_MENU_BASE_LENGTH
                    : MusicDataManager.MUSIC_MENU_BASE_LENGTH - 1; 

            if (position < baseLength) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (bean != null && bean instanceof MusicMenuBean) {

                            //UBC 分类点击
                            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                                List<AbstractMap.SimpleEntry<String, String>> keyValues = new ArrayList<>();
                                keyValues.add(new AbstractMap.SimpleEntry<>("type",
                                        new StringBuilder().append("").append(((MusicMenuBean) bean).getName()).toString()));
                                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(
                                        "music_class", "video_music",
                                        null, null, mActivity.getPreTab(), null, UgcSdk.getInstance().getStartData().mPreLoc, keyValues);
                            }

                            if (mActivity instanceof MusicMenuActivity) {

                                MusicMenuActivity activity = (MusicMenuActivity) mActivity;
                                MusicAssortActivity.launchActivity(activity.getActivity(), bean, activity.mSourceType);
                            }
                        }
                    }
                });

                holder.itemView.setOnTouchListener(mOnTouchListener);

            } else if (MusicDataManager.MUSIC_MENU_BASE_LENGTH
                    != MusicDataManager.MUSIC_MENU_MORE_LENGTH
                    && position == MusicDataManager.MUSIC_MENU_BASE_LENGTH - 1) {
           
                holder.itemView.setTag(true);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(
                                    "music_more", "video_music",
                                    null, null, mActivity.getPreTab(), null, UgcSdk.getInstance().getStartData().mPreLoc, null);
                        }

                        // This is the mirror of the collapse shift: with MORE 8 and BASE 4, a
                        // playing index of 10 moves to 15, so it still points at the same music
                        // row once the extra menu rows appear.
                        mMusicDataManager.setExpandedStatus(true);
                        if (mCurrentMusicPosition > 0) {
                            mCurrentMusicPosition = mCurrentMusicPosition +
                                    (MusicDataManager.MUSIC_MENU_MORE_LENGTH - MusicDataManager.MUSIC_MENU_BASE_LENGTH + 1);
                        }
                        notifyDataSetChanged();
                    }
                });

                holder.itemView.setOnTouchListener(mOnTouchListener);

            }
        }
        //对底部加载更多布局进行类型判断
        if (position == getItemCount() - 1 && holder instanceof MusicMoreHolder) {
            if (mIsShowMyMusicTab && mMusicDataManager.myMusicListIsEmpty()) { //我的收藏页为空
                ((MusicMoreHolder) holder).setNotKeepStatus();
            } else if (!mMusicDataManager.isCanLoadMore()) {
                ((MusicMoreHolder) holder).setNoMoreStatus();
            } else {
                ((MusicMoreHolder) holder).setLoadMoreStatus();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mMusicDataManager.getMusicTypeList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type doubles as the RecyclerView view type that onCreateViewHolder dispatches
        // on.
        return mMusicDataManager.getMusicTypeList().get(position).getType();
    }


    @Override
    public void onViewAttachedToWindow(MusicBaseHolder holder) {
        holder.onViewAttached();
    }

    @Override
    public void onViewDetachedFromWindow(MusicBaseHolder holder) {
        holder.onViewDetached();
    }


    @Override
    public void onItemClick(View v, int position) {
        // The position is saved so that a later login success or download retry can find this row
        // again.
        mPosition = position;
        int vId = v.getId();
        // Any new tap cancels a collect action still waiting for login.
        mIsClickCollect = false;
        MusicBaseBean musicBaseBean = mMusicDataManager.getMusicTypeList().get(position);
        MusicData data = null;
        if (musicBaseBean instanceof MusicData) {
            data = (MusicData) musicBaseBean;
        }
        // Only MusicData rows have item buttons; menu beans reaching here are ignored.
        if (data == null) {
            return;
        }
        // Tapping the info area selects the row for playback; a second tap on a playing row
        // reaches startToPlay with mIsPlaying set and stops it.
        if (vId == R.id.music_item_info_layout) {
            data.mIsUsing = true;
            mIsClickCancelDownload = false;
            //UBC 点击item区域 播放音乐
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                List<AbstractMap.SimpleEntry<String, String>> keyValues = new ArrayList<>();
                keyValues.add(new AbstractMap.SimpleEntry<>("name", data.title + "_" + data.singer));
                keyValues.add(new AbstractMap.SimpleEntry<>("otherid", data.id));

                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(
                        "music_play", "video_music",
                        null, "default", mPreTab, null, UgcSdk.getInstance().getStartData().mPreLoc, keyValues);
            }

            // Switching rows stops the previous track and cancels its download if it is below 100
            // percent, so only one row plays or downloads at a time.
            if (mCurrentMusicPosition != position) {

                // The previous index may point at a menu row, for example when it is still the
                // initial 0, so only MusicData rows are reset.
                if (mMusicDataManager.getMusicTypeList().get(mCurrentMusicPosition) instanceof MusicData) {

                    MusicData musicData = (MusicData) mMusicDataManager.getMusicTypeList().get(mCurrentMusicPosition);
                    musicData.mIsUsing = false;
                    musicData.mIsPlaying = false;
                    MusicPlayManager.getInstance().stop();

                    if (musicData.mProgress < 100) {
                        MusicDownloadManager.cancelDownloadMusic(musicData);
                    }
                }
                mCurrentMusicPosition = position;
            }

            // A track is played directly only when it has an sk whose draft file already exists;
            // otherwise a download starts and onCompleted plays it later. localPath is assigned
            // here, and the shoot and clip buttons rely on that value.
            if (!TextUtils.isEmpty(data.sk)) {
                String musicPath = data.localPath = UgcFileManager.getDetailDraftFilePath(data.sk);
                File file = new File(musicPath);
                if (file.exists()) {
                    startToPlay(data);
                } else {
                    MusicDownloadManager.startDownload(data, v, this);
                }
            } else {
                MusicDownloadManager.startDownload(data, v, this);
            }
            // Refreshes every row so the old and new rows redraw their using and playing flags.
            notifyDataSetChanged();
        } else if (vId == R.id.music_item_start_shoot){
            // Recording the action first lets onCompleted open the capture or preview screen if
            // the file is still downloading.
            mClickItemId = VALUE_ITEM_ID_MUSIC_ITEM_START_SHOOT;

            //UBC 点击确认 拍摄视频
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                List<AbstractMap.SimpleEntry<String, String>> keyValues = new ArrayList<>();
                keyValues.add(new AbstractMap.SimpleEntry<>("name", data.title + "_" + data.singer));
                keyValues.add(new AbstractMap.SimpleEntry<>("otherid", data.id));
                // The is_follow flag comes from the music stored in the current edit draft, not
                // from the tapped row.
                MusicData musicData = getMusicBeanFromDb();
                if (musicData != null) {
                    keyValues.add(new AbstractMap.SimpleEntry<>("is_follow", musicData.isFollow ? "1" : "0"));
                } else {
                    keyValues.add(new AbstractMap.SimpleEntry<>("is_follow", "0"));
                }
                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(
                        "music_confirm", "video_music",
                        null, "default", mPreTab, null, UgcSdk.getInstance().getStartData().mPreLoc, keyValues);
            }

            // After the user closed the download dialog, a shoot tap restarts the download rather
            // than using a partial file.
            if (mIsClickCancelDownload) {

                retryDownloadMusic(data, v);
                return;
            }
            if (!TextUtils.isEmpty(data.sk)) {
                String musicPath = data.localPath;
                if (TextUtils.isEmpty(musicPath) || !new File(musicPath).exists()) {
                    showToastNotice(v);
                } else {
                    // The file counts as ready only at 100 percent; a file that exists but is
                    // still partial leads to the download dialog instead.
                    if (data.mProgress == 100) {
                        downloadSuccessToAct(data);
                    } else {
                        showToastNotice(v);
                    }
                }
            } else {
                showToastNotice(v);
            }
        } else if (vId == R.id.music_item_clip) {
            // The clip action is remembered so that onCompleted can open MusicClipActivity after a
            // pending download.
            mClickItemId = VALUE_ITEM_ID_MUSIC_MUSIC_ITEM_CLIP;

            //UBC 点击剪切
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                List<AbstractMap.SimpleEntry<String, String>> keyValues = new ArrayList<>();
                keyValues.add(new AbstractMap.SimpleEntry<>("type",
                        "1".equals(data.collectStatus) ? "to_cancel" : "to_collect"));
                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(
                        "music_edit", "video_music",
                        mIsShowMyMusicTab ? "collect" : "hot",
                        null, mPreTab, null,
                        null, null);
            }

            if (mIsClickCancelDownload) {

                retryDownloadMusic(data, v);
                return;
            }

            if (!TextUtils.isEmpty(data.sk)) {
                String musicPath = data.localPath;
                if (TextUtils.isEmpty(musicPath) || !new File(musicPath).exists()) {
                    showToastNotice(v);
                } else {
                    // This matches the shoot branch, but it opens the clip screen for the ready
                    // file.
                    if (data.mProgress == 100) {
                        if (mActivity instanceof MusicMenuActivity) {

                            MusicMenuActivity activity = (MusicMenuActivity) mActivity;
                            MusicClipActivity.launchActivity(activity.getActivity(), data, "video_music",
                                    activity.mSourceType);

                        }
                    } else {
                        showToastNotice(v);
                    }
                }
            } else {
                showToastNotice(v);
            }

        } else if (vId == R.id.music_item_collect) {
            // The tapped row is kept in a field so that the asynchronous callback below can update
            // it.
            selectMusicData = mMusicDataManager.getMusicTypeList().get(position);

            mCollectRequester = new MusicCollectRequester();
            mCollectRequester.setRequestMusicCollectCallback(new DataCallback() {
                @Override
                public void success(String data) {
                    // The server reply "1" means the toggle took effect; any other reply leaves
                    // local state unchanged.
                    if (!data.equals("1")) {
                        return;
                    }
                    if (selectMusicData instanceof MusicData) {

                        MusicData musicData = (MusicData) selectMusicData;

                        //更改收藏状态
                        //1是收藏，0是取消收藏
                        if ("1".equals(musicData.collectStatus)) {

                            musicData.collectStatus = "0";
                            MToast.showToastMessage(R.string.ugc_music_not_collect_success);
                        } else {

                            musicData.collectStatus = "1";
                            MToast.showToastMessage(R.string.ugc_music_collect_success);
                        }
                        // On the My Music tab a newly collected track is added locally; an
                        // uncollected one stops playback and cancels the current row's unfinished
                        // download. On other tabs the collection list is fetched again instead.
                        if (mIsShowMyMusicTab) { //我的音乐tab
                            if ("1".equals(musicData.collectStatus)) {
                                //添加到我的收藏列表中
                                mMusicDataManager.addMusic2MyMusic(musicData);

                            } else {
                                cancelDownload();
                            }
                        } else {
                            //请求远端数据
                            mMusicDataManager.requestMyMusic();
                        }

                        //更改热门列表之前数据的状态
                        mMusicDataManager.changeCollectStatusById(musicData.id, musicData.collectStatus);

                        //刷新列表
                        notifyDataSetChanged();
                    }
                }

                // A failure changes no status; the refresh only redraws the rows.
                @Override
                public void fail(int errorNo, String errorMsg) {
                    
                        MToast.showToastMessage(R.string.ugc_capture_network_error);                    
                    notifyDataSetChanged();
                }
            });

            //如果在热门音乐列表页
            //UBC 点击收藏
            if (!mIsShowMyMusicTab) {

                if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    List<AbstractMap.SimpleEntry<String, String>> keyValues = new ArrayList<>();
                    keyValues.add(new AbstractMap.SimpleEntry<>("type",
                            "1".equals(data.collectStatus) ? "to_cancel" : "to_collect"));
                    UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(
                            "music_collect", "video_music",
                            "hot", null, mPreTab, null,
                            null, keyValues);
                }
            }

            // While logged out, login is requested and the flag marks the pending collect so that
            // loginSucRequestCollect can send it after login. The requester built above is kept
            // for that later call.
            if (!UgcSdk.isLogin()) {

                if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
                    UgcSdk.getInstance().getUgcSdkCallback().toLogin(mActivity, 2, "collection_music_login");
                }
                mIsClickCollect = true;
            } else {
                mCollectRequester.request(data.id, data.collectStatus);
            }
        }
    }

    /**
     * Stops playback and forwards the music as JSON under "musicdata": source type 1 opens video
     * capture, 2 opens video preview, and any other value does nothing.
     */
    private void downloadSuccessToAct(MusicData data) {

        if (mActivity instanceof MusicMenuActivity) {

            MusicPlayManager.getInstance().stop();
            MusicMenuActivity activity = (MusicMenuActivity) mActivity;

            if (activity.mSourceType == 1) {

                Intent intent = new Intent(activity, UgcVideoCaptureActivity.class);
                intent.putExtra("musicdata", MusicData.toJSON(data));
                activity.getActivity().startActivity(intent);
            } else if (activity.mSourceType == 2) {

                Intent intent = new Intent(activity, UgcVideoPreviewActivity.class);
                intent.putExtra("musicdata", MusicData.toJSON(data));
                activity.getActivity().startActivity(intent);
            }

        }

    }

    /**
     * Reads the music JSON from the current edit draft, or from its backup copy when enterFrom is
     * 2; it returns null for other enterFrom values or when the draft has no music.
     */
    private MusicData getMusicBeanFromDb() {
        VideoDraftBean videoDraftBean = null;
        if (UgcStartDataManager.enterFrom == 1) {
            videoDraftBean = DraftManager.getInstance().getCurrentEditDraft();
        } else if (UgcStartDataManager.enterFrom == 2) {
            videoDraftBean = DraftManager.getInstance().getCurrentEditDraftBackUp();
        }
        if (videoDraftBean != null) {
            String musicString = videoDraftBean.getMusicData();
            if (!TextUtils.isEmpty(musicString)) {
                MusicData musicBean = MusicData.parse(musicString);
                return musicBean;
            }
        }
        return null;
    }

    /**
     * Called only once the file is known to exist, so progress is forced to 100. A row that is in
     * use and not playing starts playback; a row that is in use and already playing is stopped and
     * released; a row not in use is left alone.
     */
    private void startToPlay(final MusicData bean) {

        bean.mProgress = 100;

        if (bean.mIsUsing) {

            if (!bean.mIsPlaying) {

                if (!TextUtils.isEmpty(bean.sk)) {

                    final String musicPath = UgcFileManager.getDetailDraftFilePath(bean.sk);
                    // The path is rebuilt from sk and checked again, so a file deleted since the
                    // caller's check does not start playback.
                    if (new File(musicPath).exists()) {

                        //UBC 音乐确认播放
                        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                            List<AbstractMap.SimpleEntry<String, String>> keyValues = new ArrayList<>();
                            keyValues.add(new AbstractMap.SimpleEntry<>("name", bean.title + "_" + bean.singer));
                            keyValues.add(new AbstractMap.SimpleEntry<>("otherid", bean.id));

                            UgcSdk.getInstance().getUgcSdkReportCallback().doOtherKeyReport(
                                    "notice", "music_play_start",
                                    "video_music", null,
                                    "default", mPreTab,
                                    null, UgcSdk.getInstance().getStartData().mPreLoc, keyValues);
                        }
                        // On completion the same MediaPlayer is started again, so the track
                        // repeats, and each repeat posts the music id back again.
                        MusicPlayManager.getInstance().playNoLoop(musicPath, 0, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {

                                if (mp != null) {
                                    try {
                                        mp.start();
                                    } catch (Exception e) {
                                    }
                                }
                                //音乐重播之后 进行回传 音乐播放结束回传接口
                                musicDataPostBack(bean);
                            }
                        });

                        //音乐开始播放 进行回传 音乐播放开始回传接口
                        musicDataPostBack(bean);
                        bean.mIsPlaying = true;
                    }

                }

            } else {

                MusicPlayManager.getInstance().stop();
                bean.mIsPlaying = false;
                bean.mIsUsing = false;
            }

        }

    }

    /**
     * Posts the music id to MusicPostBackManager; beans without an id are skipped.
     */
    private void musicDataPostBack(MusicData bean) {

        if (null != bean && !TextUtils.isEmpty(bean.id)) {
            LogUtils.d("musicPostBack", "音乐数据回传: id = " + bean.id);
            MusicPostBackManager.doMusicPostBack(bean.id);
        }

    }

    /**
     * The dialog gets a fraction from 0 to 1, for example 512 of 2048 bytes gives 0.25; a
     * non-positive total is skipped so no NaN or infinity is set.
     */
    @Override
    public void onProgress(long current, long total, int percent) {

        if (total > 0) {
            if (mProgressDialog != null) {
                mProgressDialog.setRoundProgress(current * 1.0f / total);
            }
        }
    }

    /**
     * Closes the dialog, forwards the event, then plays the row at mCurrentMusicPosition instead
     * of looking up musicPath. It then runs any action left in mClickItemId: shoot opens capture
     * or preview, and clip opens the clip screen.
     */
    @Override
    public void onCompleted(String musicPath) {

        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }

        if (mDownloadStatusListener != null) {
            mDownloadStatusListener.onCompleted(musicPath);
        }
        if (mMusicDataManager.getMusicTypeList().get(mCurrentMusicPosition) instanceof MusicData) {

            startToPlay((MusicData) mMusicDataManager.getMusicTypeList().get(mCurrentMusicPosition));
        }
        MusicBaseBean musicBaseBean = mMusicDataManager.getMusicTypeList().get(mCurrentMusicPosition);
        MusicData data = null;
        if (musicBaseBean instanceof MusicData) {
            data = (MusicData) musicBaseBean;

            if (VALUE_ITEM_ID_MUSIC_ITEM_START_SHOOT == mClickItemId) {
                downloadSuccessToAct(data);
            } else if (VALUE_ITEM_ID_MUSIC_MUSIC_ITEM_CLIP == mClickItemId) {

                if (mActivity instanceof MusicMenuActivity) {

                    MusicMenuActivity activity = (MusicMenuActivity) mActivity;

                    MusicClipActivity.launchActivity(activity.getActivity(), data, "video_music",
                            activity.mSourceType);
                }

            }
        }

        // Clearing the action ensures that later downloads, started from the info area, only play.
        mClickItemId = 0;
    }

    /**
     * A failure shows a toast only; the dialog stays as it is and mClickItemId keeps any pending
     * action.
     */
    @Override
    public void onFailed(DownloadException handler) {
        MToast.showToastMessage(R.string.ugc_capture_download_fail);
    }

    /**
     * Stops playback and cancels an unfinished download when the host pauses; an empty list is
     * skipped because there is no row to reset.
     */
    public void onPause() {

        if (mMusicDataManager.getMusicTypeList().size() == 0) {
            return;
        }
        cancelDownload();
    }

    /**
     * Resends the deferred collect for the row at mPosition using the requester and callback
     * created on that tap; nothing is sent if no collect tap has happened yet.
     */
    public void loginSucRequestCollect() {
        mIsClickCollect = false;
        MusicBaseBean musicBaseBean = mMusicDataManager.getMusicTypeList().get(mPosition);
        MusicData data = null;
        if (musicBaseBean == null) {
            return;
        }
        if (musicBaseBean instanceof MusicData) {
            data = (MusicData) musicBaseBean;
            if (mCollectRequester != null) {
                mCollectRequester.request(data.id, data.collectStatus);
            }
        }
    }

    public void loginSucRequestCollectList() {

        if (mMusicDataManager != null) {
            mMusicDataManager.requestMyMusic();
        }
    }

    /**
     * Stops playback and clears the current row's flags. Unlike resetUI, it also resets an
     * unfinished download's progress to 0 after cancelling it. The size check skips an index that
     * is past the end of the list.
     */
    private void cancelDownload() {
        MusicPlayManager.getInstance().stop();

        if (mMusicDataManager.getMusicTypeList().size() > mCurrentMusicPosition) {
            MusicBaseBean musicBaseBeans = mMusicDataManager.getMusicTypeList().get(mCurrentMusicPosition);
            MusicData musicData = null;
            if (musicBaseBeans != null && musicBaseBeans instanceof MusicData) {
                musicData = (MusicData) musicBaseBeans;

                musicData.mIsUsing = false;
                musicData.mIsPlaying = false;

                if (musicData.mProgress < 100) {
                    MusicDownloadManager.cancelDownloadMusic(musicData);
                    musicData.mProgress = 0;
                }
            }
        }
    }

    /**
     * Only the clip button's exposure is reported; other views passed in are ignored.
     */
    @Override
    public void onItemViewDisplay(View v, int position) {

        int vId = v.getId();
        if (vId == R.id.music_item_clip) { //只对剪切按钮的展示进行上报
            //UBC 曝光
            MusicBaseBean musicBaseBean = mMusicDataManager.getMusicTypeList().get(position);
            MusicData data = null;
            if (musicBaseBean != null && musicBaseBean instanceof MusicData) {
                data = (MusicData) musicBaseBean;
                if (data != null) {
                    if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                        UgcSdk.getInstance().getUgcSdkReportCallback().doOtherKeyReport(
                                "display", "music_edit",
                                "video_music", null, "default", mPreTab,
                                null, null, null);
                    }
                }
            }
        }
    }

    /**
     * Restarts work after the dialog was closed: it clears the playing flag of the old current
     * row, makes the row at mPosition current, and then plays the existing file or downloads it
     * again with the dialog shown.
     */
    private void retryDownloadMusic(MusicData data, View v) {
        data.mIsUsing = true;

        if (mMusicDataManager.getMusicTypeList().get(mCurrentMusicPosition) instanceof MusicData) {

            ((MusicData) mMusicDataManager.getMusicTypeList().get(mCurrentMusicPosition)).mIsPlaying = false;
        }
        mCurrentMusicPosition = mPosition;

        if (!TextUtils.isEmpty(data.sk)) {
            String musicPath = data.localPath = UgcFileManager.getDetailDraftFilePath(data.sk);

            File file = new File(musicPath);
            if (file.exists()) {
                startToPlay(data);
            } else {
                MusicDownloadManager.startDownload(data, v, this);
                showDownloadDialog();
            }
        } else {
            MusicDownloadManager.startDownload(data, v, this);
            showDownloadDialog();
        }
        // Clearing the cancel flag makes the next shoot or clip tap check the file again instead
        // of retrying.
        mIsClickCancelDownload = false;
        notifyDataSetChanged();
    }

    /**
     * Offline, only the network error toast appears; online, the progress dialog is shown for the
     * running download.
     */
    private void showToastNotice(View v) {
        if (NetUtils.isNetworkConnected(v.getContext())) {
            showDownloadDialog();
        } else {
            MToast.showToastMessage(R.string.ugc_capture_network_error);
        }
    }

    /**
     * The dialog is created once and reused; closing it cancels the download, sets the cancel flag
     * read by the shoot and clip branches, and notifies the outer cancel listener.
     */
    private void showDownloadDialog() {
        if (mProgressDialog == null) {

            mProgressDialog = new DownloadFileProgressDialog(mActivity.getActivity(),
                    new DownloadFileProgressDialog.ProgressDialogListener() {
                        @Override
                        public void onCloseClick() {

                            cancelDownload();
                            mIsClickCancelDownload = true;

                            if (mOnCancelDownloadListener != null) {
                                mOnCancelDownloadListener.CancelDownload();
                            }
                        }
                    });

            mProgressDialog.setTitleText(R.string.music_downloading);

        }
        mProgressDialog.show();

    }

    @Override
    public void onHotMusicClick() {
        // Runs before the tab switch, so the row at mCurrentMusicPosition is the one playing.
        resetUI();
        // The tab flag is stored in the adapter for the footer and collect logic and also given to
        // the manager.
        mIsShowMyMusicTab = false;
        mMusicDataManager.isShowMyMusic(mIsShowMyMusicTab); //标识是否为我的收藏Tab页
        // Called before the refresh, so the hot list redraws after the manager's
        // deleteMusicDataByCollectStatus pass.
        mMusicDataManager.deleteMusicDataByCollectStatus();
        notifyDataSetChanged();

        if (mOnSelectClickListener != null) {
            mOnSelectClickListener.onHotMusicClick();
        }
    }

    /**
     * The tab switches even when the user is logged out; login is only requested alongside it, and
     * clearing mIsClickCollect means a login from here is not treated as a pending collect.
     */
    @Override
    public void onMyMusicClick() {
        if (!UgcSdk.isLogin()) {
            if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
                UgcSdk.getInstance().getUgcSdkCallback().toLogin(mActivity, 2, "collection_music_tab_login");
            }
            mIsClickCollect = false;
        }

        //暂停播放 重置形态恢复到 加载前状态
        resetUI();
        mIsShowMyMusicTab = true;
        mMusicDataManager.isShowMyMusic(mIsShowMyMusicTab); //标识是否为我的收藏Tab页

        if (mOnSelectClickListener != null) {
            mOnSelectClickListener.onMyMusicClick();
        }
    }

    /**
     * Stops the track at mCurrentMusicPosition and cancels its download if unfinished, but leaves
     * its progress value. onHotMusicClick and onMyMusicClick call it before the list changes.
     */
    private void resetUI() {
        if (mMusicDataManager.getMusicTypeList().get(mCurrentMusicPosition) instanceof MusicData) {
            MusicData musicData = (MusicData) mMusicDataManager.getMusicTypeList().get(mCurrentMusicPosition);
            musicData.mIsUsing = false;
            musicData.mIsPlaying = false;
            MusicPlayManager.getInstance().stop();

            if (musicData.mProgress < 100) {
                MusicDownloadManager.cancelDownloadMusic(musicData);
            }
        }

        notifyDataSetChanged();
    }

}
