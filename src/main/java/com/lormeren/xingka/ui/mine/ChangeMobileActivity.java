/*
 * Changes the account's mobile number in two steps: onVerifyCode requests a code for the new
 * number with its country code, then onComplete sends the account, new number, country code,
 * password and code. Every value is AES-encrypted. After a code is sent, the code button is
 * disabled for sixty seconds by a CountDownTimer that onDestroy cancels. Success shows a message
 * and closes the screen.
 */
package com.lormeren.xingka.ui.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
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
 * 更换手机号: a verification code to the new number, then the new number with the code and the login password.
 */
public class ChangeMobileActivity extends BaseActivity {
    /**
     * 60 × 1000 ms: one minute before the code can be requested again.
     */
    private static final long RESEND_WAIT = 60 * 1000;

    EditText mNewMobile;
    EditText mLoginPassword;
    EditText mGetVerifyCode;
    TextView mVerifyCodeTxt;
    TextView mTitle;
    IconicFontTextView mRight;
    TextView mNum;

    private CountDownTimer mResendTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        ButterKnife.bind(this);
        mTitle.setText("更换手机号");
        mRight.setVisibility(View.GONE);
        // Country code sent with both requests; it is +86 unless changed.
        mNum.setText("+86");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise touch this screen's views after it is gone.
        if (mResendTimer != null) {
            mResendTimer.cancel();
        }
        super.onDestroy();
    }

    void onBack() {
        finish();
    }

    void onVerifyCode() {
        // The number is trimmed before the empty check, so a blank entry counts as empty.
        String mobile = mNewMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ProgressHUD.showInfoMessage(mContext, "请输入新的手机号");
            return;
        }
        ApiModule.apiService_1().getVerifyCode(Security.aesEncrypt(mobile), Security.aesEncrypt(mNum.getText().toString()))
                .enqueue(new ReplyCallback<XKRepo>(mContext) {
                    @Override
                    protected void onSuccess(XKRepo repo) {
                        // The server's own message is shown, and only a successful reply starts
                        // the wait.
                        ProgressHUD.showSuccessMessage(mContext, repo.getMsg());
                        waitToResend();
                    }
                });
    }

    /** The code can be asked for again a minute later. */
    private void waitToResend() {
        mVerifyCodeTxt.setEnabled(false);
        mResendTimer = new CountDownTimer(RESEND_WAIT, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up: 59,400 ms left gives (59400 + 999) / 1000 = 60 seconds, and 58,001
                // ms gives 59.
                mVerifyCodeTxt.setText(String.format("%d秒后重发", (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // The end of the timer restores the label and re-enables the button.
                mVerifyCodeTxt.setText("获取验证码");
                mVerifyCodeTxt.setEnabled(true);
            }
        }.start();
    }

    void onComplete() {
        String mobile = mNewMobile.getText().toString().trim();
        String password = mLoginPassword.getText().toString();
        String code = mGetVerifyCode.getText().toString().trim();
        // All three inputs are required; the password is taken untrimmed.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password) || TextUtils.isEmpty(code)) {
            ProgressHUD.showInfoMessage(mContext, "请输入手机号、登录密码和验证码");
            return;
        }
        ProgressHUD.showLoadingMessage(mContext, "正在提交…", false);
        ApiModule.apiService_1().editMobile(Security.aesEncrypt(String.valueOf(currentUser.getAccount())),
                Security.aesEncrypt(mobile), Security.aesEncrypt(mNum.getText().toString()),
                Security.aesEncrypt(password), Security.aesEncrypt(code))
                .enqueue(new ReplyCallback<XKRepo>(mContext) {
                    @Override
                    protected void onSuccess(XKRepo repo) {
                        // The screen closes only after the success message, through the callback
                        // passed to it.
                        ProgressHUD.showSuccessMessage(mContext, "手机号更换成功", () -> finish());
                    }
                });
    }
}
