package com.lormeren.xingka.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lormeren.xingka.ui.common.CommonWebActivity;

/**
 * 积分: the points pages on the web: the points mall (type 0), claiming a prize (1), a lottery (2).
 */
public class IntegralWebActivity extends CommonWebActivity {
    /** The points mall of the account (its encrypted number). */
    public static final String INDEX_URL = "https://Rewards.sample-points.example/index.html?acc=%s&os=1";
    private static final String KEY_GUID = "GUID";
    private static final String KEY_TYPE = "TYPE";
    private static final String[] TITLES = {"积分商城", "领取奖品", "幸运抽奖"};

    public static void launch(Activity activity, String url, String guid, int type) {
        Intent intent = new Intent(activity, IntegralWebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_GUID, guid);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type must be 0, 1 or 2, since it indexes TITLES; with no extra it is 0 and the title
        // is 积分商城.
        titleView.setText(TITLES[getIntent().getIntExtra(KEY_TYPE, 0)]);
    }
}
