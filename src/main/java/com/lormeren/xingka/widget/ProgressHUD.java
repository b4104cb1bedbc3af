/*
 * Keeps at most one static ProgressDialog: showLoadingMessage closes any previous one before
 * creating another, and every info, error or success message also closes it before a short toast.
 * The optional callback runs right after the toast is shown, not when it disappears.
 */
package com.lormeren.xingka.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示框: a loading dialog, and the short messages shown when a call ends.
 */
public class ProgressHUD {
    /**
     * Holds a dialog tied to the context it was made with; dismiss clears it to null.
     */
    private static ProgressDialog loadingDialog;

    public interface SimpleHUDCallback {
        void onSimpleHUDDismissed();
    }

    public static void showLoadingMessage(Context context, String message, boolean cancelable) {
        // Closing first means a second call replaces the dialog instead of stacking two.
        dismiss();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public static void showInfoMessage(Context context, String message) {
        showMessage(context, message, null);
    }

    public static void showErrorMessage(Context context, String message) {
        showMessage(context, message, null);
    }

    public static void showErrorMessage(Context context, String message, SimpleHUDCallback callback) {
        showMessage(context, message, callback);
    }

    public static void showSuccessMessage(Context context, String message) {
        showMessage(context, message, null);
    }

    public static void showSuccessMessage(Context context, String message, SimpleHUDCallback callback) {
        showMessage(context, message, callback);
    }

    private static void showMessage(Context context, String message, SimpleHUDCallback callback) {
        dismiss();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onSimpleHUDDismissed();
        }
    }

    public static void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when not showing, so a dialog closed by cancel is not kept.
        loadingDialog = null;
    }
}
