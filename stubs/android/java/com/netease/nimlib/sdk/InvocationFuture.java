// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): a call under way.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    /** The callback hears the call's end, at once if it has ended. */
    void setCallback(RequestCallback<T> callback);
}
