// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): how the SDK starts; its cloud's address.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public ServerAddresses serverConfig;
}
