package com.lormeren.xingka.ui.caption.adapter;

import android.view.View;

final class ScanWorldListAdapterLambda9 implements View.OnClickListener {
    private final ScanWorldListAdapter adapter;
    private final ScanWorldListAdapter.ItemViewHolder holder;
    private final int position;

    private ScanWorldListAdapterLambda9(ScanWorldListAdapter scanWorldListAdapter, ScanWorldListAdapter.ItemViewHolder itemViewHolder, int position) {
        this.adapter = scanWorldListAdapter;
        this.holder = itemViewHolder;
        this.position = position;
    }

    private static View.OnClickListener get$Lambda(ScanWorldListAdapter scanWorldListAdapter, ScanWorldListAdapter.ItemViewHolder itemViewHolder, int position) {
        return new ScanWorldListAdapterLambda9(scanWorldListAdapter, itemViewHolder, position);
    }

    public static View.OnClickListener lambdaFactory$(ScanWorldListAdapter scanWorldListAdapter, ScanWorldListAdapter.ItemViewHolder itemViewHolder, int position) {
        return new ScanWorldListAdapterLambda9(scanWorldListAdapter, itemViewHolder, position);
    }

    @Override
    public void onClick(View view) {
        this.adapter._lambda$onBindViewHolder$16(this.holder, this.position, view);
    }
}
