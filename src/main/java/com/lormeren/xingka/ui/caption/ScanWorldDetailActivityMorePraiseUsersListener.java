/*
 * Forwards each click, with its view, to the activity's onMorePraiseUsersClicked; it only holds
 * the activity it was built with.
 */
package com.lormeren.xingka.ui.caption;

import android.view.View;

final class ScanWorldDetailActivityMorePraiseUsersListener implements View.OnClickListener {
    private final ScanWorldDetailActivity activity;

    ScanWorldDetailActivityMorePraiseUsersListener(ScanWorldDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onMorePraiseUsersClicked(view);
    }
}
