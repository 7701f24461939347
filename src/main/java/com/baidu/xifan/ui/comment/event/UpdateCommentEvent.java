/*
 * Carries one NoteComment, passed to the constructor and held in a public field.
 */
package com.baidu.xifan.ui.comment.event;

import com.baidu.xifan.ui.comment.bean.NoteComment;

public class UpdateCommentEvent {
    public NoteComment noteComment;

    public UpdateCommentEvent(NoteComment comment) {
        noteComment = comment;
    }
}
