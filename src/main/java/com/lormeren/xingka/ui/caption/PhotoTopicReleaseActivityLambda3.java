package com.lormeren.xingka.ui.caption;

import android.view.View;

final class PhotoTopicReleaseActivityLambda3 implements View.OnClickListener {
    private final PhotoTopicReleaseActivity activity;

    private PhotoTopicReleaseActivityLambda3(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
        this.activity = photoTopicReleaseActivity;
    }

    public static View.OnClickListener lambdaFactory$(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
        return new PhotoTopicReleaseActivityLambda3(photoTopicReleaseActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity._lambda$initListeners$53(view);
    }
}
