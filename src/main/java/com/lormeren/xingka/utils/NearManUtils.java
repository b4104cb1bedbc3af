package com.lormeren.xingka.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.Locale;

/**
 * 附近的人: how far, in words; sizes; messages.
 */
public class NearManUtils {
    /** Metres (as the map search gives them): in metres under a kilometre, else in kilometres to a tenth. */
    public static String getDistance(String metres) {
        double distance = Double.parseDouble(metres);
        return distance < 1000 ? Math.round(distance) + "m" : String.format(Locale.CHINA, "%.1fkm", distance / 1000);
    }

    public static int dp2px(Context context, int dp) {
        return AppUtility.dip2px(dp);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
