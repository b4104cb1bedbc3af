package com.lormeren.xingka.ui.caption;

import android.view.View;

final class PhotoTopicDetailActivityLambda5 implements View.OnLongClickListener {
    private final PhotoTopicDetailActivity activity;

    private PhotoTopicDetailActivityLambda5(PhotoTopicDetailActivity photoTopicDetailActivity) {
        this.activity = photoTopicDetailActivity;
    }

    private static View.OnLongClickListener get$Lambda(PhotoTopicDetailActivity photoTopicDetailActivity) {
        return new PhotoTopicDetailActivityLambda5(photoTopicDetailActivity);
    }

    public static View.OnLongClickListener lambdaFactory$(PhotoTopicDetailActivity photoTopicDetailActivity) {
        return new PhotoTopicDetailActivityLambda5(photoTopicDetailActivity);
    }

    @Override
    public boolean onLongClick(View view) {
        return this.activity.onContentLongClick(view);
    }
}
