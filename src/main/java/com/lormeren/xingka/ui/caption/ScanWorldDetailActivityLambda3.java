package com.lormeren.xingka.ui.caption;

import android.view.View;

final class ScanWorldDetailActivityLambda3 implements View.OnClickListener {
    private final ScanWorldDetailActivity activity;

    ScanWorldDetailActivityLambda3(ScanWorldDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onFirstPraiseUserClicked(view);
    }
}
