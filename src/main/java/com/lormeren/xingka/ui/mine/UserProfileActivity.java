package com.lormeren.xingka.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.lormeren.xingka.ui.BaseActivity;

/**
 * 用户资料: another user's page. Its plain form, until the area that owns it lands: the account it is handed.
 */
public class UserProfileActivity extends BaseActivity {
    public static final String KEY_ACCOUNT = "ACCOUNT";
    public static final String KEY_FROM = "FROM";
    public static final String KEY_OFFICIAL = "OFFICIAL";

    /** from: the screen it is opened from; official: 1 for an official account. */
    public static void launch(Context context, String account, int from, int official) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(KEY_OFFICIAL, official);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText((getIntent().getIntExtra(KEY_OFFICIAL, 0) == 1 ? "官方账号 " : "星卡号 ") + getIntent().getStringExtra(KEY_ACCOUNT));
        setContentView(view);
    }
}
