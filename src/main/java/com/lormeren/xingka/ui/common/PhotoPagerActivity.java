/*
 * Pages through the photos list passed in, starting at current_item, with the title showing the
 * position in the form 2/5. Only type 3 shows the delete button, and on leaving it returns the
 * remaining list under SELECTED_PHOTOS. The pager adapter holds the same list object, so removing
 * from mPhotos and notifying is enough to rebuild the pages.
 */
package com.lormeren.xingka.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.fresco.FrescoImageLoader;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.common.adapter.ImagePreviewPagerAdapter;

import java.util.ArrayList;

/**
 * 浏览图片: the photos one page each, from the one tapped. Type 3 is a story being composed: a photo can be taken out,
 * and leaving gives back those kept (SELECTED_PHOTOS).
 */
public class PhotoPagerActivity extends BaseActivity {
    private static final int TYPE_EDIT = 3;

    private ArrayList<String> mPhotos;
    private ViewPager mPager;
    private TextView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        // The loader must be set before the adapter creates pages, since every page loads through
        // BigImageViewer.imageLoader().
        BigImageViewer.initialize(FrescoImageLoader.with(this));
        mPhotos = getIntent().getStringArrayListExtra("photos");
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mPager = (ViewPager) findViewById(R.id.preview_view_pager);
        mPager.setAdapter(new ImagePreviewPagerAdapter(this, mPhotos));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        mPager.setCurrentItem(getIntent().getIntExtra("current_item", 0));
        findViewById(R.id.tv_back).setOnClickListener(v -> onBackPressed());
        TextView delete = (TextView) findViewById(R.id.tv_right);
        delete.setText("删除");
        delete.setVisibility(getIntent().getIntExtra("type", 1) == TYPE_EDIT ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> deleteCurrent());
        // Called directly because setCurrentItem to the page already shown may not fire
        // onPageSelected.
        showTitle();
    }

    private void showTitle() {
        // The index is 0-based and the display is 1-based: the first of four photos shows 1/4.
        mTitleView.setText(String.format("%d/%d", mPager.getCurrentItem() + 1, mPhotos.size()));
    }

    private void deleteCurrent() {
        mPhotos.remove(mPager.getCurrentItem());
        // Deleting the last photo leaves at once, so a type 3 caller receives an empty list.
        if (mPhotos.isEmpty()) {
            onBackPressed();
            return;
        }
        mPager.getAdapter().notifyDataSetChanged();
        showTitle();
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getIntExtra("type", 1) == TYPE_EDIT) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", mPhotos));
        }
        finish();
    }
}
