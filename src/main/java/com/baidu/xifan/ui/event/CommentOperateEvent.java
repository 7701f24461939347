/*
 * Bundles a comment change: the note id, the updated count as text, the NoteComment and a type
 * string. It does not extend Event.
 */
package com.baidu.xifan.ui.event;

import com.baidu.xifan.ui.comment.bean.NoteComment;

public class CommentOperateEvent {
    public NoteComment noteComment;
    public String commentCount;
    public String nId;
    public String type;
    public CommentOperateEvent(String nId, String commentCount, NoteComment noteComment, String type) {
        this.nId = nId;
        this.commentCount = commentCount;
        this.noteComment = noteComment;
        this.type = type;
    }
}
