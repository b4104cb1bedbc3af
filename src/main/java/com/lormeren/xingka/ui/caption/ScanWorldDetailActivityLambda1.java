package com.lormeren.xingka.ui.caption;

import android.view.View;

final class ScanWorldDetailActivityLambda1 implements View.OnClickListener {
    private final ScanWorldDetailActivity activity;

    ScanWorldDetailActivityLambda1(ScanWorldDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onCommonViewClicked(view);
    }
}
