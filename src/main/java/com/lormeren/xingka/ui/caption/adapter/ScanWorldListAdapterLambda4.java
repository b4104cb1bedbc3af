package com.lormeren.xingka.ui.caption.adapter;

import android.view.View;

import com.lormeren.xingka.api.model.VideoInfo;

final class ScanWorldListAdapterLambda4 implements View.OnClickListener {
    private final ScanWorldListAdapter adapter;
    private final VideoInfo videoInfo;

    private ScanWorldListAdapterLambda4(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
        this.adapter = scanWorldListAdapter;
        this.videoInfo = videoInfo;
    }

    private static View.OnClickListener get$Lambda(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
        return new ScanWorldListAdapterLambda4(scanWorldListAdapter, videoInfo);
    }

    public static View.OnClickListener lambdaFactory$(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo) {
        return new ScanWorldListAdapterLambda4(scanWorldListAdapter, videoInfo);
    }

    @Override
    public void onClick(View view) {
        this.adapter._lambda$onBindViewHolder$11(this.videoInfo, view);
    }
}
