package com.lormeren.xingka.api;

import com.lormeren.xingka.api.model.CommentItem;

/**
 * What a new comment answers, as the server's comment calls take it (isReply, toUser, toGuid): nothing (a comment of
 * the post), a comment (its guid), or a reply under a comment (that reply's author, and the comment it is under).
 */
public class CommentReply {
    public final String isReply;
    public final String toUser;
    public final String toGuid;

    public CommentReply(CommentItem to) {
        boolean reply = to != null && to.getGuid() != null;
        boolean toComment = reply && CommentItem.NO_GUID.equals(to.getReplyGuid());
        isReply = reply ? "1" : "0";
        toUser = !reply || toComment ? "0" : to.getReviewUid();
        toGuid = !reply ? CommentItem.NO_GUID : toComment ? to.getGuid() : to.getReplyGuid();
    }
}
