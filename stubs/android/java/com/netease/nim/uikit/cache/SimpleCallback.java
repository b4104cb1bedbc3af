// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): the answer of a fetch.
package com.netease.nim.uikit.cache;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result);
}
