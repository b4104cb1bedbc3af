/*
 * Signs the user in either with account and password or through a WeChat, QQ or Weibo
 * authorisation via UMShareAPI; each value sent is AES-encrypted with Security first. Successful
 * replies end in signedIn, which dismisses the progress HUD, saves the returned user and opens the
 * home page. signingIn builds the shared callback that AccountBindActivity and BindActivity also
 * use. A third-party account the server has no user for leads to BindActivity instead.
 */
package com.lormeren.xingka.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lormeren.xingka.R;
import com.lormeren.xingka.XKApplication;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.ReplyCallback;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.LoginRepo;
import com.lormeren.xingka.api.model.User;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.login.otherLogin.BindActivity;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录: account and password to the server, or a WeChat, QQ or Weibo account; the user it answers is kept and the
 * main screen opened.
 */
public class LoginActivity extends BaseActivity {
    private EditText mAccountEditText;
    private EditText mPasswordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mAccountEditText = (EditText) findViewById(R.id.et_account);
        mPasswordEditText = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this::onLogin);
        findViewById(R.id.tv_login_wechat).setOnClickListener(v -> onOtherLogin(SHARE_MEDIA.WEIXIN));
        findViewById(R.id.tv_login_qq).setOnClickListener(v -> onOtherLogin(SHARE_MEDIA.QQ));
        findViewById(R.id.tv_login_weibo).setOnClickListener(v -> onOtherLogin(SHARE_MEDIA.SINA));
    }

    /** Keeps the signed-in user and opens the main screen in place of the sign-in screens. */
    public static void signedIn(Context context, User user) {
        // The loading message shown by the caller is dismissed here, so no path that reaches
        // signedIn needs a dismiss of its own.
        ProgressHUD.dismiss();
        // The account is saved first, then the application's exit runs, and only then is the main
        // screen launched.
        AccountInfo.getInstance().saveAccount(user);
        XKApplication.getInstance().exit();
        MainActivity.launch(context, MainActivity.PAGE_HOME);
    }

    /** The answer to a sign-in: the user it gives is signed in. */
    public static ReplyCallback<LoginRepo> signingIn(Context context) {
        return new ReplyCallback<LoginRepo>(context) {
            @Override
            protected void onSuccess(LoginRepo repo) {
                signedIn(context, repo.getUser());
            }
        };
    }

    /** 第三方登录: the platform's account, signed in if it is bound to a 星卡号, else to be bound (BindActivity). */
    void onOtherLogin(SHARE_MEDIA platform) {
        UMShareAPI.get(mContext).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // The platform reply comes first; the loading message appears only once
                // authorisation has completed.
                ProgressHUD.showLoadingMessage(mContext, getString(R.string.login_loading), false);
                // media.name() is the enum constant's name, such as WEIXIN, QQ or SINA, and uid is
                // read from the platform's data map.
                ApiModule.apiService_1().otherLogin(Security.aesEncrypt(media.name()), Security.aesEncrypt(data.get("uid")))
                        .enqueue(new ReplyCallback<LoginRepo>(mContext) {
                            @Override
                            protected void onSuccess(LoginRepo repo) {
                                if (repo.getUser() != null) {
                                    signedIn(mContext, repo.getUser());
                                } else {
                                    ProgressHUD.dismiss();
                                    BindActivity.launch(mContext, media.name(), data.get("uid"), data.get("name"));
                                }
                            }
                        });
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                ProgressHUD.showErrorMessage(mContext, "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                ProgressHUD.showInfoMessage(mContext, "授权已取消");
            }
        });
    }

    void onLogin(View view) {
        // The account is trimmed but the password is not, so spaces in a password are kept.
        String account = mAccountEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString();
        // Empty fields are caught before any request, so no loading message is left showing.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ProgressHUD.showInfoMessage(mContext, getString(R.string.login_input_empty));
            return;
        }
        ProgressHUD.showLoadingMessage(mContext, getString(R.string.login_loading), false);
        ApiModule.apiService_1().login(Security.aesEncrypt(account), Security.aesEncrypt(password)).enqueue(signingIn(mContext));
    }
}
