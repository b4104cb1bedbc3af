// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): where its cloud answers (a private one).
package com.netease.nimlib.sdk;

public class ServerAddresses {
    /** The cloud's base address, its calls under it by name. */
    public String defaultLink;
}
