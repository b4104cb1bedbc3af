package com.lormeren.xingka.ui.caption.adapter;

import android.app.Dialog;
import android.view.View;

final class CaptionListAdapterLambda5 implements View.OnClickListener {
    private final CaptionListAdapter adapter;
    private final String firstText;
    private final String secondText;
    private final View targetView;
    private final int position;
    private final Dialog dialog;

    CaptionListAdapterLambda5(CaptionListAdapter captionListAdapter, String firstText, String secondText, View targetView, int position, Dialog dialog) {
        this.adapter = captionListAdapter;
        this.firstText = firstText;
        this.secondText = secondText;
        this.targetView = targetView;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.adapter._lambda$showDelDialog$5(this.firstText, this.secondText, this.targetView, this.position, this.dialog, view);
    }
}
