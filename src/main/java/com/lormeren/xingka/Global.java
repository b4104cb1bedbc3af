/*
 * Formats how long ago a millisecond timestamp was, in Chinese, for display.
 */
package com.lormeren.xingka;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Global {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** How long ago a moment was: 刚刚, N分钟前, N小时前, N天前, then the date. */
    public static String dayToNow(long time) {
        long span = System.currentTimeMillis() - time;
        // Integer division rounds down: 125 minutes gives 2小时前. A future time gives a negative
        // span and shows 刚刚.
        if (span < MINUTE) {
            return "刚刚";
        } else if (span < HOUR) {
            return span / MINUTE + "分钟前";
        } else if (span < DAY) {
            return span / HOUR + "小时前";
        } else if (span < 30 * DAY) {
            return span / DAY + "天前";
        }
        // 30 days or more shows the date in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
