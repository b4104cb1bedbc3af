package com.lormeren.xingka.ui.caption.adapter;

import android.view.View;

import com.lormeren.xingka.api.model.VideoInfo;

final class ScanWorldListAdapterLambda2 implements View.OnLongClickListener {
    private final ScanWorldListAdapter adapter;
    private final VideoInfo videoInfo;
    private final String text;
    private final int position;

    private ScanWorldListAdapterLambda2(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo, String text, int position) {
        this.adapter = scanWorldListAdapter;
        this.videoInfo = videoInfo;
        this.text = text;
        this.position = position;
    }

    private static View.OnLongClickListener get$Lambda(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo, String text, int position) {
        return new ScanWorldListAdapterLambda2(scanWorldListAdapter, videoInfo, text, position);
    }

    public static View.OnLongClickListener lambdaFactory$(ScanWorldListAdapter scanWorldListAdapter, VideoInfo videoInfo, String text, int position) {
        return new ScanWorldListAdapterLambda2(scanWorldListAdapter, videoInfo, text, position);
    }

    @Override
    public boolean onLongClick(View view) {
        return this.adapter._lambda$onBindViewHolder$9(this.videoInfo, this.text, this.position, view);
    }
}
