/*
 * A grid item that uses the item_release_section layout and a fixed span; binding only sets the
 * label as the row's content description.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.ajalt.flexadapter.FlexAdapterItem;
import com.lormeren.xingka.R;

/**
 * The gap before a section of the photo story being composed.
 */
public class SectionAdapterItem extends FlexAdapterItem<RecyclerView.ViewHolder> {
    private final String label;
    private final int span;

    /**
     * span is returned unchanged from getSpan as the number of grid cells the row takes.
     */
    public SectionAdapterItem(String label, int span) {
        this.label = label;
        this.span = span;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_release_section;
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
        // The label is not drawn; it only reaches accessibility services as a content description.
        holder.itemView.setContentDescription(label);
    }
}
