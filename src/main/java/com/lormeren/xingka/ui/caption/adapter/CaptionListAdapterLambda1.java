package com.lormeren.xingka.ui.caption.adapter;

import android.view.View;

import com.lormeren.xingka.api.model.PhotoTopic;

final class CaptionListAdapterLambda1 implements View.OnClickListener {
    private final CaptionListAdapter adapter;
    private final PhotoTopic photoTopic;
    private final CaptionListAdapter.ItemViewHolder itemViewHolder;

    CaptionListAdapterLambda1(CaptionListAdapter captionListAdapter, PhotoTopic photoTopic, CaptionListAdapter.ItemViewHolder itemViewHolder) {
        this.adapter = captionListAdapter;
        this.photoTopic = photoTopic;
        this.itemViewHolder = itemViewHolder;
    }

    @Override
    public void onClick(View view) {
        this.adapter._lambda$onBindViewHolder$1(this.photoTopic, this.itemViewHolder, view);
    }
}
