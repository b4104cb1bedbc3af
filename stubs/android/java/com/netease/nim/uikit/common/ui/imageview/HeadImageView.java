// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): a user's avatar, loaded once the app has told the kit of the
// user (the Fresco stand-in's SimpleDraweeView loads the address).
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.cache.NimUserInfoCache;

public class HeadImageView extends SimpleDraweeView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadBuddyAvatar(String account) {
        setTag(account);
        setImageDrawable(null);
        NimUserInfoCache.getInstance().getUserInfo(account, (success, info) -> {
            if (success && account.equals(getTag())) {
                setImageURI(info.avatar);
            }
        });
    }
}
