package com.lormeren.xingka.ui.caption.adapter;

import android.app.Dialog;
import android.view.View;

final class ScanWorldListAdapterLambda14 implements View.OnClickListener {
    private final Dialog dialog;

    private ScanWorldListAdapterLambda14(Dialog dialog) {
        this.dialog = dialog;
    }

    private static View.OnClickListener get$Lambda(Dialog dialog) {
        return new ScanWorldListAdapterLambda14(dialog);
    }

    public static View.OnClickListener lambdaFactory$(Dialog dialog) {
        return new ScanWorldListAdapterLambda14(dialog);
    }

    @Override
    public void onClick(View view) {
        ScanWorldListAdapter._lambda$showDelDialog$21(this.dialog, view);
    }
}
