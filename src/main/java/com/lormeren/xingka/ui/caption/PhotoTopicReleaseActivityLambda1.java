package com.lormeren.xingka.ui.caption;

import com.github.ajalt.flexadapter.FlexAdapter;
import com.github.ajalt.flexadapter.FlexAdapterItem;

final class PhotoTopicReleaseActivityLambda1 implements FlexAdapter.ItemDraggedListener {
    private final PhotoTopicReleaseActivity activity;

    private PhotoTopicReleaseActivityLambda1(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
        this.activity = photoTopicReleaseActivity;
    }

    public static FlexAdapter.ItemDraggedListener lambdaFactory$(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
        return new PhotoTopicReleaseActivityLambda1(photoTopicReleaseActivity);
    }

    @Override
    public void onItemDragged(FlexAdapterItem flexAdapterItem, int fromPosition, int toPosition) {
        this.activity._lambda$initListeners$51(flexAdapterItem, fromPosition, toPosition);
    }
}
