// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): what an observer hears.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
