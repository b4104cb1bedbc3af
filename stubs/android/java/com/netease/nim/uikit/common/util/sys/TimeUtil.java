// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): a length of time as the kit writes it.
package com.netease.nim.uikit.common.util.sys;

public class TimeUtil {
    /** Seconds as "m:ss", or "h:mm:ss" from an hour on. */
    public static String secToTime(int seconds) {
        return seconds < 3600 ? String.format("%d:%02d", seconds / 60, seconds % 60)
                : String.format("%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
