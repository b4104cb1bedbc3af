// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): the end of a call, on the main thread.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    /** The cloud refused the call with its code (408: it could not be reached). */
    void onFailed(int code);

    void onException(Throwable exception);
}
