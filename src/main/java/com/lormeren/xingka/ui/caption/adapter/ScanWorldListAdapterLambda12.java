package com.lormeren.xingka.ui.caption.adapter;

import android.view.View;

import com.lormeren.xingka.api.model.VideoInfo;

final class ScanWorldListAdapterLambda12 implements View.OnClickListener {
    private final ScanWorldListAdapter adapter;
    private final ScanWorldListAdapter.ItemViewHolder holder;
    private final VideoInfo videoInfo;

    private ScanWorldListAdapterLambda12(ScanWorldListAdapter scanWorldListAdapter, ScanWorldListAdapter.ItemViewHolder itemViewHolder, VideoInfo videoInfo) {
        this.adapter = scanWorldListAdapter;
        this.holder = itemViewHolder;
        this.videoInfo = videoInfo;
    }

    private static View.OnClickListener get$Lambda(ScanWorldListAdapter scanWorldListAdapter, ScanWorldListAdapter.ItemViewHolder itemViewHolder, VideoInfo videoInfo) {
        return new ScanWorldListAdapterLambda12(scanWorldListAdapter, itemViewHolder, videoInfo);
    }

    public static View.OnClickListener lambdaFactory$(ScanWorldListAdapter scanWorldListAdapter, ScanWorldListAdapter.ItemViewHolder itemViewHolder, VideoInfo videoInfo) {
        return new ScanWorldListAdapterLambda12(scanWorldListAdapter, itemViewHolder, videoInfo);
    }

    @Override
    public void onClick(View view) {
        this.adapter._lambda$onBindViewHolder$19(this.holder, this.videoInfo, view);
    }
}
