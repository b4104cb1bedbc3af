package com.lormeren.xingka.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.LoginRepo;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录: account and password to the server; the user it answers is kept and the main screen opened.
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
    }

    void onLogin(View view) {
        String account = mAccountEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ProgressHUD.showInfoMessage(mContext, getString(R.string.login_input_empty));
            return;
        }
        ProgressHUD.showLoadingMessage(mContext, getString(R.string.login_loading), false);
        ApiModule.apiService_1().login(Security.aesEncrypt(account), Security.aesEncrypt(password))
                .enqueue(new Callback<LoginRepo>() {
                    @Override
                    public void onResponse(Call<LoginRepo> call, Response<LoginRepo> response) {
                        LoginRepo repo = response.body();
                        if (repo != null && repo.isSuccess()) {
                            ProgressHUD.dismiss();
                            AccountInfo.getInstance().saveAccount(repo.getUser());
                            MainActivity.launch(mContext, MainActivity.PAGE_HOME);
                            finish();
                        } else {
                            ProgressHUD.showErrorMessage(mContext, repo == null ? getString(R.string.common_network_error) : repo.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginRepo> call, Throwable t) {
                        ProgressHUD.showErrorMessage(mContext, getString(R.string.common_network_error));
                    }
                });
    }
}
