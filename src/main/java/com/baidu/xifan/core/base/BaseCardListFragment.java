/*
 * Provides shared behavior for fragments that show a scrolling list of feed note cards. Card
 * clicks open detail pages through ARouter, show comment, share, report and delete dialogs, and
 * send interaction logs. Subclasses supply the adapter, recycler view and empty view, and must
 * call onAdapterCreated so the video manager exists before the fragment resumes, pauses or
 * destroys its view. Video playback follows visibility and the lifecycle, and a card opened full
 * screen is remembered so playback can continue on return. Publishing a comment stores the clicked
 * note and text first; the presenter's addComment callback then bumps the count and broadcasts it
 * on the event bus.
 */
package com.baidu.xifan.core.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.core.share.ActionType;
import com.baidu.xifan.core.share.ReportBottomSheetDialog;
import com.baidu.xifan.core.share.ShareBottomSheetDialog;
import com.baidu.xifan.core.share.ShareContentFactory;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderHelper;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.libutils.ufo.UfoUtils;
import com.baidu.xifan.libutils.widget.AppDialog;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.ImageData;
import com.baidu.xifan.model.ShareBean;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.model.VideoBean;
import com.baidu.xifan.model.comment.CommentReplyBean;
import com.baidu.xifan.ui.adapter.CardRecyclerAdapter;
import com.baidu.xifan.ui.comment.CommentPresenter;
import com.baidu.xifan.ui.comment.CommentPublishPresenter;
import com.baidu.xifan.ui.comment.ICommentPublishView;
import com.baidu.xifan.ui.comment.bean.CommentListBuild;
import com.baidu.xifan.ui.comment.bean.NoteComment;
import com.baidu.xifan.ui.comment.widget.CommentListSheetDialog;
import com.baidu.xifan.ui.event.CommentOperateEvent;
import com.baidu.xifan.ui.event.DeleteSuccessEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.template.BaseCardTemplate;
import com.baidu.xifan.ui.template.ImageCardTemplate;
import com.baidu.xifan.ui.template.VideoCardTemplate;
import com.baidu.xifan.ui.video.CheckNetworkDailog;
import com.baidu.xifan.ui.video.VideoManager;
import com.baidu.xifan.ui.video.VideoStatus;
import com.baidu.xifan.ui.widget.input.CommentInputFragment;
import com.google.common.base.Strings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Auto shared logic for card related fragment.
 */
public abstract class BaseCardListFragment extends BaseDaggerFragment implements CardRecyclerAdapter.OnCardClickListener, ICommentPublishView {
    /**
     * Injected collaborators: mService issues the delete request, strategyLog may be null and is
     * checked before each log call, and the share manager and publish presenter are bound to this
     * fragment between onViewCreated and onDestroyView.
     */
    @Inject
    NetworkService mService;
    @Inject
    StrategyLog strategyLog;

    @Inject
    ShareManager shareManager;

    @Inject
    CommentPresenter commentPresenter;

    @Inject
    CommentPublishPresenter commentPublishPresenter;

    /**
     * Created only in onAdapterCreated; onResume, onPause and onDestroyView dereference it without
     * a null check, while setUserVisibleHint tolerates null.
     */
    protected VideoManager mVideoManager;
    /**
     * True until the first onResume, which is skipped so playback is only restored when coming
     * back to the fragment.
     */
    private boolean isFirstLoad =true;
    /**
     * Card whose video was opened full screen, with VideoStatus holding its position; it is
     * consumed and cleared by the next onResume.
     */
    private VideoCardTemplate mFullScreenCard ;

    protected String mFrom;
    protected String mCurPage;
    /**
     * This field and the ones up to mNid are filled by the comment input's onSure before the
     * publish request and read back in addComment, so they describe only the most recent
     * submission.
     */
    private int mCommentCount;
    private String mCommentCountStr;
    private String mCommentContent;
    private FeedNote mClickNote;
    private String mNid;
    /**
     * Holds only the latest delete request; a newer delete replaces it, and onDestroyView disposes
     * whichever is current.
     */
    private Disposable mDisposable;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached here and detached in onDestroyView, so share callbacks and publish results only
        // reach a fragment whose view exists.
        shareManager.attach(this);
        commentPublishPresenter.attachView(this);
    }

    /**
     * Subclasses must call this once getAdapter and getRecyclerView return non-null, because it
     * binds a new video manager to that view and hands it to the adapter.
     */
    protected void onAdapterCreated() {
        mVideoManager = new VideoManager().bindRecyclerView(getRecyclerView());
        getAdapter().setVideoManager(mVideoManager);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility hints can arrive before onAdapterCreated, hence the null check; becoming
        // visible resumes from position 0 rather than from the stored position.
        if (mVideoManager != null) {
            if (isVisibleToUser) {
                mVideoManager.onResume(0);
            } else {
                mVideoManager.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows initial creation, so there is nothing to restore yet.
        if(isFirstLoad){
            isFirstLoad =false;
            return;
        }else {
            // Tries to continue the card that went full screen at the position saved before
            // navigation; if forcePlay returns false, falls back to a plain resume at that same
            // position.
            if(! mVideoManager.forcePlay(mFullScreenCard, VideoStatus.getInstance().mPlayingPosition)) {
                mVideoManager.onResume(VideoStatus.getInstance().mPlayingPosition);
            }
            mFullScreenCard = null;
        }
    }

    @Override
    public void onPause() {
        mVideoManager.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        shareManager.detach();
        commentPublishPresenter.detachView();
        // Disposing a pending delete keeps its callback from touching the adapter after the view
        // is gone; VideoStatus is released as a whole, which also drops the saved playing
        // position.
        RxUtils.dispose(mDisposable);
        VideoStatus.release();
        mVideoManager.release();
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    /**
     * Opens the place detail page; note.mPoiBean is dereferenced, so this must only be reached for
     * notes that carry one.
     */
    @Override
    public void onPoiClick(BaseCardTemplate template, FeedNote note) {
        ARouter.getInstance()
                .build("/route/poi/detail")
                .withParcelable("key_poi_bean", note.mPoiBean)
                .withString("key_poi_id", note.mPoiBean.poiId)
                .withString("nid",note.mNid)
                .navigation(getContext());
        contentClickLog(note.mNid, "location_click");
    }

    @Override
    public void onTopicClick(BaseCardTemplate template, FeedNote note, TopicBean bean) {
        //  话题详情
        ARouter.getInstance()
                .build("/route/topic/detail")
                .withParcelable("key_topic_bean", bean)
                .withString("key_topic_id", bean.id)
                .withString("nid", note.mNid)
                .navigation(getContext());

        // Unlike contentClickLog, this call also passes the topic id as an extra field.
        if(strategyLog != null) {
            strategyLog.userActionContentDetailOp(note.mNid, "topic_click", LogHelper.getLogFrom(mFrom), mCurPage, bean.id);
        }
    }

    @Override
    public void onHeaderClick(BaseCardTemplate template, FeedNote note) {
        MyUtils.startPersonalCenterActivity(note.mUserBean.authId);

    }

    @Override
    public void onFullScreenClick(BaseCardTemplate template, FeedNote note) {
        // Image notes open an image viewer with every original URL and the page the card is
        // showing; every other note takes the video path.
        if(note.isImageType()) {
            List<ImageData> imageUrls = note.mImages;
            if (imageUrls != null && imageUrls.size() > 0) {
                ArrayList<String> arrayList = new ArrayList<>(imageUrls.size());
                for(ImageData image : imageUrls) {
                    arrayList.add(image.mOriginal.getImgUrl());
                }

                // Defaults to the first image when the template is not an image card; for example,
                // a null template yields index 0.
                int curImageIndex = 0;
                if(template != null && template instanceof ImageCardTemplate) {
                    curImageIndex = ((ImageCardTemplate) template).getCurrentPicIndex();
                }

                ARouter.getInstance()
                        .build("/route/image/detail")
                        .withStringArrayList("imageUrls", arrayList)
                        .withInt("from", 1001)
                        .withInt("key_index", curImageIndex)
                        .withString("nid",note.mNid)
                        .withString("cardFrom", mFrom)
                        .withInt("key_index", curImageIndex)
                        .navigation(getContext());
                contentClickLog(note.mNid, "fullscreen_text");
            }
        }else{
            VideoBean video = note.mVideo;

            if(video != null && template instanceof VideoCardTemplate) {
                // Navigation happens only inside the network check callback, but the click is
                // logged at once whether or not the user allows playback.
                CheckNetworkDailog.checkNetworkDailog(getContext(), isAllow -> {
                    if (isAllow) {
                        // Stores the card and its position before leaving, so onResume can
                        // continue playback there.
                        mFullScreenCard = ((VideoCardTemplate) template);
                        VideoStatus.getInstance().mPlayingPosition = mFullScreenCard.getCurrentPosition();
                        ARouter.getInstance()
                                .build("/route/video/detail")
                                .withString("videoUrl", video.videoUrl)
                                .withString("coverUrl", video.coverUrl)
                                .withFloat("width", video.width)
                                .withFloat("height", video.height)
                                .withString("nid", note.mNid)
                                .withString("duration", video.duration)
                                .withString("ext", note.mExtStr)
                                .navigation(getContext());
                    }
                });
                contentClickLog(note.mNid, "fullscreen_video");

            }
        }
    }

    @Override
    public void onCommentClick(BaseCardTemplate template, FeedNote note) {
        FragmentActivity activity = getActivity();
        // The dialog needs a live activity; the log below is sent even when the dialog is skipped.
        if (activity != null && !activity.isFinishing()) {
            CommentListSheetDialog commentListSheetDialog = new CommentListSheetDialog(activity, activity, note, commentPresenter, strategyLog);
            commentListSheetDialog.show();
        }
        detailClickLog(note.mNid, "comment_r");
    }

    @Override
    public void onCommentInputClick(final FeedNote bean) {
        // Logged-out users are sent to login instead of seeing the input.
        if(LoginHelper.isLogin()){
            CommentInputFragment.show(getActivity(), XifanApplication.getContext().getResources().getString(R.string.comment_hint), "", true,
                    new CommentInputFragment.OnCommentListener() {

                        @Override
                        public void onCancel(String content, float rating) {
                        }

                        @Override
                        public void onSure(String content) {
                            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content)) {
                                return;
                            }
                            // Saves the text, id and note for addComment, which runs when the
                            // publish presenter reports back and has no other way to know which
                            // note was commented on.
                            BaseCardListFragment.this.mCommentContent = content;
                            BaseCardListFragment.this.mNid = bean.mNid;
                            BaseCardListFragment.this.mClickNote = bean;
                            commentPublishPresenter.addComment(bean.mNid, content);
                        }

                        @Override
                        public void toLogin(String content) {
                            LoginHelper.login();
                        }

                        @Override
                        public void onMark(float rating) {

                        }
                    });
        }else{
            LoginHelper.login();
        }
    }

    @Override
    public void onMoreClick(BaseCardTemplate template, final FeedNote note) {
        // Without a share bean there is nothing to share, and the activity check avoids showing a
        // dialog on a finishing screen.
        if (note == null ||note.mShareBean == null) return;
        FragmentActivity activity = getActivity();
        if (activity == null || getActivity().isFinishing()){
            return;
        }
        List<ActionType> menuTypes;
        // Authors get the menu from createMyselfMenuTypes and everyone else gets the general menu,
        // so the items offered differ by authorship.
        if (MyUtils.authorMe(note)) {
            menuTypes = ShareManager.createMyselfMenuTypes();
        } else {
            menuTypes = ShareManager.createMenuTypes();
        }
        ShareBottomSheetDialog dialog = new ShareBottomSheetDialog.Builder(activity)
            .actionType(menuTypes)
            .collected(note.isCollected())
            .itemClickListener((dialog1, item, collected) -> {
                // Built again on each click; an empty title is passed as noConTitle.
                final ShareContentFactory shareContentFactory = shareContentFactory(note.mShareBean, note.mStatus, TextUtils.isEmpty(note.mTitle));
                switch (item) {
                    case R.id.id_share_wechat_session:
                        shareManager.share(shareContentFactory, ActionType.WECHAT_SESSION);
                        break;
                    case R.id.id_share_wechat_timeline:
                        shareManager.share(shareContentFactory, ActionType.WECHAT_TIMELINE);
                        break;
                    case R.id.id_share_weibo:
                        shareManager.share(shareContentFactory, ActionType.WEIBO);
                        break;
                    case R.id.id_share_qq:
                        shareManager.share(shareContentFactory, ActionType.QQ);
                        break;
                    case R.id.id_share_qzone:
                        shareManager.share(shareContentFactory, ActionType.QZONE);
                        break;
                    case R.id.id_share_more:
                        shareManager.share(shareContentFactory, ActionType.MORE);
                        break;
                    case R.id.id_menu_copy_url:
                        // Unlike the plain share sheet, the note status is passed along with the
                        // link.
                        shareManager.copyUrlWithStatus(note.getShareUrl(), note.mStatus);
                        detailClickLog(note.mNid,"copy_link");
                        break;
                    case R.id.id_menu_delete:
                        showDeleteDialog(note);
                        break;
                    case R.id.id_menu_collect:
                        // Delegates to the card's collect button so the same click handler runs as
                        // when the user taps it; nothing happens if the card has no such button.
                        if (template != null && template.mCardCollectButton != null) {
                            template.mCardCollectButton.performClick();
                        }
                        break;
                    case R.id.id_menu_unlike: {
                        ToastUtils.showToast(activity, R.string.unlik_success);
                        detailClickLog(note.mNid, "not_interest");

                        // chosenTid picks the first id for the focus feed and the second for a
                        // topic page; for example, on a topic page this yields 10559, logged as
                        // notinterested_click, while any other source yields null and sends no
                        // thunder log.
                        String tidEntrance = chosenTid("10494", "10559"); //Tid业务点不同入口投递埋点
                        if(tidEntrance!=null) {
                            if ("10494".equals(tidEntrance)) {
                                clickThunderLog(tidEntrance, "dislike_click",note);
                            } else if ("10559".equals(tidEntrance)) {
                                clickThunderLog(tidEntrance, "notinterested_click",note);
                            }
                        }
                    }
                        break;
                    case R.id.id_menu_report: {
                        showReportDialog(note.mNid);
                        // Same selection as above: the first id for focus, the second for
                        // topic_page, otherwise no thunder log.
                        String tidEntrance = chosenTid("10493", "10557"); //Tid业务点不同入口投递埋点
                        if(tidEntrance!=null) {
                            clickThunderLog(tidEntrance, "report_click",note);
                        }
                    }
                        break;
                    default:
                        break;
                }
                // Every item, including unmatched ones, closes the sheet.
                dialog1.dismiss();
            })
            .build();
        dialog.show();
        detailClickLog(note.mNid, "more");
    }

    private void showReportDialog(String nid){
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()){
            return;
        }
        // The callback branches only on isJumpToH5: true opens the feedback activity, false shows
        // the thank-you toast.
        ReportBottomSheetDialog dialog = new ReportBottomSheetDialog(activity, (isSuccess, isJumpToH5) -> {
            if (isJumpToH5) {
                UfoUtils.startFeedBackActivity(activity);
            } else {
                ToastUtils.showToast(getContext(), R.string.thank_report);
            }
        });
        dialog.show();
        detailClickLog(nid,"report");
    }

    private void doDelete(final FeedNote note) {
       // Sends the request on the io scheduler and handles results on the main thread; each
       // response passes through ServerExceptionConsumer before the success handler sees it.
       mDisposable = mService.postContentDelete(note.mNid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new RxPresenter.ServerExceptionConsumer<>())
                .subscribe(contentCommitBean -> {
                    CardRecyclerAdapter adapter = getAdapter();
                    if (null != adapter) {
                        List<FeedNote> noteList = adapter.getNoteList();
                        for (int i = 0; i < noteList.size(); i++) {
                            FeedNote feedNote = noteList.get(i);
                            // Matches on the nid returned by the server, not on the note argument;
                            // removal stops at the first match, so the loop never runs on over a
                            // shifted list.
                            if (TextUtils.equals(contentCommitBean.data.nid, feedNote.mNid)) {
                                noteList.remove(feedNote);
                                break;
                            }
                        }
                        // The adapter is refreshed even if no entry matched, and a list left empty
                        // switches to the empty view.
                        adapter.notifyDataChanged();
                        if (noteList.isEmpty()) {
                            showEmptyView();
                        }
                    }
                    ToastUtils.showToast(XifanApplication.getContext(), "删除成功");
                    // Other screens learn of the deletion through this event.
                    EventBus.get().post(new DeleteSuccessEvent(contentCommitBean));
                }, throwable -> ToastUtils.showToast(XifanApplication.getContext(), "删除失败，请重试")
                );
    }

    /**
     * Must return the adapter that shows the notes; doDelete tolerates null, but onAdapterCreated
     * does not.
     */
    public abstract CardRecyclerAdapter getAdapter();

    /**
     * Called after a delete leaves the note list empty.
     */
    public abstract void showEmptyView();

    private void showDeleteDialog(final FeedNote note) {
        AppDialog.AppDialogParams appParams = new AppDialog.AppDialogParams();
        // Two buttons: the cancel slot carries the confirm text and red color and runs the delete,
        // while the do-now slot is labeled cancel.
        appParams.mBtnCount = 2;
        appParams.mCancelListener = v -> doDelete(note);
        Resources resources = getResources();
        appParams.mContent = resources.getString(R.string.dialog_delete_content);
        appParams.mCancelText = resources.getString(R.string.dialog_delete_confirm);
        appParams.mDoNowText = resources.getString(R.string.dialog_delete_cancel);
        appParams.mCancelTextColor = resources.getColor(R.color.color_message_red_dot);

        new AppDialog.Builder(getContext()).create(appParams).show();

        // Logs that the confirmation was opened, not the delete itself.
        contentClickLog(note.mNid, "content_del");
    }

    @Override
    public void onShareClick(BaseCardTemplate template, final FeedNote note) {
        if (note == null || note.mShareBean == null) return;

        // Notes still in created or rejected status cannot be shared; each status gets its own
        // toast and no sheet.
        if ("created".equals(note.mStatus)) {
            ToastUtils.showToast(getActivity(),R.string.note_check_created_tips);
            return;
        }else if ("rejected".equals(note.mStatus)) {
            ToastUtils.showToast(getActivity(),R.string.note_check_rejected_tips);
            return;
        }
        ShareBottomSheetDialog dialog = new ShareBottomSheetDialog.Builder(getActivity())
                .actionType(ShareManager.createShareMoreActionTypes())
                .itemClickListener((dialog1, item, collected) -> {
                    final ShareContentFactory shareContentFactory = shareContentFactory(note.mShareBean, note.mStatus, TextUtils.isEmpty(note.mTitle));
                    // Stays -1 for unmatched items, otherwise a channel code from 1 to 7; for
                    // example, copy link sends 7. The code is only reported on topic pages.
                    int shareType = -1;
                    switch (item) {
                        case R.id.id_share_wechat_session:
                            shareManager.share(shareContentFactory, ActionType.WECHAT_SESSION);
                            shareType = 3;
                            break;
                        case R.id.id_share_wechat_timeline:
                            shareManager.share(shareContentFactory, ActionType.WECHAT_TIMELINE);
                            shareType = 4;
                            break;
                        case R.id.id_share_weibo:
                            shareManager.share(shareContentFactory, ActionType.WEIBO);
                            shareType = 5;
                            break;
                        case R.id.id_share_qq:
                            shareManager.share(shareContentFactory, ActionType.QQ);
                            shareType = 1;
                            break;
                        case R.id.id_share_qzone:
                            shareManager.share(shareContentFactory, ActionType.QZONE);
                            shareType = 2;
                            break;
                        case R.id.id_share_more:
                            shareManager.share(shareContentFactory, ActionType.MORE);
                            shareType = 6;
                            break;
                        case R.id.id_menu_copy_url:
                            shareManager.copyUrl(note.getShareUrl());
                            detailClickLog(note.mNid,"copy_link");
                            shareType = 7;
                            break;
                        default:
                            break;
                    }

                    if("topic_page".equals(thunderLogFrom())){ //topic_page专属tid10572业务分享埋点
                        // On topic pages the channel code is added as a string to the click
                        // extras; a JSON error is only printed and the share log is still sent.
                        JSONObject command = ThunderHelper.getClickLogExtra(note, 0);
                        try {
                            command.put("forward_channel",String.valueOf(shareType)); //TOPIC_PAGE 定制
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mThunderLog.shareClick("10572", "topic_page", "forward_click", command,0);

                    }

                    dialog1.dismiss();
                })
                .build();
        dialog.show();
        detailClickLog(note.mNid, "relay");
        // The focus feed logs the share button once when the sheet opens, whichever channel is
        // chosen later.
        if("focus".equals(thunderLogFrom())){
            clickThunderLog("10505", "forward_click",note);
        }
    }

    /**
     * Guava's nullToEmpty turns each missing field into an empty string so the builder never
     * receives null text; shareBean itself must not be null.
     */
    public ShareContentFactory shareContentFactory(ShareBean shareBean, String status, boolean noConTitle) {
        return ShareContentFactory.newBuilder()
                .context(getActivity())
                .shareUrl(Strings.nullToEmpty(shareBean.url))
                .picUrl(Strings.nullToEmpty(shareBean.imageUrl))
                .title(Strings.nullToEmpty(shareBean.title))
                .content(Strings.nullToEmpty(shareBean.content))
                .status(Strings.nullToEmpty(status))
                .noConTitle(noConTitle)
                .build();
    }

    /**
     * Variant that carries a share type instead of a status and title flag, with the same null
     * handling for text fields.
     */
    public ShareContentFactory shareContentFactory(ShareBean shareBean, int shareType) {
        return ShareContentFactory.newBuilder()
                .context(getActivity())
                .shareUrl(Strings.nullToEmpty(shareBean.url))
                .picUrl(Strings.nullToEmpty(shareBean.imageUrl))
                .title(Strings.nullToEmpty(shareBean.title))
                .content(Strings.nullToEmpty(shareBean.content))
                .shareType(shareType)
                .build();
    }

    /**
     * Returns null for a null array, for any source other than focus and topic_page, or when the
     * array is too short; for example, chosenTid("10493") on a topic page returns null because
     * index 1 is absent.
     */
    private String chosenTid(String...tids){ //Tid业务点不同入口投递埋点线上类型选择
        if(tids==null) return null;
        if("focus".equals(thunderLogFrom())){ //Tid业务点不同入口投递埋点
            if (tids.length > 0) {
                return tids[0];
            }
        }else if("topic_page".equals(thunderLogFrom())){// Tid不同入口投递不同
            if (tids.length > 1) {
                return tids[1];
            }
        }
        return null;
    }

    protected void clickThunderLog(String tid,String action,FeedNote note){
        // Nothing is logged without a source, and topic pages use the overload with an extra 0
        // argument.
        if(!TextUtils.isEmpty(thunderLogFrom())){
            if("topic_page".equals(thunderLogFrom())){
                mThunderLog.clickLog(tid, thunderLogFrom(), action , note,0);
            }else {
                mThunderLog.clickLog(tid, thunderLogFrom(), action, note);
            }
        }
    }

    /**
     * Both log helpers do nothing when strategyLog is null; this one records interactions such as
     * more, relay and copy_link, while contentClickLog records content clicks such as full-screen
     * opens.
     */
    public void detailClickLog(String nid, String action) {
        if(strategyLog != null) {
            strategyLog.userActionDetailInteractionOp(nid, action, LogHelper.getLogFrom(mFrom), mCurPage);
        }
    }

    public void contentClickLog(String nid, String action) {
        if(strategyLog != null) {
            strategyLog.userActionContentDetailOp(nid, action, LogHelper.getLogFrom(mFrom), mCurPage);
        }
    }

    @Override
    public void addComment(CommentReplyBean response) {
        // Relies on mClickNote having been set by onSure; a non-empty reply id means the comment
        // was stored, so the note's own count is raised in place.
        if(!TextUtils.isEmpty(response.getData().getReplyId())){
            ToastUtils.showToast(XifanApplication.getContext(), getResources().getString(R.string.comment_publish_success));
            mCommentCount = mClickNote.mCommentBean.commentCount + 1;
            mClickNote.mCommentBean.commentCount = mCommentCount;
        }

        String replyId = response.getData().getReplyId();
        // An empty reply id stops here, so no event is posted for a failed publish.
        if (TextUtils.isEmpty(replyId)) return;
        NoteComment noteComment = CommentListBuild.buildComment(mCommentContent, replyId);

        // Counts above 9999 are shown in units of ten thousand with one decimal and a w suffix:
        // 12345 becomes 1.2345, formatted as 1.2w, and 10000 becomes 1.0w.
        if (mCommentCount > 9999) {
            try {
                DecimalFormat df = new DecimalFormat("#0.0");
                mCommentCountStr = df.format(mCommentCount / 10000.0) + "w";
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Smaller counts are clamped at zero and shown as plain digits.
            if (mCommentCount <= 0) {
                mCommentCount = 0;
            }
            mCommentCountStr = String.valueOf(mCommentCount);
        }

        // Listeners receive the note id, the display string and the built comment, tagged with the
        // comment_add action.
        EventBus.get().post(new CommentOperateEvent(mNid, mCommentCountStr, noteComment, "comment_add"));
    }

    /**
     * Publish failures are ignored, so the saved content and note stay in place until the next
     * submission.
     */
    @Override
    public void getFailure(Throwable throwable) {
    }

    /**
     * Must return the list view; onAdapterCreated binds the video manager to it.
     */
    public abstract RecyclerView getRecyclerView();


}
