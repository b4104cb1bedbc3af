/*
 * Static helpers that read screen metrics, the app version and network state through the
 * application context, show toasts, a dialog and the soft keyboard, and build encrypted URL
 * parameters and random ids. isFastClick keeps one shared timestamp for all callers, so each call
 * both tests and resets it.
 */
package com.lormeren.xingka.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.flyco.dialog.widget.NormalDialog;
import com.lormeren.xingka.XKApplication;

import java.net.URLEncoder;
import java.util.UUID;

/**
 * 工具类: screen sizes, toasts, the soft keyboard, the network type and the like.
 */
public class AppUtility {
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * Starts at 0, so the first isFastClick call returns false unless the device has been up for
     * under 500 ms.
     */
    private static long lastClickTime;

    public enum NetWorkType {
        none, wifi, mobile
    }

    private static Context context() {
        return XKApplication.getInstance();
    }

    private static DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }

    /**
     * Adding 0.5 before truncating rounds to nearest: with density 2.75, 10 dp gives 27.5 + 0.5 =
     * 28 px.
     */
    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /**
     * heightPixels as DisplayMetrics reports it; subtract getStatusBarHeight for the area below
     * the status bar.
     */
    public static int getScreenHeightWithStatusBar() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        // Looks up the platform dimension by name; an id of 0 means it was not found, and 0 is
        // returned.
        int id = context().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context().getResources().getDimensionPixelSize(id) : 0;
    }

    /** 防止连续点击: true when the last click was less than half a second ago. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // lastClickTime moves on even when the click is fast, so tapping every 400 ms keeps
        // returning true.
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /** 删除好友: tells the user the peer took the user off the peer's friends. */
    public static void showRegisterDelete(Activity activity) {
        NormalDialog dialog = new NormalDialog(activity);
        dialog.isTitleShow(false).content("对方已将你从好友中删除").btnNum(1).btnText("知道了");
        dialog.show();
    }

    public static void showToast(String message) {
        Toast.makeText(context(), message, Toast.LENGTH_SHORT).show();
    }

    /** Shows or hides the soft keyboard for the given edit box. */
    public static void popSoftkeyboard(Activity activity, EditText editText, boolean show) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // Focus comes first so the keyboard has a focused view to attach to; SHOW_IMPLICIT
            // asks for it without forcing it.
            editText.requestFocus();
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** An encrypted value that can stand in a URL's query. */
    public static String URLParamEncrypt(String text) {
        try {
            // The Base64 output is URL-encoded so '+', '/' and '=' survive in a query string; any
            // failure becomes an IllegalStateException.
            return URLEncoder.encode(Security.aesEncrypt(text), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getAppVersionName() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The path of the file a file address names. */
    public static String getFilePath(Context context, Uri uri) {
        return uri.getPath();
    }

    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }

    public static NetWorkType getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no active network and is reported as none.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetWorkType.none;
        }
        // Any connected type other than Wi-Fi is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetWorkType.wifi : NetWorkType.mobile;
    }
}
