// Stand-in for the Umeng social SDK (not served here): the platforms the app signs in and shares with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only five platforms; the SDK's enum lists many more, such as FACEBOOK.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
