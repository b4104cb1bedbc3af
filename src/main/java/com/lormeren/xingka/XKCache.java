package com.lormeren.xingka;

import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.User;

public class XKCache {
    /** The signed-in account, or null when nobody is signed in. */
    public static String getAccount() {
        User user = AccountInfo.getInstance().loadAccount();
        return user == null ? null : String.valueOf(user.getAccount());
    }
}
