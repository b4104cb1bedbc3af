/*
 * Lets the signed-in user change the password. onCompleteBtn checks the three fields on the device
 * first. Only when they pass does it send the account, the old password and the new password to
 * editPassword, each passed through Security.aesEncrypt. The screen closes once the success
 * message completes.
 */
package com.lormeren.xingka.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.ReplyCallback;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;

import butterknife.ButterKnife;

/**
 * 修改密码: the old password, then the new one twice.
 */
public class ChangePasswordActivity extends BaseActivity {
    EditText mOldPasswordEditText;
    EditText mNewPasswordEditText;
    EditText mRePasswordEditText;
    TextView mTitle;
    IconicFontTextView mRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        mTitle.setText("修改密码");
        mRight.setVisibility(View.GONE);
    }

    void onBack() {
        finish();
    }

    /**
     * The checks run in order. First, neither the old nor the new password may be empty. Then the
     * repeat must equal the new password exactly; String.equals counts a trailing space as a
     * difference. The repeat is not checked for emptiness on its own, because an empty repeat can
     * only match an empty new password, and the first branch already stops that.
     */
    void onCompleteBtn() {
        String oldPassword = mOldPasswordEditText.getText().toString();
        String newPassword = mNewPasswordEditText.getText().toString();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            ProgressHUD.showInfoMessage(mContext, "请输入原密码和新密码");
        } else if (!newPassword.equals(mRePasswordEditText.getText().toString())) {
            ProgressHUD.showInfoMessage(mContext, "两次输入的新密码不一致");
        } else {
            // The loading message goes up before the request is queued. Only onSuccess is
            // overridden below, so any other outcome of the request is left to ReplyCallback.
            ProgressHUD.showLoadingMessage(mContext, "正在提交…", false);
            ApiModule.apiService_1().editPassword(Security.aesEncrypt(String.valueOf(currentUser.getAccount())),
                    Security.aesEncrypt(oldPassword), Security.aesEncrypt(newPassword))
                    .enqueue(new ReplyCallback<XKRepo>(mContext) {
                        @Override
                        protected void onSuccess(XKRepo repo) {
                            // finish is passed as the message's completion callback, so the user
                            // sees the success message before the screen closes.
                            ProgressHUD.showSuccessMessage(mContext, "密码修改成功", () -> finish());
                        }
                    });
        }
    }
}
