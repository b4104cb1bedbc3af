/*
 * Turns an image picked elsewhere into the account avatar. onCreate decodes the Uri passed to
 * launch into mBitmap, and onRight reads it back. onRight cuts the centred square, scales it to
 * AVATAR_SIZE pixels a side, writes it as JPEG into the cache directory and uploads it through
 * QiniuUtils. setAvatar then stores the key returned by the upload on the server, and only after
 * that in the locally saved account.
 */
package com.lormeren.xingka.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.ReplyCallback;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.utils.QiniuUtils;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * 裁剪头像: the picked image, of which the square in the middle (the part the square view shows) becomes the
 * avatar: uploaded to 七牛, then set on the account.
 */
public class CropAvatarActivity extends BaseActivity {
    private static final String KEY_IMAGE = "IMAGE";
    /**
     * Width and height, in pixels, of the square that is saved and uploaded.
     */
    private static final int AVATAR_SIZE = 300;

    IconicFontTextView mBackView;
    TextView mTitle;
    ImageView mCropImageView;

    private Bitmap mBitmap;

    public static void launch(Activity activity, Uri image) {
        activity.startActivity(new Intent(activity, CropAvatarActivity.class).putExtra(KEY_IMAGE, image));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_avatar);
        ButterKnife.bind(this);
        mTitle.setText("裁剪头像");
        // Opening or decoding can fail in two ways, and both end in the error message and finish.
        // An IOException or RuntimeException, such as a Uri that cannot be opened, counts as a
        // failed read. decodeStream returning null for data it cannot decode counts the same way.
        try (InputStream in = getContentResolver().openInputStream((Uri) getIntent().getParcelableExtra(KEY_IMAGE))) {
            mBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            mBitmap = null;
        }
        if (mBitmap == null) {
            ProgressHUD.showErrorMessage(mContext, "图片读取失败", () -> finish());
            return;
        }
        mCropImageView.setImageBitmap(mBitmap);
    }

    void onClose() {
        finish();
    }

    void onRight() {
        // Takes the largest centred square. For an 800x600 bitmap, side is 600 and the cut starts
        // at x=(800-600)/2=100 and y=0. For a 600x800 bitmap it starts at x=0 and y=100.
        int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2, (mBitmap.getHeight() - side) / 2, side, side);
        // Every crop uses the same cache file name, so each save overwrites the one before.
        File file = new File(getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Scaling comes after cropping, so a square goes in and the 1:1 ratio is kept. JPEG
            // quality is 90 on a 0–100 scale.
            Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ProgressHUD.showErrorMessage(mContext, "图片保存失败");
            return;
        }
        ProgressHUD.showLoadingMessage(mContext, "正在上传头像…", false);
        QiniuUtils.from().queue(Collections.singletonList(file), new QiniuUtils.UploadListener() {
            @Override
            public void onSuccess(Map<File, String> keys) {
                // The upload result is keyed by File; the key stored for this single file becomes
                // the avatar value sent to the server.
                setAvatar(keys.get(file));
            }

            @Override
            public void onProgress(float percent) {
            }

            @Override
            public void onError(int statusCode) {
                ProgressHUD.showErrorMessage(mContext, getString(R.string.common_network_error));
            }
        });
    }

    private void setAvatar(String key) {
        ApiModule.apiService_1().editAvatar(Security.aesEncrypt(String.valueOf(currentUser.getAccount())), Security.aesEncrypt(key))
                .enqueue(new ReplyCallback<XKRepo>(mContext) {
                    @Override
                    protected void onSuccess(XKRepo repo) {
                        // The local user changes only after the server accepts the new avatar. It
                        // is then saved through AccountInfo, so screens that reload it, such as
                        // MineFragment.onResume, pick up the new avatar.
                        currentUser.setAvatar(key);
                        AccountInfo.getInstance().saveAccount(currentUser);
                        ProgressHUD.showSuccessMessage(mContext, "头像修改成功", () -> finish());
                    }
                });
    }
}
