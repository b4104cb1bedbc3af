/*
 * Tests for the video detail screen: its details, comments and replies, praise and collect, error
 * handling, comment paging and playback. seed signs one account in and adds a tagged video by a
 * second account, which open turns into a detail screen. Tests that check what the screen
 * broadcasts register the test on the default EventBus, so that onEvent collects the VideoInfo
 * objects posted, and unregister it at the end. Results are read both from views and from the
 * server's store.
 */
package com.lormeren.xingka.ui.caption;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lormeren.xingka.AppSettings;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;
import com.lormeren.xingka.api.model.VideoInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import xingka.standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video detail screen: its video, comments, replies, praise and collect, against the stand-in server. */
public class ScanWorldDetailTest extends ServerTest {
    /**
     * The seeded video, whose guid, author and praise and collector lists the tests use.
     */
    private Store.VideoRecord lake;
    /**
     * VideoInfo objects received by onEvent while the test is registered.
     */
    private final List<VideoInfo> posted = new ArrayList<>();

    @Before
    public void seed() {
        signIn(10001, "阿星");
        server.store.addUser(10002, "pw", "小卡");
        server.store.addTag(1, "旅行");
        // The 5 appears on screen as the age text the first test expects.
        lake = server.store.addVideo(10002, "洱海的清晨", 5, 1);
        lake.content = "骑车环洱海";
    }

    /**
     * EventBus of this kind finds subscriber methods by the name onEvent, so this method must keep
     * that name and stay public.
     */
    public void onEvent(VideoInfo video) {
        posted.add(video);
    }

    /**
     * The author account is taken from the record, so a record never added to the store can still
     * be opened.
     */
    private ScanWorldDetailActivity open(Store.VideoRecord video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanWorldDetailActivity.class)
                .putExtra(ScanWorldDetailActivity.KEY_V_GUID, video.guid)
                .putExtra(ScanWorldDetailActivity.KEY_AUTHOR_ACCOUNT, String.valueOf(video.author));
        return Robolectric.buildActivity(ScanWorldDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void send(ScanWorldDetailActivity detail, String text) {
        ((TextView) detail.findViewById(R.id.emojicon_edit_text)).setText(text);
        click(detail.findViewById(R.id.submit_btn));
    }

    @Test
    public void theDetailShowsTheVideoAndItsComments() {
        Store.CommentRecord old = new Store.CommentRecord();
        old.videoGuid = lake.guid;
        old.account = 10002;
        old.content = "沙发";
        server.store.comments.add(old);
        ScanWorldDetailActivity detail = open(lake);
        // Waiting on the count text ensures the comments have been bound before the other fields
        // are read.
        await(() -> "1".equals(text(detail, R.id.tv_comment_count)));
        assertEquals("洱海的清晨", text(detail, R.id.tv_title));
        assertEquals("小卡", text(detail, R.id.tv_username));
        assertEquals("5分钟前", text(detail, R.id.tv_aftertime));
        assertEquals("骑车环洱海", text(detail, R.id.expandable_text));
    }

    @Test
    public void aNewCommentAndAReplyReachTheServer() {
        EventBus.getDefault().register(this);
        ScanWorldDetailActivity detail = open(lake);
        ListView comments = (ListView) detail.findViewById(R.id.comment_listiview);
        // Waits for the adapter before commenting, because the reply step later uses it.
        await(() -> comments.getAdapter() != null);
        click(detail.findViewById(R.id.btn_comment));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_view).getVisibility());
        send(detail, "真美");
        await(() -> "1".equals(text(detail, R.id.tv_comment_count)));
        Store.CommentRecord comment = server.store.comments.get(0);
        assertEquals("真美", comment.content);
        assertEquals(10001, comment.account);
        // The VideoInfo posted after the comment carries that comment.
        assertEquals(1, posted.get(0).getCommentMessage().size());

        // a tap on the comment answers it
        ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter().getView(0, null, comments).performClick();
        send(detail, "谢谢");
        // The input is cleared once the reply has been sent, which marks the reply as done.
        await(() -> text(detail, R.id.emojicon_edit_text).isEmpty());
        Store.CommentRecord reply = server.store.comments.get(1);
        assertEquals(comment.guid, reply.replyGuid);
        assertEquals("0", reply.toUid);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void praiseAndCollectToggleOnTheServer() {
        EventBus.getDefault().register(this);
        ScanWorldDetailActivity detail = open(lake);
        View praise = detail.findViewById(R.id.ifb_praise);
        // The praise button is usable once it is shown and has its count text.
        await(() -> praise.getVisibility() == View.VISIBLE && ((TextView) praise).length() > 0);
        click(praise);
        await(praise::isSelected);
        assertEquals(10001L, (long) lake.praises.get(0));
        // The posted VideoInfo carries the new praise count of 1.
        assertEquals(1, posted.get(0).getPraiseNum());
        click(praise);
        await(() -> !praise.isSelected());
        assertTrue(lake.praises.isEmpty());

        View collect = detail.findViewById(R.id.ifb_collect);
        click(collect);
        await(collect::isSelected);
        assertTrue(lake.collectors.contains(10001L));
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void callsAnsweredWithAnErrorStatusShowTheNetworkError() {
        for (String call : new String[]{"videoReadAdd", "videoPraiseAdd", "videoCollectionAdd", "videoCommentAdd"}) {
            // These calls are answered with an error status, so each action below shows the
            // network error toast.
            breakCall(call);
        }
        ScanWorldDetailActivity detail = open(lake);
        View praise = detail.findViewById(R.id.ifb_praise);
        await(() -> praise.getVisibility() == View.VISIBLE && ((TextView) praise).length() > 0);
        String error = detail.getString(R.string.common_network_error);
        assertEquals(error, toast(() -> click(praise)));
        // A failed praise leaves the button unselected.
        assertFalse(praise.isSelected());
        assertEquals(error, toast(() -> click(detail.findViewById(R.id.ifb_collect))));
        click(detail.findViewById(R.id.btn_comment));
        assertEquals(error, toast(() -> send(detail, "真美")));
        // A failed send keeps the typed text in the input.
        assertEquals("真美", text(detail, R.id.emojicon_edit_text));
    }

    @Test
    public void aPageOfCommentsThatFailsIsAskedForAgain() {
        seedComments(lake.guid, 25);
        ScanWorldDetailActivity detail = open(lake);
        ListView comments = (ListView) detail.findViewById(R.id.comment_listiview);
        await(() -> "25".equals(text(detail, R.id.tv_comment_count)));
        String serverUrl = AppSettings.getServerUrl();
        // Moves the server to an unreachable address, so that scrolling to the last row asks for
        // the second page and that call fails.
        AppSettings.setServerUrl("http://127.0.0.1:1/");
        assertEquals(detail.getString(R.string.common_network_error), toast(() -> comments.setSelection(comments.getCount() - 1)));
        AppSettings.setServerUrl(serverUrl);
        // Scrolling back to the top, running queued work, and then scrolling to the end again asks
        // for the failed page once more, which now gives all 25 comments.
        comments.setSelection(0);
        ShadowLooper.idleMainLooper();
        comments.setSelection(comments.getCount() - 1);
        await(() -> comments.getAdapter().getCount() - comments.getHeaderViewsCount() - comments.getFooterViewsCount() == 25);
    }

    @Test
    public void aVideoTheServerNoLongerHasClosesTheScreen() {
        // Never added to the store, so the server has no video for its guid.
        Store.VideoRecord gone = new Store.VideoRecord();
        gone.author = 10002;
        ScanWorldDetailActivity detail = open(gone);
        await(() -> ShadowDialog.getLatestDialog() != null);
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The dialog's third child holds its buttons, and the first of these is the confirm
        // button.
        ViewGroup buttons = (ViewGroup) content.getChildAt(2);
        assertEquals("确定", ((TextView) buttons.getChildAt(0)).getText().toString());
        buttons.getChildAt(0).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(200, shadowOf(detail).getResultCode());
    }

    @Test
    public void onWifiTheVideoPlaysFromWhereTheListWasAndStopsWhenTheScreenIsLeft() {
        String url = "http://video.media.example/" + lake.videoGuid;
        // Serves 60000 ms of media at the video's URL.
        VideoHost.media(url, 60000);
        ScanWorldDetailActivity mobile = open(lake);
        await(() -> "洱海的清晨".equals(text(mobile, R.id.tv_title)));
        // Without Wi-Fi the video stays in its normal state and does not start by itself.
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, mobile.videoPlayer.currentState);

        VideoHost.wifi();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanWorldDetailActivity.class)
                .putExtra(ScanWorldDetailActivity.KEY_V_GUID, lake.guid)
                .putExtra(ScanWorldDetailActivity.KEY_AUTHOR_ACCOUNT, "10002")
                .putExtra(ScanWorldDetailActivity.KEY_TAG, url).putExtra(ScanWorldDetailActivity.KEY_ADVANCE, 30000);
        ActivityController<ScanWorldDetailActivity> controller = Robolectric.buildActivity(ScanWorldDetailActivity.class, intent).setup();
        JCVideoPlayer player = controller.get().videoPlayer;
        // Playback waits in the preparing state until a surface is provided.
        await(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PREPARING);
        VideoHost.surface();
        await(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        // Playback resumes at or after the 30000 ms passed in.
        assertTrue(player.getCurrentPositionWhenPlaying() >= 30000);
        // Pausing the screen returns the player to its normal state.
        controller.pause();
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
    }
}
