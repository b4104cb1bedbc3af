/*
 * Passes a click on whichever view it is attached to on to the activity's onAuthorAvatarClicked,
 * together with that view.
 */
package com.lormeren.xingka.ui.caption;

import android.view.View;

final class ScanWorldDetailActivityAvatarListener implements View.OnClickListener {
    private final ScanWorldDetailActivity activity;

    ScanWorldDetailActivityAvatarListener(ScanWorldDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onAuthorAvatarClicked(view);
    }
}
