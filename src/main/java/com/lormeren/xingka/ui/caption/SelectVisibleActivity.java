/*
 * Offers two visibility choices in a list and marks the one passed in. It gives back the tapped
 * row's index under the same visible_id key it was launched with. Row 0 is 公开 and row 1 is 仅自己可见,
 * so the returned index is also the chosen value.
 */
package com.lormeren.xingka.ui.caption;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.entity.VisibleInfo;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.caption.adapter.SelectVisibleAdapter;

import java.util.Arrays;

/**
 * 谁可以看: everyone (0) or only me (1); the one tapped is given back (visible_id).
 */
public class SelectVisibleActivity extends BaseActivity {
    private static final String EXTRA_VISIBLE = "visible_id";

    /**
     * Starts the screen for a result; isHidden is the current choice, which onCreate reads to mark
     * a row, and it is 0 when absent.
     */
    public static void launch(Activity activity, int isHidden, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectVisibleActivity.class).putExtra(EXTRA_VISIBLE, isHidden), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        ((TextView) findViewById(R.id.tv_title)).setText("谁可以看");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        SelectVisibleAdapter adapter = new SelectVisibleAdapter(Arrays.asList(new VisibleInfo("公开", "所有人可见"),
                new VisibleInfo("仅自己可见", "只有自己能看到")), getIntent().getIntExtra(EXTRA_VISIBLE, 0));
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            // The key is the same one launch uses, so the caller reads the new choice from
            // visible_id.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_VISIBLE, position));
            finish();
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
