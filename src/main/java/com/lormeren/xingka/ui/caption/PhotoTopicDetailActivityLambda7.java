package com.lormeren.xingka.ui.caption;

import android.view.View;

final class PhotoTopicDetailActivityLambda7 implements View.OnClickListener {
    private final PhotoTopicDetailActivity activity;

    private PhotoTopicDetailActivityLambda7(PhotoTopicDetailActivity photoTopicDetailActivity) {
        this.activity = photoTopicDetailActivity;
    }

    private static View.OnClickListener get$Lambda(PhotoTopicDetailActivity photoTopicDetailActivity) {
        return new PhotoTopicDetailActivityLambda7(photoTopicDetailActivity);
    }

    public static View.OnClickListener lambdaFactory$(PhotoTopicDetailActivity photoTopicDetailActivity) {
        return new PhotoTopicDetailActivityLambda7(photoTopicDetailActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onPraiseUserClick(view);
    }
}
