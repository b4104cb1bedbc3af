package com.lormeren.xingka.ui.caption;

import android.view.View;

final class ScanWorldDetailActivityLambda4 implements View.OnClickListener {
    private final ScanWorldDetailActivity activity;

    ScanWorldDetailActivityLambda4(ScanWorldDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSecondPraiseUserClicked(view);
    }
}
