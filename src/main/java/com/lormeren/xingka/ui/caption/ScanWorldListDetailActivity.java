/*
 * Shows the video list of one tag and lets the user switch tags from a dialog. launch passes the
 * chosen tag and two parallel lists of all tag names and ids. onCreate keeps those lists and shows
 * the launched tag. Each pick in the dialog calls showTag, which retitles the screen and swaps in
 * a new list fragment for that tag.
 */
package com.lormeren.xingka.ui.caption;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.caption.fragment.ScanWorldCategoryDialogFragment;
import com.lormeren.xingka.ui.caption.fragment.ScanWorldFragmentList;

import java.util.ArrayList;

/**
 * 标签下的瞟两眼: the videos of one tag; a tap on the title picks another tag.
 */
public class ScanWorldListDetailActivity extends BaseActivity implements ScanWorldCategoryDialogFragment.CategoryListener {
    private static final String KEY_TAG_NAME = "TAG_NAME";
    private static final String KEY_TAG_ID = "TAG_ID";
    private static final String KEY_TAG_NAMES = "TAG_NAMES";
    private static final String KEY_TAG_IDS = "TAG_IDS";
    /**
     * Parallel lists: index i of mTagNames names the tag whose id is at index i of mTagIds.
     */
    private ArrayList<String> mTagNames;
    private ArrayList<Integer> mTagIds;
    private TextView mTitle;
    /**
     * The id of the tag on screen, used to preselect it when the dialog opens.
     */
    private int mTagId;

    public static void launch(Activity from, String tagName, int tagId, ArrayList<String> tagNames, ArrayList<Integer> tagIds) {
        Intent intent = new Intent(from, ScanWorldListDetailActivity.class);
        intent.putExtra(KEY_TAG_NAME, tagName);
        intent.putExtra(KEY_TAG_ID, tagId);
        intent.putStringArrayListExtra(KEY_TAG_NAMES, tagNames);
        intent.putIntegerArrayListExtra(KEY_TAG_IDS, tagIds);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_world_list_detail);
        mTagNames = getIntent().getStringArrayListExtra(KEY_TAG_NAMES);
        mTagIds = getIntent().getIntegerArrayListExtra(KEY_TAG_IDS);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setOnClickListener(v -> {
            ScanWorldCategoryDialogFragment dialog = new ScanWorldCategoryDialogFragment();
            Bundle args = new Bundle();
            args.putStringArrayList("LABEL_ARRAY", mTagNames);
            // indexOf gives -1 when the current id is not in mTagIds, for example when the launch
            // id, which defaults to 0, has no matching entry.
            args.putInt("LABEL_POSITION", mTagIds.indexOf(mTagId));
            dialog.setArguments(args);
            dialog.setCategoryListener(this);
            dialog.show(getSupportFragmentManager(), "category");
        });
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        showTag(getIntent().getStringExtra(KEY_TAG_NAME), getIntent().getIntExtra(KEY_TAG_ID, 0));
    }

    private void showTag(String tagName, int tagId) {
        mTagId = tagId;
        mTitle.setText(tagName);
        // replace drops the previous tag's fragment; commitAllowingStateLoss lets the swap go
        // through even after the state is saved, at the cost of losing it on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, ScanWorldFragmentList.newInstance(0, 0, 1, tagId))
                .commitAllowingStateLoss();
    }

    @Override
    public void onCategorySelected(java.util.Set<Integer> selectedPosList) {
        if (!selectedPosList.isEmpty()) {
            // Only the first selected position is used: with names [a, b] and ids [5, 9], position
            // 1 shows b with tag 9, and mTagId becomes 9.
            int position = selectedPosList.iterator().next();
            showTag(mTagNames.get(position), mTagIds.get(position));
        }
    }
}
