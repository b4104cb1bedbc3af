/*
 * Builds, in code, a centred column with the video's title and two actions. One sends a plain-text
 * share through the system chooser; the other opens ContactsActivity with a ScanWorldAttachment to
 * send to a friend. The video must arrive as a parcelable under VIDEO, which launch puts there
 * along with the type under FROM.
 */
package com.lormeren.xingka.ui.caption;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormeren.xingka.api.model.VideoInfo;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.caption.adapter.ScanWorldListAdapter;
import com.lormeren.xingka.ui.chat.activity.ContactsActivity;
import com.lormeren.xingka.ui.chat.session.extenion.ScanWorldAttachment;

/**
 * 分享瞟两眼: shares a video (from 1 the list, 2 the detail) to a 星卡好友, or out through the apps that take a shared
 * text.
 */
public class ShareScanWorldActivity extends BaseActivity {
    private static final String KEY_VIDEO = "VIDEO";
    private static final String KEY_FROM = "FROM";

    public static void launch(Activity from, VideoInfo videoInfo, int type) {
        Intent intent = new Intent(from, ShareScanWorldActivity.class);
        intent.putExtra(KEY_VIDEO, videoInfo);
        intent.putExtra(KEY_FROM, type);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoInfo video = getIntent().getParcelableExtra(KEY_VIDEO);
        // A video with an empty title is named by its content instead; this one string is the
        // label, the share subject and the attachment's title.
        String title = TextUtils.isEmpty(video.getTitle()) ? video.getContent() : video.getTitle();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        TextView shareView = new TextView(this);
        shareView.setText("分享到…");
        shareView.setPadding(0, 40, 0, 40);
        shareView.setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            // The shared text is the title, a space and the video's address, which is VIDEO_HOST
            // with the video guid appended.
            send.putExtra(Intent.EXTRA_TEXT, title + " " + ScanWorldListAdapter.VIDEO_HOST + video.getVideoGuid());
            startActivity(Intent.createChooser(send, "分享瞟两眼"));
        });
        TextView friendsView = new TextView(this);
        friendsView.setText("星卡好友");
        // ContactsActivity is started in mode 4; the attachment carries the title, a frame image
        // URL made from the same host and guid, the poster's account as text, and the video's
        // V_Guid.
        friendsView.setOnClickListener(v -> ContactsActivity.start(this, 4, new ScanWorldAttachment(title,
                String.format(ScanWorldListAdapter.VIDEO_HOST + "%s?vframe/jpg/offset/1/w/1024", video.getVideoGuid()),
                String.valueOf(video.getAccount()), video.getV_Guid())));
        layout.addView(titleView);
        layout.addView(shareView);
        layout.addView(friendsView);
        setContentView(layout);
    }
}
