// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): its start and its services. Messages and
// conversations are kept on the device (com.netease.nimlib.msgdb.MessageDao); the cloud's part is reached at the
// address of the options (com.netease.nimlib.Cloud).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.Cloud;
import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /** Starts the SDK signed in as the account of the info (null: nobody), against the cloud of the options. */
    public static synchronized void init(Context context, LoginInfo info, SDKOptions options) {
        services.clear();
        if (info == null) {
            Cloud.stop();
        } else {
            DatabaseManager.getInstance().open(context, info.getAccount());
            Cloud.start(info.getAccount(), options.serverConfig.defaultLink, answer -> getService(MsgService.class).deliver(context, answer));
        }
    }

    public static synchronized <T> T getService(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            try {
                instance = service.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            services.put(service, instance);
        }
        return service.cast(instance);
    }
}
