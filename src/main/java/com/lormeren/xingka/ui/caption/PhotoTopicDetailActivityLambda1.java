package com.lormeren.xingka.ui.caption;

import android.media.MediaPlayer;

final class PhotoTopicDetailActivityLambda1 implements MediaPlayer.OnPreparedListener {
    private final PhotoTopicDetailActivity activity;

    private PhotoTopicDetailActivityLambda1(PhotoTopicDetailActivity photoTopicDetailActivity) {
        this.activity = photoTopicDetailActivity;
    }

    private static MediaPlayer.OnPreparedListener get$Lambda(PhotoTopicDetailActivity photoTopicDetailActivity) {
        return new PhotoTopicDetailActivityLambda1(photoTopicDetailActivity);
    }

    public static MediaPlayer.OnPreparedListener lambdaFactory$(PhotoTopicDetailActivity photoTopicDetailActivity) {
        return new PhotoTopicDetailActivityLambda1(photoTopicDetailActivity);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.onMediaPrepared(mediaPlayer);
    }
}
