package com.lormeren.xingka.ui.caption;

import android.view.View;

final class PhotoTopicDetailActivityLambda6 implements View.OnClickListener {
    private final PhotoTopicDetailActivity activity;

    private PhotoTopicDetailActivityLambda6(PhotoTopicDetailActivity photoTopicDetailActivity) {
        this.activity = photoTopicDetailActivity;
    }

    private static View.OnClickListener get$Lambda(PhotoTopicDetailActivity photoTopicDetailActivity) {
        return new PhotoTopicDetailActivityLambda6(photoTopicDetailActivity);
    }

    public static View.OnClickListener lambdaFactory$(PhotoTopicDetailActivity photoTopicDetailActivity) {
        return new PhotoTopicDetailActivityLambda6(photoTopicDetailActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onContentClick(view);
    }
}
