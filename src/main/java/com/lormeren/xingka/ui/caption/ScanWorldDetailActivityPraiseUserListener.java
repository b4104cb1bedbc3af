/*
 * Passes a click on whichever view it is attached to on to the activity's onPraiseUserClicked,
 * together with that view.
 */
package com.lormeren.xingka.ui.caption;

import android.view.View;

final class ScanWorldDetailActivityPraiseUserListener implements View.OnClickListener {
    private final ScanWorldDetailActivity activity;

    ScanWorldDetailActivityPraiseUserListener(ScanWorldDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onPraiseUserClicked(view);
    }
}
