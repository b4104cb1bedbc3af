package com.lormeren.xingka.ui.caption;

import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;

final class PhotoTopicReleaseActivityLambda5 implements OnOperItemClickL {
    private final PhotoTopicReleaseActivity activity;

    private PhotoTopicReleaseActivityLambda5(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
        this.activity = photoTopicReleaseActivity;
    }

    public static OnOperItemClickL lambdaFactory$(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
        return new PhotoTopicReleaseActivityLambda5(photoTopicReleaseActivity);
    }

    @Override
    public void onOperItemClick(AdapterView adapterView, View view, int position, long id) {
        this.activity._lambda$showExitConfirmDialog$55(adapterView, view, position, id);
    }
}
