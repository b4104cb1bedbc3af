package com.lormeren.xingka.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;

import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.User;

/**
 * The app's screens: their context and the signed-in user (null when nobody is signed in).
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        currentUser = AccountInfo.getInstance().loadAccount();
    }

    protected void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
