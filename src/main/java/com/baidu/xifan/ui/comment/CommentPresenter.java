/*
 * Drives the comment screens. Each request method sends one CommentService call through the
 * inherited subscribe() and hands the parsed bean or the error to the attached ICommentView. Every
 * success and failure callback checks isViewAttached() first, so results that arrive after the
 * view detaches are discarded. List and detail loads come in pairs: getCommentList and
 * getCommentDetail report to getCommentList() and getFailure(), while loadNext and loadDetailNext
 * send the same requests but report to getCommentListNext() and getCommentListNextFailure(), which
 * lets the view tell a first page from a later one. Gson helpers reshape response data into
 * NoteComment objects.
 */
package com.baidu.xifan.ui.comment;

import android.content.Context;
import android.text.ClipboardManager;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.ServerException;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.comment.CommentListBean;
import com.baidu.xifan.ui.comment.bean.NoteComment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class CommentPresenter extends RxPresenter<ICommentView, CommentListBean> {
    /**
     * Built once from the injected Retrofit instance and reused for every request this presenter
     * makes.
     */
    private final CommentService service;

    @Inject
    public CommentPresenter(Retrofit retrofit) {
        service = retrofit.create(CommentService.class);
    }

    public void refreshData() {

    }

    @Override
    public boolean isViewAttached() {
        return super.isViewAttached();
    }

    /**
     * nextStart and useList go straight through as the next_start and use_list form fields.
     */
    public void getCommentList(String nid, int nextStart, int useList) {
        subscribe(service.getCommentList(nid, nextStart, useList), commentListBean -> {
            if (isViewAttached())
                getView().getCommentList(commentListBean);
        }, throwable -> {
            if (isViewAttached()) {
                // Loading is switched off before the failure is reported, so the view does not
                // stay in its loading state after an error.
                getView().isLoading(false);
                getView().getFailure(throwable);
            }
        });
    }

    public void getCommentDetail(String nid, String replyId, int nextStart, int useList) {
        subscribe(service.getCommentDetail(nid, replyId, nextStart, useList), commentListBean -> {
            if (isViewAttached())
                getView().getCommentList(commentListBean);
        }, throwable -> {
            if (isViewAttached()) {
                getView().isLoading(false);
                getView().getFailure(throwable);
            }
        });
    }

    public void likeComment(String nid, String replyId) {
        // Always sends action 1 to the upvote endpoint. Failures pass only the exception message
        // to the view.
        subscribe(service.likeComment(nid, replyId, 1), commentCommonBean -> {
            if (isViewAttached()) {
                getView().likeComment(commentCommonBean);
            }
        }, throwable -> {
            if (isViewAttached()) {
                getView().likeCommentFailure(throwable.getMessage());
            }
        });
    }

    public void deleteComment(String nid, String replyId) {
        subscribe(service.deleteComment(nid, replyId), commentCommonBean -> {
            if (isViewAttached())
                getView().deleteCommentReply(commentCommonBean);
        }, throwable -> {
            if (isViewAttached())
                getView().showError(throwable.getMessage());
        });
    }

    public void reportComment(String nid, String replyId, int reason) {
        subscribe(service.reportComment(nid, replyId, reason), commentCommonBean -> {
            if(isViewAttached())
                getView().reportComment(commentCommonBean);
        }, throwable -> {
            if(isViewAttached()) {
                // A failed report reaches the view twice, once through reportFailure() and once
                // through the generic showError().
                getView().reportFailure(throwable.getMessage());
                getView().showError(throwable.getMessage());
            }
        });
    }

    public void addCommentReply(String nid, String content, String replyId) {
        subscribe(service.addCommentReply(nid, content, replyId), commentReplyBean -> {
            if (isViewAttached())
                getView().addCommentReply(commentReplyBean);
        }, throwable -> {
            if (isViewAttached()) {
                // Server error numbers choose the feedback. A ServerException with errno 12003
                // toasts comment_more, and 12004 toasts comment_fake_failed. Any other error, such
                // as a network exception or errno 12005, goes to showError() with its message. The
                // toasts use the application context, not the view.
                if (throwable instanceof  ServerException && (((ServerException) throwable).errno == 12003)) {
                    ToastUtils.showToast(XifanApplication.getContext(),
                                    XifanApplication.getContext().getResources().getString(R.string.comment_more));
                } else if (throwable instanceof  ServerException && (((ServerException) throwable).errno == 12004)) {
                    ToastUtils.showToast(XifanApplication.getContext(), XifanApplication.getContext().getResources().getString(R.string.comment_fake_failed));
                } else {
                    getView().showError(throwable.getMessage());
                }
            }
        });
    }

    public void addComment(String nid, String content) {
        subscribe(service.addComment(nid, content), commentReplyBean -> {
            if (isViewAttached())
                getView().addComment(commentReplyBean);
        }, throwable -> {
            if (isViewAttached()) {
                // Unlike addCommentReply, only errno 12003 gets its own toast here, and 12004
                // falls through to showError().
                if (throwable instanceof  ServerException && (((ServerException) throwable).errno == 12003)) {
                    ToastUtils.showToast(XifanApplication.getContext(), XifanApplication.getContext().getResources().getString(R.string.comment_more));
                } else {
                    getView().showError(throwable.getMessage());
                }
            }
        });
    }

    public void loadNext(String nid, int nextStart, int useList) {
        // Sends the same request as getCommentList, but results go to the next-page callbacks.
        subscribe(service.getCommentList(nid, nextStart, useList), commentListBean -> {
            if (isViewAttached())
                getView().getCommentListNext(commentListBean);
        }, throwable -> {
            if (isViewAttached()) {
                getView().isLoading(false);
                getView().getCommentListNextFailure(throwable);
            }
        });
    }

    public void loadDetailNext(String nid, String replyId, int nextStart, int useList) {
        subscribe(service.getCommentDetail(nid, replyId, nextStart, useList), commentListBean -> {
            if (isViewAttached())
                getView().getCommentListNext(commentListBean);
        }, throwable -> {
            if (isViewAttached()) {
                getView().isLoading(false);
                getView().getCommentListNextFailure(throwable);
            }
        });
    }

    public void saveToClipBoard(String label, String content) {
        ClipboardManager clipboard = (ClipboardManager)
                XifanApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // When getSystemService returns null, nothing is copied and no toast is shown.
        if (clipboard != null) {
            clipboard.setText(content);
            ToastUtils.showToast(XifanApplication.getContext(),
                XifanApplication.getContext().getResources().getString(R.string.copy_tip));
        }
    }

    /**
     * Converts by a JSON round trip: the data list is written out with Gson and read back as
     * ArrayList<NoteComment>, so only fields whose JSON names match NoteComment carry over. A null
     * list serialises to "null" and comes back as null, and a null getData() throws
     * NullPointerException.
     */
    public List getListForNoteComment(CommentListBean commentListBean) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<NoteComment>>() {}.getType();
        String json = gson.toJson(commentListBean.getData().getList());
        return gson.fromJson(json, type);
    }

    /**
     * Uses the same round trip for the single comment detail object, so a null detail yields null.
     */
    public NoteComment getNoteComment(CommentListBean commentListBean) {
        Gson gson = new Gson();
        Type type = new TypeToken<NoteComment>() {}.getType();
        String json = gson.toJson(commentListBean.getData().getCommentDetail());
        return gson.fromJson(json, type);
    }

    @Override
    public void onSuccess(CommentListBean commentListBean) {

    }
}
