/*
 * Drives the travel-together screens end to end under Robolectric, against the server inherited
 * from ServerTest. Each test seeds that server's store and later inspects it. Every test signs in
 * as 10001 and reaches screens by clicking. It then reads the next started intent and builds that
 * activity from it, so extras arrive as the app sent them. Server work is asynchronous, so checks
 * on views and store records poll through await instead of asserting at once. Failures are
 * injected with breakCall and, where the test goes on, undone by re-registering the route it
 * handed back.
 */
package com.lormeren.xingka.ui.trackway;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.caption.ScanWorldDetailActivity;
import com.lormeren.xingka.ui.common.MultiImageSelectorActivity;
import com.lormeren.xingka.ui.common.PhotoPagerActivity;
import com.lormeren.xingka.ui.mine.MyCollectActivity;
import com.lormeren.xingka.ui.mine.MyVideoActivity;
import com.lormeren.xingka.utils.AppUtility;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import xingka.standin.StandInServer;
import xingka.standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Travel-together posts: written from the "我" tab, published, read with their comments; my collections and videos. */
public class TrackwayTest extends ServerTest {
    /**
     * The signed-in user's store record, kept so the video test can remove it and have the server
     * refuse that user's requests.
     */
    private Store.UserRecord me;

    /**
     * Runs before each test: signs in as 10001 and adds 10002, who authors posts that 10001 only
     * reads.
     */
    @Before
    public void seed() {
        me = signIn(10001, "阿星");
        server.store.addUser(10002, "pw", "小卡");
    }

    /**
     * Opens MainActivity straight on its "mine" page; setup() takes it through create, start and
     * resume so its views can be clicked.
     */
    private MainActivity mine() {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.KEY_PAGE, MainActivity.PAGE_MINE)).setup().get();
    }

    /**
     * Asserts that the last activity started from the given screen targets the expected class,
     * then builds that class with the very same intent so its extras reach onCreate. If nothing
     * was started, the intent is null and the call fails there.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Clicks a row of the newest dialog's list, found as the first ListView under its decor view;
     * the row id passed is the position itself.
     */
    private static void pick(int item) {
        ListView items = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        items.performItemClick(null, item, item);
    }

    /**
     * Writes count blank 200x150 PNGs into the app's files directory and returns their paths, in
     * the list form the image picker hands back through its "select_result" extra.
     */
    private static List<String> photos(int count) throws Exception {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "trip" + i + ".png");
            ImageIO.write(new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB), "png", file);
            paths.add(file.getPath());
        }
        return paths;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "xhdpi")
    public void aPostIsFilledInPublishedAndReadBackInItsDetail() throws Exception {
        MainActivity main = mine();
        click(main.findViewById(R.id.tv_mine_trackway));
        TrackWayAddActivity form = next(main, TrackWayAddActivity.class);
        // With both fields empty, publishing is refused by a toast and the form stays open.
        assertEquals("请填写标题和旅拼内容", toast(() -> click(form.findViewById(R.id.tv_right))));
        ((EditText) form.findViewById(R.id.et_title)).setText("五一环洱海");
        ((EditText) form.findViewById(R.id.et_content)).setText("骑行两天");
        // The counter follows the content field only: its four characters give 4 of 500, while the
        // five-character title is not counted.
        assertEquals("4/500", ((TextView) form.findViewById(R.id.tv_count)).getText().toString());

        click(form.findViewById(R.id.tv_add_images));
        // The picker is started for a result, so the test answers it directly with two generated
        // paths instead of running the picker.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(photos(2))));

        click(form.findViewById(R.id.at_time_layout));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so index 4 is stored as month 05 in the travelTime
        // asserted below.
        date.updateDate(2027, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form.findViewById(R.id.at_route_layout));
        AlertDialog route = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(route.getWindow().getDecorView(), v -> v instanceof EditText)).setText("大理 - 双廊");
        route.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form.findViewById(R.id.at_expenses_layout));
        // Each option dialog is answered by position; positions 0, 2 and 1 become the expenses,
        // numbers and requirement strings asserted on the stored record.
        pick(0);
        click(form.findViewById(R.id.at_numbers_layout));
        pick(2);
        click(form.findViewById(R.id.at_requirement_layout));
        pick(1);
        ((CompoundButton) form.findViewById(R.id.user_profile_toggle)).setChecked(true);
        // breakCall makes the publish route fail and returns the working route, which is put back
        // once the failure is seen, so the second tap publishes.
        StandInServer.Route publish = breakCall("addTravelTogether");
        assertEquals("网络连接失败，请稍后再试", toast(() -> click(form.findViewById(R.id.tv_right))));
        // A failed publish keeps the form open with its input, so the retry below sends the same
        // fields.
        assertFalse(form.isFinishing());
        server.route("addTravelTogether", publish);
        click(form.findViewById(R.id.tv_right));
        await(form::isFinishing);

        // The store held no posts before, so the one just published sits at index 0.
        Store.TravelRecord post = server.store.travels.get(0);
        assertEquals(Arrays.asList("五一环洱海", "2027-05-01", "大理 - 双廊", "AA制", "4人", "限女生"),
                Arrays.asList(post.title, post.travelTime, post.route, post.expenses, post.numbers, post.requirement));
        assertTrue(post.createTeam);
        assertEquals(2, post.images.size());

        TrackwayDetailActivity.launch(main, post.guid, "10001");
        TrackwayDetailActivity detail = next(main, TrackwayDetailActivity.class);
        // The list gains its header only once the post has loaded, so this wait marks the detail
        // as ready.
        await(() -> ((ListView) ((PullToRefreshListView) detail.findViewById(R.id.elv_comment_list)).getRefreshableView()).getHeaderViewsCount() == 1);
        assertEquals("大理 - 双廊", ((TextView) detail.findViewById(R.id.tv_selected_route)).getText().toString());
        RecyclerView strip = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // Measured and laid out by hand so the strip binds its items and a view holder exists at
        // position 1.
        strip.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 960, 400);
        View thumbnail = strip.findViewHolderForAdapterPosition(1).itemView;
        // Each thumbnail's width is the screen width less 145dp, split three ways; the xhdpi
        // qualifier fixes the density this depends on.
        assertEquals((AppUtility.getScreenWidth() - AppUtility.dip2px(145)) / 3, thumbnail.findViewById(R.id.iv_image1).getLayoutParams().width);
        click(thumbnail);
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoPagerActivity.class.getName(), photos.getComponent().getClassName());
        // Tapping the second thumbnail opens the pager on index 1 with the whole list, whose
        // second entry ends with the stored key of the second image.
        assertEquals(1, photos.getIntExtra("current_item", 0));
        assertTrue(photos.getStringArrayListExtra("photos").get(1).endsWith(post.images.get(1)[0]));
    }

    /**
     * Adds a post by the given author straight to the store, with one image entry, and returns the
     * record so tests can read its counters after the app acts on it.
     */
    private Store.TravelRecord post(long author) {
        Store.TravelRecord post = new Store.TravelRecord();
        post.author = author;
        post.title = "周末去苍山";
        post.images.add(new String[]{"k1", ""});
        server.store.travels.add(post);
        return post;
    }

    private TrackwayDetailActivity open(Store.TravelRecord post) {
        // Launches the detail from a throwaway activity and builds it from the intent the
        // application recorded.
        TrackwayDetailActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), post.guid, String.valueOf(post.author));
        TrackwayDetailActivity detail = Robolectric.buildActivity(TrackwayDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Either praise text means the detail has loaded; which one shows depends on whether the
        // viewer has praised already.
        await(() -> "1人赞过".equals(text(detail, R.id.tv_praise_count)) || "0人赞过".equals(text(detail, R.id.tv_praise_count)));
        return detail;
    }

    private static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // Returns empty text while the view is absent, so await conditions can poll before the
        // screen has its layout.
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void aCommentAPraiseAndACollectionReachTheServerAndTheCollectionShowsInMine() {
        Store.TravelRecord post = post(10002);
        TrackwayDetailActivity detail = open(post);
        // Opening the detail counts one read on the server.
        await(() -> post.reads == 1);
        // The post belongs to 10002, so the author's menu button is hidden from 10001.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_right).getVisibility());
        click(detail.findViewById(R.id.btn_comment));
        ((TextView) detail.findViewById(R.id.emojicon_edit_text)).setText("带上我");
        click(detail.findViewById(R.id.submit_btn));
        await(() -> "1".equals(text(detail, R.id.tv_comment_count)));
        assertEquals("带上我", server.store.comments.get(0).content);
        click(detail.findViewById(R.id.ifb_praise));
        await(() -> "1人赞过".equals(text(detail, R.id.tv_praise_count)));
        // The praise is stored under the viewer's id, 10001.
        assertTrue(post.praises.contains(10001L));
        click(detail.findViewById(R.id.ifb_collect));
        await(() -> detail.findViewById(R.id.ifb_collect).isSelected());

        // A video collected by 10001 makes the grid hold two kinds: the post at 0, and the video
        // at 1, which opens ScanWorldDetailActivity.
        server.store.addVideo(10002, "苍山的雪", 60).collectors.add(10001L);
        MainActivity main = mine();
        click(main.findViewById(R.id.tv_mine_collect));
        // The controller is kept so the collections screen can be paused and resumed later.
        ActivityController<MyCollectActivity> shown = Robolectric.buildActivity(MyCollectActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MyCollectActivity collections = shown.get();
        GridView grid = (GridView) collections.findViewById(R.id.girdView);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("周末去苍山", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(ScanWorldDetailActivity.class.getName(), shadowOf(collections).getNextStartedActivity().getComponent().getClassName());

        // taken back in its detail, the post is gone from the list the user comes back to
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TrackwayDetailActivity again = next(collections, TrackwayDetailActivity.class);
        await(() -> again.findViewById(R.id.ifb_collect).isSelected());
        click(again.findViewById(R.id.ifb_collect));
        await(() -> !again.findViewById(R.id.ifb_collect).isSelected());
        // Resuming the collections screen reloads it, so the uncollected post drops out and only
        // the video is left.
        shown.pause().resume();
        await(() -> grid.getAdapter().getCount() == 1);
    }

    @Test
    public void moreCommentsComeAtTheEndOfTheListAndItsAuthorDeletesAPost() {
        Store.TravelRecord post = post(10001);
        // 25 comments make two pages. The first load shows 20 rows plus the post header; selecting
        // the last row loads the other 5, for 26.
        seedComments(post.guid, 25);
        TrackwayDetailActivity detail = open(post);
        ListView comments = ((PullToRefreshListView) detail.findViewById(R.id.elv_comment_list)).getRefreshableView();
        await(() -> comments.getAdapter().getCount() == 1 + 20);
        comments.setSelection(20);
        await(() -> comments.getAdapter().getCount() == 1 + 25);

        // Here the viewer is the author, so the menu shows; its first option deletes the post,
        // finishes with RESULT_DELETED and empties the store.
        click(detail.findViewById(R.id.tv_right));
        pick(0);
        await(detail::isFinishing);
        assertEquals(TrackwayDetailActivity.RESULT_DELETED, shadowOf(detail).getResultCode());
        assertTrue(server.store.travels.isEmpty());
    }

    @Test
    public void myVideosArePagedAndARefusedPageOnlyStopsTheLoading() {
        // Twelve videos exceed the first page of 10, so scrolling far down fetches the remaining
        // 2.
        for (int i = 0; i < 12; i++) {
            server.store.addVideo(10001, "视频" + i, i);
        }
        MainActivity main = mine();
        click(main.findViewById(R.id.tv_mine_videos));
        MyVideoActivity videos = next(main, MyVideoActivity.class);
        RecyclerView list = (RecyclerView) videos.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 12);
        // Laid out by hand so the first item has a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(ScanWorldDetailActivity.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());

        // With the user removed the server refuses the list request; the screen should only stop
        // refreshing and show no items.
        server.store.users.remove(me);
        MyVideoActivity refused = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        android.support.v4.widget.SwipeRefreshLayout refresh = (android.support.v4.widget.SwipeRefreshLayout) refused.findViewById(R.id.refresh_layout);
        await(() -> !refresh.isRefreshing());
        assertEquals(0, ((RecyclerView) refused.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // A broken route fails the request outright; again the refresh indicator only has to stop.
        // The route is left broken, since the test ends here.
        breakCall("myVideo");
        MyVideoActivity failed = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        android.support.v4.widget.SwipeRefreshLayout failing = (android.support.v4.widget.SwipeRefreshLayout) failed.findViewById(R.id.refresh_layout);
        await(() -> !failing.isRefreshing());
    }
}
