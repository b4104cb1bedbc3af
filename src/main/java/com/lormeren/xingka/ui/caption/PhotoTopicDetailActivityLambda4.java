package com.lormeren.xingka.ui.caption;

import android.view.View;

final class PhotoTopicDetailActivityLambda4 implements View.OnClickListener {
    private final PhotoTopicDetailActivity activity;

    private PhotoTopicDetailActivityLambda4(PhotoTopicDetailActivity photoTopicDetailActivity) {
        this.activity = photoTopicDetailActivity;
    }

    private static View.OnClickListener get$Lambda(PhotoTopicDetailActivity photoTopicDetailActivity) {
        return new PhotoTopicDetailActivityLambda4(photoTopicDetailActivity);
    }

    public static View.OnClickListener lambdaFactory$(PhotoTopicDetailActivity photoTopicDetailActivity) {
        return new PhotoTopicDetailActivityLambda4(photoTopicDetailActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onCommonSecondClick(view);
    }
}
