/*
 * Makes one full-size ImageView per entry of the list it is given and hands it to the big-image
 * viewer's loader, which must already be initialised. The list is kept by reference, so changes
 * made by its owner appear after notifyDataSetChanged.
 */
package com.lormeren.xingka.ui.common.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.piasy.biv.BigImageViewer;

import java.io.File;
import java.util.ArrayList;

/**
 * 大图: a page for each image (a local path or a web address), loaded through the big-image viewer's loader.
 */
public class ImagePreviewPagerAdapter extends PagerAdapter {
    private final Activity mActivity;
    private final ArrayList<String> mImages;

    public ImagePreviewPagerAdapter(Activity activity, ArrayList<String> images) {
        mActivity = activity;
        mImages = images;
    }

    public String getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(mActivity);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String image = mImages.get(position);
        // An entry with a scheme, such as an http address, is used as it is; a bare path like
        // /sdcard/a.jpg becomes a file URI.
        BigImageViewer.imageLoader().loadImage(Uri.parse(image).getScheme() != null ? Uri.parse(image) : Uri.fromFile(new File(image)), page);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so object identity is the match.
        return view == object;
    }

    /** Pages are made again after an image is taken out. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
