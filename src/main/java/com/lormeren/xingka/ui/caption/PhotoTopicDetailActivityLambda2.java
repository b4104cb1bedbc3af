package com.lormeren.xingka.ui.caption;

import android.media.MediaPlayer;

final class PhotoTopicDetailActivityLambda2 implements MediaPlayer.OnCompletionListener {
    private final PhotoTopicDetailActivity activity;

    private PhotoTopicDetailActivityLambda2(PhotoTopicDetailActivity photoTopicDetailActivity) {
        this.activity = photoTopicDetailActivity;
    }

    private static MediaPlayer.OnCompletionListener get$Lambda(PhotoTopicDetailActivity photoTopicDetailActivity) {
        return new PhotoTopicDetailActivityLambda2(photoTopicDetailActivity);
    }

    public static MediaPlayer.OnCompletionListener lambdaFactory$(PhotoTopicDetailActivity photoTopicDetailActivity) {
        return new PhotoTopicDetailActivityLambda2(photoTopicDetailActivity);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.onMediaCompleted(mediaPlayer);
    }
}
