/*
 * Shows the official accounts' videos. launch passes an optional type; its title, when present,
 * becomes the screen title. onCreate adds a ScanWorldFragmentList built with TYPE_OFFICIAL into
 * fl_content.
 */
package com.lormeren.xingka.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.OfficialPhotoTopicTypeRepo;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.caption.fragment.ScanWorldFragmentList;

/**
 * 官方瞟两眼: the videos of the official accounts, newest first.
 */
public class OfficaVideoActivity extends BaseActivity {
    private static final String KEY_TYPE = "TYPE";
    /**
     * Passed as the second argument of ScanWorldFragmentList.newInstance; the other three
     * arguments are fixed values passed as they are.
     */
    private static final int TYPE_OFFICIAL = 2;

    public static void launch(Context context, OfficialPhotoTopicTypeRepo.OfficialPhotoTopicType type) {
        Intent intent = new Intent(context, OfficaVideoActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_world_list_detail);
        OfficialPhotoTopicTypeRepo.OfficialPhotoTopicType type =
                (OfficialPhotoTopicTypeRepo.OfficialPhotoTopicType) getIntent().getSerializableExtra(KEY_TYPE);
        ((TextView) findViewById(R.id.tv_title)).setText(type == null || type.getTitle() == null ? "官方瞟两眼" : type.getTitle());
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // The fragment is added only on first creation, so a recreated activity keeps the restored
        // fragment instead of adding a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, ScanWorldFragmentList.newInstance(0, TYPE_OFFICIAL, 1, 0))
                    .commit();
        }
    }
}
