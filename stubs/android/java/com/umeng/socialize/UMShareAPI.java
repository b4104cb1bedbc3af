// Stand-in for the Umeng social SDK (not served here). Signing in through WeChat, QQ or Weibo is a sign-in service
// of those platforms' apps, which this host does not have: the stand-in answers as one account of this device on
// each platform would, with a user id it keeps for that platform and a plain name.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /** The platform's user: "uid", "name". */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_standin", Context.MODE_PRIVATE);
        String uid = prefs.getString(platform.name(), null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString(platform.name(), uid).apply();
        }
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("name", platform.name().toLowerCase() + "_" + uid.substring(0, 4));
        activity.runOnUiThread(() -> listener.onComplete(platform, ACTION_GET_PROFILE, data));
    }

    /** The platforms' answers come back through the activity's result; the stand-in's answer comes at once. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
