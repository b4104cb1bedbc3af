package com.lormeren.xingka.ui.caption.adapter;

import android.view.View;

import com.lormeren.xingka.api.model.PhotoTopic;

final class CaptionListAdapterLambda2 implements View.OnLongClickListener {
    private final CaptionListAdapter adapter;
    private final PhotoTopic photoTopic;
    private final String text;
    private final int position;

    CaptionListAdapterLambda2(CaptionListAdapter captionListAdapter, PhotoTopic photoTopic, String text, int position) {
        this.adapter = captionListAdapter;
        this.photoTopic = photoTopic;
        this.text = text;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        return this.adapter._lambda$onBindViewHolder$2(this.photoTopic, this.text, this.position, view);
    }
}
