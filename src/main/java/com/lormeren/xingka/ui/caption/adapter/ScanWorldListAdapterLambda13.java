package com.lormeren.xingka.ui.caption.adapter;

import android.app.Dialog;
import android.view.View;

final class ScanWorldListAdapterLambda13 implements View.OnClickListener {
    private final ScanWorldListAdapter adapter;
    private final String firstText;
    private final String secondText;
    private final View targetView;
    private final int position;
    private final Dialog dialog;

    private ScanWorldListAdapterLambda13(ScanWorldListAdapter scanWorldListAdapter, String firstText, String secondText, View targetView, int position, Dialog dialog) {
        this.adapter = scanWorldListAdapter;
        this.firstText = firstText;
        this.secondText = secondText;
        this.targetView = targetView;
        this.position = position;
        this.dialog = dialog;
    }

    private static View.OnClickListener get$Lambda(ScanWorldListAdapter scanWorldListAdapter, String firstText, String secondText, View targetView, int position, Dialog dialog) {
        return new ScanWorldListAdapterLambda13(scanWorldListAdapter, firstText, secondText, targetView, position, dialog);
    }

    public static View.OnClickListener lambdaFactory$(ScanWorldListAdapter scanWorldListAdapter, String firstText, String secondText, View targetView, int position, Dialog dialog) {
        return new ScanWorldListAdapterLambda13(scanWorldListAdapter, firstText, secondText, targetView, position, dialog);
    }

    @Override
    public void onClick(View view) {
        this.adapter._lambda$showDelDialog$20(this.firstText, this.secondText, this.targetView, this.position, this.dialog, view);
    }
}
