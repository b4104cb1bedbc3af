package com.lormeren.xingka.ui.caption.adapter;

import android.view.View;

final class ScanWorldListAdapterLambda11 implements View.OnClickListener {
    private final ScanWorldListAdapter adapter;
    private final int position;

    private ScanWorldListAdapterLambda11(ScanWorldListAdapter scanWorldListAdapter, int position) {
        this.adapter = scanWorldListAdapter;
        this.position = position;
    }

    private static View.OnClickListener get$Lambda(ScanWorldListAdapter scanWorldListAdapter, int position) {
        return new ScanWorldListAdapterLambda11(scanWorldListAdapter, position);
    }

    public static View.OnClickListener lambdaFactory$(ScanWorldListAdapter scanWorldListAdapter, int position) {
        return new ScanWorldListAdapterLambda11(scanWorldListAdapter, position);
    }

    @Override
    public void onClick(View view) {
        this.adapter._lambda$onBindViewHolder$18(this.position, view);
    }
}
