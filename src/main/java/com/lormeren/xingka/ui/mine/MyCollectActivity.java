/*
 * Hosts MyCollectFragment in fl_content under the title 我的收藏; the back view closes the screen.
 */
package com.lormeren.xingka.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.trackway.fragment.MyCollectFragment;

/**
 * 我的收藏: the screen of MyCollectFragment.
 */
public class MyCollectActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_world_list_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("我的收藏");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new MyCollectFragment()).commit();
        }
    }
}
