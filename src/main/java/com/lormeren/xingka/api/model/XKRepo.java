package com.lormeren.xingka.api.model;

/**
 * The server's plain reply: whether the call succeeded, its message, and the guid of what it added.
 */
public class XKRepo {
    private boolean success;
    private String msg;
    private String returnGuid;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getReturnGuid() {
        return returnGuid;
    }
}
