package com.lormeren.xingka.ui.caption.adapter;

import android.app.Dialog;
import android.view.View;

final class CaptionListAdapterLambda6 implements View.OnClickListener {
    private final Dialog dialog;

    CaptionListAdapterLambda6(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        CaptionListAdapter._lambda$showDelDialog$6(this.dialog, view);
    }
}
