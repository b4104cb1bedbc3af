package com.lormeren.xingka.api.model;

import java.util.List;

/**
 * The server's plain reply: whether the call succeeded, its message, the guid of what it added, the prize a post
 * won, and the users a search found.
 */
public class XKRepo {
    private boolean success;
    private String msg;
    private String returnGuid;
    private Prize prize;
    private List<SearchUser> searchUserList;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getReturnGuid() {
        return returnGuid;
    }

    public Prize getPrize() {
        return prize;
    }

    /** 搜索咖友: the users a search found. */
    public List<SearchUser> getSearchUserList() {
        return searchUserList;
    }
}
