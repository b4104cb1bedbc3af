package com.lormeren.xingka.ui.caption;

import android.view.View;

final class PhotoTopicReleaseActivityLambda4 implements View.OnClickListener {
    private final PhotoTopicReleaseActivity activity;

    private PhotoTopicReleaseActivityLambda4(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
        this.activity = photoTopicReleaseActivity;
    }

    public static View.OnClickListener lambdaFactory$(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
        return new PhotoTopicReleaseActivityLambda4(photoTopicReleaseActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity._lambda$initListeners$54(view);
    }
}
