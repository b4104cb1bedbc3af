package com.lormeren.xingka.api.model;

import java.util.List;

/**
 * A user's followed users or fans.
 */
public class UserListRepo extends XKRepo {
    private List<UserInfo> userList;

    public List<UserInfo> getUserList() {
        return userList;
    }
}
