/*
 * Shows a section's text as one grid item spanning the given cells and sends taps to
 * PhotoTopicReleaseActivity.onItemClick. getSectionItem exposes the section the row stands for.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.ajalt.flexadapter.FlexAdapterItem;
import com.lormeren.xingka.R;
import com.lormeren.xingka.entity.SectionItem;
import com.lormeren.xingka.ui.caption.PhotoTopicReleaseActivity;

/**
 * 图说文字: the text of a section; a tap goes to the activity, to edit it.
 */
public class TextAdapterItem extends FlexAdapterItem<RecyclerView.ViewHolder> {
    private final PhotoTopicReleaseActivity activity;
    private final SectionItem sectionItem;
    private final int span;

    public TextAdapterItem(PhotoTopicReleaseActivity activity, SectionItem sectionItem, int span) {
        this.activity = activity;
        this.sectionItem = sectionItem;
        this.span = span;
    }

    public SectionItem getSectionItem() {
        return sectionItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_release_text;
    }

    @Override
    public int getSpan() {
        return span;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The layout's root view must itself be a TextView, since the whole item view is cast to
        // one.
        TextView text = (TextView) holder.itemView;
        // Null content shows as empty text. The text is read from the section on each bind, so
        // edits appear after a rebind.
        text.setText(TextUtils.isEmpty(sectionItem.getContent()) ? "" : sectionItem.getContent());
        holder.itemView.setOnClickListener(activity::onItemClick);
    }
}
