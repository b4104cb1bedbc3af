// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): the signed-in account's session with the cloud.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.Cloud;

public class AuthService {
    /** Signs the account out: the device no longer asks the cloud for its messages. */
    public void logout() {
        Cloud.stop();
    }
}
