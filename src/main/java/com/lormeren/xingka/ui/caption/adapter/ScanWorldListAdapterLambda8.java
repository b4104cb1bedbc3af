package com.lormeren.xingka.ui.caption.adapter;

import android.view.View;

final class ScanWorldListAdapterLambda8 implements View.OnClickListener {
    private final ScanWorldListAdapter adapter;

    private ScanWorldListAdapterLambda8(ScanWorldListAdapter scanWorldListAdapter) {
        this.adapter = scanWorldListAdapter;
    }

    private static View.OnClickListener get$Lambda(ScanWorldListAdapter scanWorldListAdapter) {
        return new ScanWorldListAdapterLambda8(scanWorldListAdapter);
    }

    public static View.OnClickListener lambdaFactory$(ScanWorldListAdapter scanWorldListAdapter) {
        return new ScanWorldListAdapterLambda8(scanWorldListAdapter);
    }

    @Override
    public void onClick(View view) {
        this.adapter._lambda$onBindViewHolder$15(view);
    }
}
