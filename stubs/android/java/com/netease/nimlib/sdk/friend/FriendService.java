// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): the user's settings about friends: whether their messages alert
// the user, kept by the cloud (its answer to every "receive" carries the muted accounts, Cloud.muted).
package com.netease.nimlib.sdk.friend;

import com.google.gson.JsonObject;
import com.netease.nimlib.Cloud;
import com.netease.nimlib.sdk.InvocationFuture;

public class FriendService {
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        JsonObject args = new JsonObject();
        args.addProperty("target", account);
        args.addProperty("notify", notify);
        return Cloud.run(() -> {
            Cloud.call("notify", args);
            if (notify) {
                Cloud.muted.remove(account);
            } else {
                Cloud.muted.add(account);
            }
            return null;
        });
    }

    public boolean isNeedMessageNotify(String account) {
        return !Cloud.muted.contains(account);
    }
}
