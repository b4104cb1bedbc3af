/*
 * Tests for the photo-story detail screen and its paged comment list, run under Robolectric
 * against a server whose store each test seeds first. seed signs one account in and adds a second
 * account's story with two image and text pairs, a place and one praise. open builds the detail
 * activity from a story guid, and loaded also waits until the story has arrived. Each test then
 * drives views by id and checks both what the screen shows and what the store now holds, such as
 * comments, praises and collectors.
 */
package com.lormeren.xingka.ui.caption;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lormeren.android.ui.widget.SoundWaveView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import xingka.standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo-story detail screen and its comment list, against the stand-in server. */
public class PhotoTopicDetailTest extends ServerTest {
    /**
     * The story seeded before each test; tests read its guid and check the praise and collector
     * lists that the screen's actions change.
     */
    private Store.PhotoTopicRecord story;

    @Before
    public void seed() {
        signIn(10001, "阿星");
        server.store.addUser(10002, "pw", "小卡");
        // Two image keys, each followed by its text. The first test expects these as four children
        // of the content layout, with the texts at positions 1 and 3.
        story = server.store.addPhotoTopic(10002, "洱海骑行", 30, "k1", "出发", "k2", "到了");
        story.address = "大理";
        // The author's own praise, so the praise row starts with one user. The praise test expects
        // two after the signed-in account praises and one again after it takes the praise back.
        story.praises.add(10002L);
    }

    /**
     * The author account is always the seeded author, even when the guid names no story, as in the
     * deleted-story test.
     */
    private PhotoTopicDetailActivity open(String guid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoTopicDetailActivity.class)
                .putExtra(PhotoTopicDetailActivity.KEY_PHOTOTOPIC_GUID, guid)
                .putExtra(PhotoTopicDetailActivity.KEY_AUTHOR_ACCOUNT, "10002");
        return Robolectric.buildActivity(PhotoTopicDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns only once mPhotoTopic is set, so tests that click or read the loaded story do not
     * act before its views are bound.
     */
    private PhotoTopicDetailActivity loaded() {
        PhotoTopicDetailActivity detail = open(story.guid);
        await(() -> detail.mPhotoTopic != null);
        return detail;
    }

    /**
     * Builds a comment that is not yet saved. The story's guid goes in videoGuid, the same field
     * the reply test checks on comments made through the screen.
     */
    private static Store.CommentRecord comment(Store.PhotoTopicRecord on, long account, String content) {
        Store.CommentRecord comment = new Store.CommentRecord();
        comment.videoGuid = on.guid;
        comment.account = account;
        comment.content = content;
        return comment;
    }

    @Test
    public void aStoryShowsItsImagesWithTheirTextsItsPlaceItsPraisesAndItsComments() {
        // Added before the screen opens, so the first comment load already includes it.
        server.store.comments.add(comment(story, 10002, "好美"));
        PhotoTopicDetailActivity detail = loaded();
        // Waits on the count text, which shows the comments have been bound, before the other
        // views are checked.
        await(() -> "1".equals(((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString()));
        assertEquals(View.GONE, detail.findViewById(R.id.progress_bar).getVisibility());
        assertEquals("洱海骑行", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("大理", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());
        ViewGroup content = (ViewGroup) detail.findViewById(R.id.ll_content);
        assertEquals(4, content.getChildCount());
        assertEquals("出发", ((TextView) content.getChildAt(1)).getText().toString());
        assertEquals("到了", ((TextView) content.getChildAt(3)).getText().toString());
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.praise_users_layout)).getChildCount());
        ListView comments = (ListView) detail.findViewById(R.id.comment_listiview);
        // Header and footer rows are subtracted so that only comment rows are counted. The same
        // sum is used again in the reply test.
        assertEquals(1, comments.getAdapter().getCount() - comments.getHeaderViewsCount() - comments.getFooterViewsCount());
    }

    @Test
    public void aCommentAndAReplyToItReachTheServer() {
        PhotoTopicDetailActivity detail = loaded();
        click(detail.findViewById(R.id.btn_comment));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_view).getVisibility());
        ((TextView) detail.findViewById(R.id.emojicon_edit_text)).setText("真好看");
        click(detail.findViewById(R.id.submit_btn));
        await(() -> server.store.comments.size() == 1);
        Store.CommentRecord first = server.store.comments.get(0);
        assertEquals(story.guid, first.videoGuid);
        assertEquals("真好看", first.content);

        ListView comments = (ListView) detail.findViewById(R.id.comment_listiview);
        await(() -> comments.getAdapter().getCount() - comments.getHeaderViewsCount() - comments.getFooterViewsCount() == 1);
        // Called with a null view and position 0, the comment just sent. The hint then names that
        // comment's author, which is the signed-in account.
        detail.onItemReplyClick(null, 0);
        assertEquals("回复阿星", ((TextView) detail.findViewById(R.id.emojicon_edit_text)).getHint().toString());
        ((TextView) detail.findViewById(R.id.emojicon_edit_text)).setText("谢谢");
        click(detail.findViewById(R.id.submit_btn));
        await(() -> server.store.comments.size() == 2);
        // The reply is linked to the first comment by that comment's guid.
        assertEquals(first.guid, server.store.comments.get(1).replyGuid);
    }

    @Test
    public void praiseAndCollectAreKeptAndTakenBack() {
        PhotoTopicDetailActivity detail = loaded();
        View praise = detail.findViewById(R.id.ifb_praise);
        ViewGroup praiseUsers = (ViewGroup) detail.findViewById(R.id.praise_users_layout);
        click(praise);
        // The praise button shows its state through isSelected, which changes only after the call
        // returns.
        await(praise::isSelected);
        // The new praise is at index 0, ahead of the author's praise seeded earlier.
        assertEquals(10001L, (long) story.praises.get(0));
        assertEquals(2, praiseUsers.getChildCount());
        click(praise);
        await(() -> !praise.isSelected());
        assertFalse(story.praises.contains(10001L));
        assertEquals(1, praiseUsers.getChildCount());

        View collect = detail.findViewById(R.id.ifb_collect);
        click(collect);
        await(collect::isSelected);
        assertTrue(story.collectors.contains(10001L));
        click(collect);
        await(() -> !collect.isSelected());
        assertTrue(story.collectors.isEmpty());
    }

    @Test
    public void aStoryTheServerNoLongerHasSaysItWasDeletedAndClosesTheScreen() {
        // No seeded story has the guid "gone", so the detail call finds nothing and the screen
        // shows its deleted dialog.
        PhotoTopicDetailActivity detail = open("gone");
        await(() -> ShadowDialog.getLatestDialog() != null);
        View ok = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "确定".equals(((TextView) v).getText().toString()));
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "该图说已被删除".equals(((TextView) v).getText().toString())) != null);
        ok.performClick();
        assertTrue(detail.isFinishing());
        // Confirming the dialog finishes the screen with result code 200.
        assertEquals(200, shadowOf(detail).getResultCode());

        // With the detail call broken, opening the real story shows the connection-failure toast
        // instead.
        breakCall("photoTopicDetailNoC");
        assertEquals("网络连接失败，请稍后再试", toast(() -> open(story.guid)));
    }

    @Test
    public void itsMusicPlaysAndATapOnTheWavePausesIt() throws Exception {
        Store.SongRecord song = new Store.SongRecord();
        song.name = "风吹麦浪";
        song.url = "http://music.app.example/wind.mp3";
        server.store.songs.add(song);
        story.songid = song.id;
        // Gives the shadow player 180000 ms of media at the song's URL, so it can prepare and play
        // that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.url), new ShadowMediaPlayer.MediaInfo(180000, 0));
        PhotoTopicDetailActivity detail = loaded();
        SoundWaveView wave = (SoundWaveView) detail.findViewById(R.id.wave_view);
        await(wave::isPlaying);
        // Each tap on the wave toggles playback, first pausing and then resuming it.
        click(wave);
        assertFalse(wave.isPlaying());
        click(wave);
        assertTrue(wave.isPlaying());

        // closed before its song has come, it plays nothing
        CountDownLatch closed = holdCall("musicInfo");
        // Reuses the first screen's intent to open the same story again while the musicInfo call
        // is held.
        ActivityController<PhotoTopicDetailActivity> again = Robolectric.buildActivity(PhotoTopicDetailActivity.class, detail.getIntent()).setup();
        await(() -> again.get().mPhotoTopic != null);
        List<MediaPlayer> players = new ArrayList<>();
        // Records every player created from here on, so an empty list means no player was made
        // after the screen closed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The screen is torn down while the song lookup is still held back.
        again.pause().stop().destroy();
        closed.countDown();
        // Counting the latch down releases the held reply; settle lets it be handled before the
        // list is checked.
        settle();
        assertTrue(players.isEmpty());
    }

    @Test
    public void theCommentListPagesTheCommentsAndStopsLoadingWhenRefused() {
        seedComments(story.guid, 25);
        // A bare activity starts the comment list through launch, and the intent it started is
        // read back.
        PhotoTopicDetail2Activity.launch(Robolectric.buildActivity(android.app.Activity.class).setup().get(), story.guid, "10002");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoTopicDetail2Activity.class.getName(), intent.getComponent().getClassName());
        PhotoTopicDetail2Activity list = Robolectric.buildActivity(PhotoTopicDetail2Activity.class, intent).setup().get();
        RecyclerView comments = (RecyclerView) list.findViewById(R.id.comment_recyclerView);
        // One extra row plus a first page of 20 of the 25 seeded comments.
        await(() -> comments.getAdapter().getItemCount() == 1 + 20);
        // Scrolling far past the end asks for the next page, which brings the count to 1 + 25.
        comments.scrollBy(0, 100000);
        await(() -> comments.getAdapter().getItemCount() == 1 + 25);

        // The same intent with a guid that names no story. The call is refused, and the refresh
        // spinner must still stop.
        intent.putExtra(PhotoTopicDetail2Activity.KEY_PHOTOTOPIC_GUID, "gone");
        SwipeRefreshLayout refusing = (SwipeRefreshLayout) Robolectric.buildActivity(PhotoTopicDetail2Activity.class, intent)
                .setup().get().findViewById(R.id.refresh_layout);
        await(() -> !refusing.isRefreshing());
    }
}
