package com.lormeren.xingka.ui.caption.adapter;

import android.view.View;

import com.lormeren.xingka.api.model.PhotoTopic;

final class CaptionListAdapterLambda3 implements View.OnClickListener {
    private final CaptionListAdapter adapter;
    private final PhotoTopic photoTopic;
    private final int position;

    CaptionListAdapterLambda3(CaptionListAdapter captionListAdapter, PhotoTopic photoTopic, int position) {
        this.adapter = captionListAdapter;
        this.photoTopic = photoTopic;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter._lambda$onBindViewHolder$3(this.photoTopic, this.position, view);
    }
}
