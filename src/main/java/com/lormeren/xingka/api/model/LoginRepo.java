package com.lormeren.xingka.api.model;

/**
 * The reply to a sign-in: the user, when it succeeded.
 */
public class LoginRepo extends XKRepo {
    private User user;

    public User getUser() {
        return user;
    }
}
