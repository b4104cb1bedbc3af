package com.lormeren.xingka.ui.caption.adapter;

import android.view.View;

import com.lormeren.xingka.api.model.PhotoTopic;

final class CaptionListAdapterLambda4 implements View.OnClickListener {
    private final CaptionListAdapter adapter;
    private final int position;
    private final PhotoTopic photoTopic;

    CaptionListAdapterLambda4(CaptionListAdapter captionListAdapter, int position, PhotoTopic photoTopic) {
        this.adapter = captionListAdapter;
        this.position = position;
        this.photoTopic = photoTopic;
    }

    @Override
    public void onClick(View view) {
        this.adapter._lambda$onBindViewHolder$4(this.position, this.photoTopic, view);
    }
}
