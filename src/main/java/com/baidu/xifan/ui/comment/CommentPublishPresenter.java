/*
 * Handles publishing a top-level comment. addComment() posts nid and content through
 * CommentService and passes the resulting CommentReplyBean to the attached ICommentPublishView.
 * Success and failure are both ignored once the view has detached.
 */
package com.baidu.xifan.ui.comment;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.ServerException;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.comment.CommentListBean;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class CommentPublishPresenter extends RxPresenter<ICommentPublishView, CommentListBean> {
    private final CommentService service;

    @Inject
    public CommentPublishPresenter(Retrofit retrofit) {
        service = retrofit.create(CommentService.class);
    }

    public void refreshData() {

    }

    @Override
    public boolean isViewAttached() {
        return super.isViewAttached();
    }

    public void addComment(String nid, String content) {
        subscribe(service.addComment(nid, content), commentReplyBean -> {
            if (isViewAttached())
                getView().addComment(commentReplyBean);
        }, throwable -> {
            if (isViewAttached()) {
                // A ServerException with errno 12003 only shows the comment_more toast. Every
                // other failure reaches showError() with the exception's message.
                if (throwable instanceof  ServerException && (((ServerException) throwable).errno == 12003)) {
                    ToastUtils.showToast(XifanApplication.getContext(), XifanApplication.getContext().getResources().getString(R.string.comment_more));
                } else {
                    getView().showError(throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void onSuccess(CommentListBean commentListBean) {

    }
}
