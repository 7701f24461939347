/*
 * Screen callbacks for publishing a comment, where addComment receives the server's reply bean.
 */
package com.baidu.xifan.ui.comment;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.comment.CommentReplyBean;

public interface ICommentPublishView extends RxView {
    void addComment(CommentReplyBean commentReplyBean);

    void getFailure(Throwable throwable);
}
