/*
 * Screen callbacks that CommentPresenter invokes with request results: first-page and next-page
 * list data, like, delete, reply, publish and report outcomes, and their failures.
 */
package com.baidu.xifan.ui.comment;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.comment.CommentCommonBean;
import com.baidu.xifan.model.comment.CommentListBean;
import com.baidu.xifan.model.comment.CommentReplyBean;

public interface ICommentView extends RxView {
    void getCommentList(CommentListBean s);

    void likeComment(CommentCommonBean commentCommonBean);

    void deleteCommentReply(CommentCommonBean commentCommonBean);

    void addCommentReply(CommentReplyBean commentReplyBean);

    void getFailure(Throwable throwable);

    void likeCommentFailure(String msg);

    void addComment(CommentReplyBean commentReplyBean);

    void getCommentListNext(CommentListBean commentListBean);

    void getCommentListNextFailure(Throwable throwable);

    /**
     * The presenter calls this with false just before it reports a list or detail load failure.
     */
    void isLoading(boolean loading);
    
    void reportComment(CommentCommonBean commentCommonBean);
    
    void reportFailure(String msg);
}
