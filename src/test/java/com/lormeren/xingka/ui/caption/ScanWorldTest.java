/*
 * Exercises the scan-world tab of MainActivity: its list pages, the buttons on each list item, the
 * tag dialog, a double-tap refresh and autoplay on Wi-Fi. seed signs account 10001 in and gives
 * account 10002 two videos, one per tag. page builds MainActivity once per test and keeps it in
 * main, so later calls find pages in the same activity. list awaits a page's data and then lays
 * the RecyclerView out tall enough that its view holders are bound, which item depends on.
 * nextStarted reads the activities main launched, one per call.
 */
package com.lormeren.xingka.ui.caption;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormeren.xingka.AppSettings;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;
import com.lormeren.xingka.api.model.DoubleClickModel;
import com.lormeren.xingka.api.model.ScanWorldShowDialogModel;
import com.lormeren.xingka.api.model.VideoInfo;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.caption.adapter.ScanWorldListAdapter;
import com.lormeren.xingka.ui.caption.fragment.ScanWorldFragment;
import com.lormeren.xingka.ui.caption.fragment.ScanWorldFragmentList;
import com.lormeren.xingka.ui.mine.UserProfileActivity;
import com.lormeren.xingka.widget.flowlayout.TagFlowLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import xingka.standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan-world tab: its pages, the list items' actions and the tag dialog, against the stand-in server. */
public class ScanWorldTest extends ServerTest {
    /**
     * Records kept from seed so tests can check their collectors, praises and reads on the server
     * side after the screen acts.
     */
    private Store.VideoRecord lake;
    private Store.VideoRecord food;
    /**
     * Created lazily by page and null until a test's first page call; nextStarted reads the
     * activities this one launched.
     */
    private MainActivity main;

    @Before
    public void seed() {
        signIn(10001, "阿星");
        server.store.addUser(10002, "pw", "小卡");
        server.store.addTag(1, "旅行");
        server.store.addTag(2, "美食");
        lake = server.store.addVideo(10002, "洱海的清晨", 5, 1);
        food = server.store.addVideo(10002, "老街小吃", 90, 2);
    }

    /**
     * Finds the child page whose SCANWORLD_PAGE argument equals position; the first fragment of
     * main must be the ScanWorldFragment host, or the assertion fails.
     */
    private ScanWorldFragmentList page(int position) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        Fragment host = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(host instanceof ScanWorldFragment);
        for (Fragment page : host.getChildFragmentManager().getFragments()) {
            // Every child fragment of the host is expected to carry arguments here.
            if (page.getArguments().getInt("SCANWORLD_PAGE") == position) {
                return (ScanWorldFragmentList) page;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The page's list once the server answered, laid out as long as it needs so that its items are bound. */
    private RecyclerView list(ScanWorldFragmentList page, int items) {
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == items);
        // The width stays as laid out; the exact height of 4000 pixels lets both seeded items get
        // view holders, without which findViewHolderForAdapterPosition returns null.
        int width = list.getWidth();
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 4000);
        return list;
    }

    private View item(RecyclerView list, int position) {
        // A position with no bound view holder gives null and fails here; list's tall layout
        // covers the seeded items.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theTabListsTheNewestVideosFirstAndTheFriendsPageOnlyFollowedAuthors() {
        // lake is expected at position 0, with its title, its author's name and its first label,
        // tag 1.
        RecyclerView latest = list(page(0), 2);
        assertEquals("洱海的清晨", ((TextView) item(latest, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("小卡", ((TextView) item(latest, 0).findViewById(R.id.tv_username)).getText().toString());
        assertEquals("旅行", ((TextView) ((ViewGroup) item(latest, 0).findViewById(R.id.ll_label)).getChildAt(0)).getText().toString());
        // Counts the items not by account 10002; zero means every item on the page is by 10002.
        assertEquals(0, ((ScanWorldListAdapter) latest.getAdapter()).getData().stream().filter(v -> v.getAccount() != 10002).count());
        // Page 1 must also reach two items, since 10001 has none and 10002 wrote both.
        list(page(1), 2);
    }

    @Test
    public void followingAnAuthorReachesTheServer() {
        RecyclerView latest = list(page(0), 2);
        // The test waits until the server lists 10002 among 10001's friends, then checks that the
        // item's isFriend flag was set too.
        click(item(latest, 0).findViewById(R.id.btn_add_follow));
        await(() -> server.store.user("10001").friends.contains(10002L));
        assertTrue(((ScanWorldListAdapter) latest.getAdapter()).getData().get(0).isIsFriend());
    }

    @Test
    public void collectIsShownAtOnceAndKeptByTheServer() {
        RecyclerView latest = list(page(0), 2);
        // Position 1 is food, so the collect must land on food while lake's collectors stay empty.
        TextView collect = (TextView) item(latest, 1).findViewById(R.id.ifb_collect);
        click(collect);
        // Checked before any await: the button is selected at once, before the server has
        // answered.
        assertTrue(collect.isSelected());
        await(() -> food.collectors.contains(10001L));
        assertTrue(lake.collectors.isEmpty());
    }

    @Test
    public void callsAnsweredWithAnErrorStatusLeaveTheListAsTheServerHasIt() {
        // The three calls named here are broken, and the list call is not, so the page still loads
        // its two items.
        for (String call : new String[]{"getTagsList", "videoCollectionAdd", "addFriend"}) {
            breakCall(call);
        }
        RecyclerView latest = list(page(0), 2);
        VideoInfo video = ((ScanWorldListAdapter) latest.getAdapter()).getData().get(1);
        String error = main.getString(R.string.common_network_error);
        // Collect and follow each show the common network error toast and leave their flags false.
        assertEquals(error, toast(() -> click(item(latest, 1).findViewById(R.id.ifb_collect))));
        assertFalse(video.isIsCollect());
        assertEquals(error, toast(() -> click(item(latest, 1).findViewById(R.id.btn_add_follow))));
        assertFalse(video.isIsFriend());
    }

    @Test
    public void praiseIsShownAtOnceAndRevertedWhenTheRequestFails() {
        RecyclerView latest = list(page(0), 2);
        VideoInfo video = ((ScanWorldListAdapter) latest.getAdapter()).getData().get(0);
        // Praise is applied on the item at once: flag true, count 0 to 1 and one praise message,
        // all checked before the server records 10001.
        click(item(latest, 0).findViewById(R.id.ifb_praise));
        assertTrue(video.isIsPraise());
        assertEquals(1, video.getPraiseNum());
        assertEquals(1, video.getPraiseMessage().size());
        await(() -> lake.praises.contains(10001L));

        // Pointing the server URL at port 1 on the local host makes the next request fail to
        // connect.
        AppSettings.setServerUrl("http://127.0.0.1:1/");
        list(page(0), 2);
        // This tap undoes the praise on the item (flag false, count 1 to 0); once the failed
        // request's toast shows, the item is back to praised with count 1 and 10001's praise
        // message first.
        click(item(latest, 0).findViewById(R.id.ifb_praise));
        assertFalse(video.isIsPraise());
        assertEquals(0, video.getPraiseNum());
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(video.isIsPraise());
        assertEquals(1, video.getPraiseNum());
        assertEquals(10001, video.getPraiseMessage().get(0).getAccount());
    }

    @Test
    public void itemActionsOpenTheirScreens() {
        RecyclerView latest = list(page(0), 2);
        // The comment button starts ScanWorldDetailActivity with CLICK_TYPE 1 and the video, and
        // the await shows the tap also counts one read on lake.
        click(item(latest, 0).findViewById(R.id.ifb_comment));
        Intent comment = nextStarted();
        assertEquals(ScanWorldDetailActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(1, comment.getIntExtra("CLICK_TYPE", 0));
        assertEquals(lake.guid, ((VideoInfo) comment.getParcelableExtra("VIDEO_ITEM")).getV_Guid());
        await(() -> lake.reads == 1);
        ScanWorldDetailActivity detail = Robolectric.buildActivity(ScanWorldDetailActivity.class, comment).setup().get();
        // Built from the same intent, the detail screen shows its comment view.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_view).getVisibility());

        click(item(latest, 0).findViewById(R.id.ifb_share));
        assertEquals(ShareScanWorldActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(item(latest, 0).findViewById(R.id.sdv_avatar));
        Intent profile = nextStarted();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10002", profile.getStringExtra(UserProfileActivity.KEY_ACCOUNT));

        // A tap on the item itself starts a screen with CLICK_TYPE 3.
        click(item(latest, 1));
        assertEquals(3, nextStarted().getIntExtra("CLICK_TYPE", 0));

        // Item 1's first label is tag 2, so the tag screen is started with TAG_ID 2.
        click(((ViewGroup) item(latest, 1).findViewById(R.id.ll_label)).getChildAt(0));
        Intent label = nextStarted();
        assertEquals(ScanWorldListDetailActivity.class.getName(), label.getComponent().getClassName());
        assertEquals(2, label.getIntExtra("TAG_ID", 0));
    }

    @Test
    public void theFeaturedTagDialogFiltersTheFeaturedPage() {
        ScanWorldFragmentList featured = page(1);
        list(featured, 2);
        // Posting the event opens the dialog, whose tag layout holds the two seeded tags.
        EventBus.getDefault().post(new ScanWorldShowDialogModel(0, 1));
        TagFlowLayout tags = (TagFlowLayout) ShadowDialog.getLatestDialog().findViewById(R.id.id_flowlayout);
        assertEquals(2, tags.getChildCount());
        // Picking the second tag closes the dialog and reloads the featured page, which then holds
        // food alone.
        tags.getChildAt(1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = list(featured, 1);
        assertEquals(food.guid, ((ScanWorldListAdapter) list.getAdapter()).getData().get(0).getV_Guid());

        // Posted again with (2, 1), the dialog shows the second tag selected and the first not.
        EventBus.getDefault().post(new ScanWorldShowDialogModel(2, 1));
        assertTrue(tags.getChildAt(1).isSelected());
        assertFalse(tags.getChildAt(0).isSelected());
    }

    @Test
    public void aDoubleTapOnTheTabRefreshesTheList() {
        list(page(0), 2);
        // A third video is added after the first load, so only a refresh can bring the count to 3.
        server.store.addVideo(10002, "新视频", 0);
        EventBus.getDefault().post(new DoubleClickModel(1, true));
        assertNotNull(list(page(0), 3));
    }

    /** A finger drags the list a little and lets go: the list comes to rest. */
    private static void drag(RecyclerView list) {
        long down = SystemClock.uptimeMillis();
        // Down at y 600, two moves up by 40 pixels each to y 520, then up; the two seconds of
        // looper time that follow let any scroll and its callbacks finish.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 240, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 240, 560, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_MOVE, 240, 520, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 240, 520, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void onWifiTheVideoInViewPlaysWhenTheListComesToRestAndItsDetailGoesOnFromThere() {
        // Registers media for the video's URL with a duration of 60000 ms, so the MediaPlayer
        // shadow can prepare it.
        String url = ScanWorldListAdapter.VIDEO_HOST + lake.videoGuid;
        VideoHost.media(url, 60000);
        RecyclerView latest = list(page(0), 2);
        JCVideoPlayer player = (JCVideoPlayer) item(latest, 0).findViewById(R.id.custom_videoplayer_standard);
        // Without Wi-Fi, coming to rest leaves the player in its normal state.
        drag(latest);
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);

        VideoHost.wifi();
        // On Wi-Fi the same drag starts preparing; playing is reached only after the texture view
        // gets its surface.
        drag(latest);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        VideoHost.surface();
        await(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        assertSame(player, JCVideoPlayerManager.getFirstFloor());

        click(item(latest, 0).findViewById(R.id.ifb_comment));
        Intent detail = nextStarted();
        assertEquals(url, detail.getStringExtra(ScanWorldDetailActivity.KEY_TAG));
        // The detail intent carries the video URL and a position of at least 1000 ms taken from
        // the playback in the list.
        assertTrue(detail.getIntExtra(ScanWorldDetailActivity.KEY_ADVANCE, 0) >= 1000);
    }
}
