/*
 * A page of comments, with recordCount as the server's count, which can be larger than this page.
 */
package com.lormeren.xingka.api.model;

import java.util.List;

public class CommentRepo extends XKRepo {
    private int recordCount;
    private List<CommentItem> commentItemList;

    public int getRecordCount() {
        return recordCount;
    }

    public List<CommentItem> getCommentItemList() {
        return commentItemList;
    }
}
