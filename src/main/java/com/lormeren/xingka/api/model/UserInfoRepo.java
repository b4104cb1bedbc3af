/*
 * Server reply carrying one user's UserInfo alongside XKRepo's success and message fields.
 */
package com.lormeren.xingka.api.model;

public class UserInfoRepo extends XKRepo {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
