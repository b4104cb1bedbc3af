package com.lormeren.xingka.ui.caption.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.ajalt.flexadapter.FlexAdapterItem;
import com.lormeren.xingka.ui.caption.PhotoTopicReleaseActivity;
import com.lormeren.xingka.R;
import com.lormeren.xingka.entity.ImageItem;
import com.lormeren.xingka.entity.SectionItem;

import java.io.File;

/**
 * 图片格: an image of a section, square, to drag to another place among the images; or the section's "+" tile. A
 * tap goes to the activity.
 */
public class SquareImageAdapterItem extends FlexAdapterItem<RecyclerView.ViewHolder> {
    private final PhotoTopicReleaseActivity activity;
    private final SectionItem sectionItem;
    private final ImageItem imageItem;
    private final int span;

    /** span: the grid cells it takes, 0 for one. */
    public SquareImageAdapterItem(PhotoTopicReleaseActivity activity, SectionItem sectionItem, ImageItem imageItem, int span) {
        this.activity = activity;
        this.sectionItem = sectionItem;
        this.imageItem = imageItem;
        this.span = span;
    }

    public SectionItem getSectionItem() {
        return sectionItem;
    }

    public ImageItem getImageItem() {
        return imageItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_release_image;
    }

    @Override
    public int getSpan() {
        return Math.max(1, span);
    }

    /** An image moves anywhere; the "+" tile, which is not one of the section's images, stays. */
    @Override
    public int getDragDirs() {
        return sectionItem.getImageItems().contains(imageItem) ? PhotoTopicReleaseActivity.ALL_DIRS : 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        view.getLayoutParams().height = view.getResources().getDisplayMetrics().widthPixels / PhotoTopicReleaseActivity.COLUMNS;
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.iv_image);
        if (imageItem.getResource() != 0) {
            image.setImageResource(imageItem.getResource());
        } else {
            Glide.with(activity).load(new File(imageItem.getImgPath())).centerCrop().into(image);
        }
        holder.itemView.setOnClickListener(activity::onItemClick);
    }
}
