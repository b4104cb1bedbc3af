/*
 * Gives a third-party account that has no linked account two ways on. One forwards all intent
 * extras to AccountBindActivity to bind an existing account; the other registers a new user on the
 * server with the platform, uid and name. Registration's reply uses LoginActivity.signingIn, so
 * success signs the user in directly.
 */
package com.lormeren.xingka.ui.login.otherLogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.login.LoginActivity;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;

import butterknife.ButterKnife;

/**
 * 绑定: a third-party account that no 星卡号 has yet: bind it to an existing account, or go on as a new user.
 */
public class BindActivity extends BaseActivity {
    /**
     * Package-visible so AccountBindActivity can read the same extras; the name stays private
     * because only registration uses it.
     */
    static final String KEY_PLATFORM = "PLATFORM";
    static final String KEY_UID = "UID";
    private static final String KEY_NAME = "NAME";

    TextView mBindAccount;
    TextView mNewUser;

    public static void launch(Context context, String platform, String uid, String name) {
        Intent intent = new Intent(context, BindActivity.class);
        intent.putExtra(KEY_PLATFORM, platform);
        intent.putExtra(KEY_UID, uid);
        intent.putExtra(KEY_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.tv_title)).setText("绑定星卡号");
        // putExtras(getIntent()) copies every extra, including platform, uid and name, into the
        // bind screen's intent.
        mBindAccount.setOnClickListener(v -> startActivity(new Intent(this, AccountBindActivity.class).putExtras(getIntent())));
        mNewUser.setOnClickListener(v -> register());
    }

    private void register() {
        // On success, signedIn dismisses this loading message.
        ProgressHUD.showLoadingMessage(mContext, "正在注册…", false);
        Intent intent = getIntent();
        ApiModule.apiService_1().otherRegister(Security.aesEncrypt(intent.getStringExtra(KEY_PLATFORM)),
                Security.aesEncrypt(intent.getStringExtra(KEY_UID)), Security.aesEncrypt(intent.getStringExtra(KEY_NAME)))
                .enqueue(LoginActivity.signingIn(mContext));
    }

    void onBack() {
        finish();
    }
}
