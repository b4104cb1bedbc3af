package com.lormeren.xingka.api.model;

/**
 * The server's plain reply: whether the call succeeded, its message, the guid of what it added, and the prize a post
 * won.
 */
public class XKRepo {
    private boolean success;
    private String msg;
    private String returnGuid;
    private Prize prize;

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
}
