package com.lormeren.xingka.ui.caption;

import android.view.View;

final class ScanWorldDetailActivityLambda2 implements View.OnClickListener {
    private final ScanWorldDetailActivity activity;

    ScanWorldDetailActivityLambda2(ScanWorldDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onContentViewClicked(view);
    }
}
