/*
 * Lists every image the media store knows, newest first, in a grid. The mark on each cell toggles
 * its path in or out of the selection, and a tap on the picture opens a preview starting at that
 * image. The selection list mSelected is the one shared state: the grid marks, the done button
 * label and the returned result all read from it, so each change is followed by
 * notifyDataSetChanged and renderDone. The activity expects the max count and the starting
 * selection as extras, as MultiImageSelector puts them, and done returns the selection under
 * EXTRA_RESULT.
 */
package com.lormeren.xingka.ui.common;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片: the device's images, newest first: a tap on an image's mark chooses it (up to the count), a tap on the
 * image previews the images from it on; done gives the chosen paths.
 */
public class MultiImageSelectorActivity extends BaseActivity {
    /**
     * Extra keys shared with MultiImageSelector, which fills them when it builds the launching
     * intent.
     */
    static final String EXTRA_MAX_COUNT = "max_select_count";
    static final String EXTRA_ORIGIN = "default_list";
    private static final int REQUEST_PREVIEW = 1;

    private final ArrayList<String> mImages = new ArrayList<>();
    private ArrayList<String> mSelected;
    private int mMaxCount;
    private TextView mDoneView;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_selector);
        mMaxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        // The starting selection must be present; MultiImageSelector always puts it, possibly as
        // an empty list.
        mSelected = getIntent().getStringArrayListExtra(EXTRA_ORIGIN);
        ((TextView) findViewById(R.id.tv_title)).setText("选择图片");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        mDoneView = (TextView) findViewById(R.id.tv_right);
        mDoneView.setOnClickListener(v -> done());
        // Only the DATA column, a file path, is read. Try-with-resources closes the cursor, and a
        // null cursor simply leaves the grid empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                mImages.add(cursor.getString(0));
            }
        }
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public Object getItem(int position) {
                return mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells have their image, mark and listeners all reset here, so a reused
                // cell never acts on the path it showed before.
                View cell = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_select_image, parent, false);
                String path = mImages.get(position);
                Glide.with(MultiImageSelectorActivity.this).load(Uri.fromFile(new File(path))).centerCrop().into((ImageView) cell.findViewById(R.id.iv_image));
                TextView mark = (TextView) cell.findViewById(R.id.tv_check);
                mark.setSelected(mSelected.contains(path));
                // The mark shows the 1-based order of choosing: with [a, b] selected, b's cell
                // shows 2 and unchosen cells show nothing.
                mark.setText(mSelected.contains(path) ? String.valueOf(mSelected.indexOf(path) + 1) : "");
                mark.setOnClickListener(v -> toggle(path));
                cell.findViewById(R.id.iv_image).setOnClickListener(v -> startActivityForResult(
                        MultiImageSelectorPreviewActivity.newIntent(MultiImageSelectorActivity.this, mMaxCount, mSelected, mImages, position), REQUEST_PREVIEW));
                return cell;
            }
        };
        ((GridView) findViewById(R.id.grid)).setAdapter(mAdapter);
        renderDone();
    }

    private void toggle(String path) {
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() == mMaxCount) {
            Toast.makeText(this, getString(R.string.mis_toast_photo_picker_max, mMaxCount), Toast.LENGTH_SHORT).show();
        } else {
            mSelected.add(path);
        }
        mAdapter.notifyDataSetChanged();
        renderDone();
    }

    private void renderDone() {
        mDoneView.setEnabled(!mSelected.isEmpty());
        // An empty selection disables done; otherwise the count is appended, so 3 of 9 gives the
        // complete label followed by (3/9).
        mDoneView.setText(mSelected.isEmpty() ? getString(R.string.complete) : getString(R.string.complete) + "(" + mSelected.size() + "/" + mMaxCount + ")");
    }

    private void done() {
        if (!mSelected.isEmpty()) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, mSelected));
            finish();
        }
    }

    /** The preview's choice counts, whether it was confirmed there or only left. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A preview that returns no intent leaves the selection as it was. Otherwise the preview's
        // list replaces mSelected rather than merging with it, and a confirmed preview finishes at
        // once through done, which still returns nothing when the list is empty.
        if (requestCode == REQUEST_PREVIEW && data != null) {
            mSelected = MultiImageSelectorPreviewActivity.getSelectedImages(data);
            mAdapter.notifyDataSetChanged();
            renderDone();
            if (resultCode == RESULT_OK) {
                done();
            }
        }
    }
}
