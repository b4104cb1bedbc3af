package com.lormeren.xingka.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;

import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.User;

import java.io.File;

/**
 * The app's screens: their context and the signed-in user (null when nobody is signed in); a picture from the gallery
 * or the camera (request 4101, into fileUri) and its crop (into fileCropUri).
 */
public class BaseActivity extends AppCompatActivity {
    protected static final int REQUEST_PICTURE = 4101;
    protected Context mContext;
    protected User currentUser;
    protected Uri fileUri;
    protected Uri fileCropUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Read once, when the screen is made.
        currentUser = AccountInfo.getInstance().loadAccount();
    }

    /** 相册: a picture from the gallery. */
    protected void photo() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
    }

    /** 拍照: a picture from the camera, into a new file. */
    protected void camera() {
        // Kept in the field so the file can be found after the camera has returned.
        fileUri = getOutputMediaFileUri();
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, fileUri), REQUEST_PICTURE);
    }

    /** A new picture file of the app's. */
    protected Uri getOutputMediaFileUri() {
        // The name comes from the current time in milliseconds, so two shots within one
        // millisecond get the same file.
        return Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg"));
    }

    /** 裁剪: the picture cropped square to outX by outY, into out. */
    protected void cropImageUri(Uri uri, Uri out, int outX, int outY, int requestCode) {
        // A square crop (aspect 1:1) scaled to outX by outY. With return-data false the picture
        // goes to out, not into the result Intent.
        startActivityForResult(new Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*").putExtra("crop", "true")
                .putExtra("aspectX", 1).putExtra("aspectY", 1).putExtra("outputX", outX).putExtra("outputY", outY)
                .putExtra("return-data", false).putExtra(MediaStore.EXTRA_OUTPUT, out), requestCode);
    }

    protected void hideSoftInput(IBinder token) {
        // Without a window token there is nothing to hide.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
