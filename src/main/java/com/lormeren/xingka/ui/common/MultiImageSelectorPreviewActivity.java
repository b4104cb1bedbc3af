/*
 * Full-screen pager for previewing candidate images and toggling which ones are selected. A caller
 * builds the launch intent with newIntent, and the activity reads those extras in processLogic.
 * The chosen paths travel back in the result intent under the key that getSelectedImages reads.
 * mSelectedImages is the shared state: the choose toggle edits it, while renderSubmitButton and
 * handlePageSelectedStatus redraw the button label and checkbox from it. Submit returns RESULT_OK
 * and back returns RESULT_CANCELED, and both carry the current selection.
 */
package com.lormeren.xingka.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.fresco.FrescoImageLoader;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.common.adapter.ImagePreviewPagerAdapter;

import java.util.ArrayList;

public class MultiImageSelectorPreviewActivity extends BaseActivity {
    private static final String EXTRA_SELECTED_IMAGES = "EXTRA_SELECTED_IMAGES";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_PREVIEW_IMAGES = "EXTRA_PREVIEW_IMAGES";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    private IconicFontTextView mBackView;
    private TextView mTitleView;
    private Button mSubmitButton;

    private ViewPager mContentViewPager;

    /**
     * Upper bound on selections; a value of 1 switches the choose toggle to single-select
     * replacement.
     */
    private int mMaxChooseCount = 1;

    private ArrayList<String> mSelectedImages;

    private ImagePreviewPagerAdapter mImagePagerAdapter;

    private TextView mChooseView;

    public static Intent newIntent(Context context, int maxChooseCount, ArrayList<String> selectedImages, ArrayList<String> previewImages, int currentPosition) {
        Intent intent = new Intent(context, MultiImageSelectorPreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_SELECTED_IMAGES, selectedImages);
        intent.putStringArrayListExtra(EXTRA_PREVIEW_IMAGES, previewImages);
        intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);

        return intent;
    }

    /**
     * Reads the selection from a result intent; it works for both the submit and the back result
     * because both write this key.
     */
    public static ArrayList<String> getSelectedImages(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_selector_preview);

        // Image loading is set up before processLogic creates the pager adapter, and initView must
        // run before setListener because the listeners attach to the fields it fills.
        BigImageViewer.initialize(FrescoImageLoader.with(this));
        initView();
        setListener();
        processLogic();
    }

    private void initView() {
        mBackView = (IconicFontTextView) findViewById(R.id.tv_back);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mSubmitButton = (Button) findViewById(R.id.btn_submit);
        mContentViewPager = (ViewPager) findViewById(R.id.preview_view_pager);
        mChooseView = (TextView) findViewById(R.id.tv_preview_choose);
    }

    private void setListener() {
        mBackView.setOnClickListener(v -> onBackPressed());

        mContentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                handlePageSelectedStatus();
            }
        });
        mSubmitButton.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(EXTRA_SELECTED_IMAGES, mSelectedImages);
            setResult(RESULT_OK, intent);
            finish();
        });

        mChooseView.setOnClickListener(v -> {
            // Toggles the page currently shown. A selected image is removed; otherwise, in
            // single-select mode it replaces any earlier choice, and in multi-select mode it is
            // added only while the count is below the limit.
            String selectedImage = mImagePagerAdapter.getItem(mContentViewPager.getCurrentItem());
            if (mSelectedImages.contains(selectedImage)) {
                mSelectedImages.remove(selectedImage);
                mChooseView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.checkbox_round_normal, 0, 0, 0);
                renderSubmitButton();
            } else {
                if (mMaxChooseCount == 1) {
                    mSelectedImages.clear();
                    mSelectedImages.add(selectedImage);
                    mChooseView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.checkbox_round_checked, 0, 0, 0);
                    renderSubmitButton();
                } else {
                    // At the limit, e.g. max 3 with 3 already chosen, only a toast is shown and
                    // the selection stays as is.
                    if (mMaxChooseCount == mSelectedImages.size()) {
                        Toast.makeText(this, getString(R.string.mis_toast_photo_picker_max, mMaxChooseCount), Toast.LENGTH_SHORT).show();
                    } else {
                        mSelectedImages.add(selectedImage);
                        mChooseView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.checkbox_round_checked, 0, 0, 0);
                        renderSubmitButton();
                    }
                }
            }
        });
    }

    private void processLogic() {
        mMaxChooseCount = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        // Counts below 1 are raised to 1, so 0 or a negative value behaves as single-select.
        if (mMaxChooseCount < 1) {
            mMaxChooseCount = 1;
        }

        // This list is the one the choose toggle edits and the one sent back in the result.
        mSelectedImages = getIntent().getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
        ArrayList<String> images = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_IMAGES);
        // A leading empty path is dropped, e.g. ["", a, b] previews as [a, b]; the list must hold
        // at least one entry for this check, and currentPosition is then applied to the shortened
        // list.
        if (TextUtils.isEmpty(images.get(0))){
            images.remove(0);
        }

        int currentPosition = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);

        mImagePagerAdapter = new ImagePreviewPagerAdapter(this, images);
        mContentViewPager.setAdapter(mImagePagerAdapter);
        mContentViewPager.setCurrentItem(currentPosition);
        renderSubmitButton();
        handlePageSelectedStatus();
    }

    private void handlePageSelectedStatus() {
        // Returns early until the title view and adapter exist, because page-change callbacks come
        // through the listener attached in setListener.
        if (mTitleView == null || mImagePagerAdapter == null) {
            return;
        }

        // The title shows a 1-based page count, e.g. the first of five images reads 1/5.
        mTitleView.setText(String.format("%d/%d", mContentViewPager.getCurrentItem() + 1, mImagePagerAdapter.getCount()));
        if (mSelectedImages.contains(mImagePagerAdapter.getItem(mContentViewPager.getCurrentItem()))) {
            mChooseView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.checkbox_round_checked, 0, 0, 0);
        } else {
            mChooseView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.checkbox_round_normal, 0, 0, 0);
        }
    }

    private void renderSubmitButton() {
        // With nothing chosen the button is disabled and shows only the complete label; otherwise
        // it appends count over limit, e.g. two of nine gives the label followed by (2/9).
        if (mSelectedImages.size() == 0) {
            mSubmitButton.setEnabled(false);
            mSubmitButton.setText(getString(R.string.complete));
        } else {
            mSubmitButton.setEnabled(true);
            mSubmitButton.setText(getString(R.string.complete) + "(" + mSelectedImages.size() + "/" + mMaxChooseCount + ")");
        }
    }

    @Override
    public void onBackPressed() {
        // Back still returns the selection, so a caller can keep toggles made here even though the
        // result code is RESULT_CANCELED.
        Intent intent = new Intent();
        intent.putStringArrayListExtra(EXTRA_SELECTED_IMAGES, mSelectedImages);
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
