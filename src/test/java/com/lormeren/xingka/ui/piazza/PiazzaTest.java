/*
 * Drives the square page of the main screen, its search screen and the see-more user and club
 * lists against the server's store. seed signs in 10001, adds two more users (one of them an
 * admin), five banners of types 0 to 4, five official kinds, and club 900, which the type 4 banner
 * and the club lists point at. Helpers open the square inside MainActivity, read a banner's
 * private model list by reflection, lay RecyclerViews out so their rows exist, and send searches
 * as the keyboard does. Paging is checked by counting rows and, in one test, by recording the page
 * numbers the server is asked for.
 */
package com.lormeren.xingka.ui.piazza;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lormeren.xingka.AppSettings;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.caption.PhotoTopicDetailActivity;
import com.lormeren.xingka.ui.caption.ScanWorldDetailActivity;
import com.lormeren.xingka.ui.caption.ScanWorldListDetailActivity;
import com.lormeren.xingka.ui.chat.team.activity.ClubTeamNativeActivity;
import com.lormeren.xingka.ui.common.CommonWebActivity;
import com.lormeren.xingka.ui.mine.OfficaVideoActivity;
import com.lormeren.xingka.ui.mine.OfficalPhotoTopicListActivity;
import com.lormeren.xingka.ui.mine.UserProfileActivity;
import com.lormeren.xingka.ui.mine.adapter.FriendAdapter;
import com.lormeren.xingka.ui.piazza.adapter.SearchCaptionAdapter;
import com.lormeren.xingka.ui.piazza.adapter.SeeMoreUserAdapter;
import com.lormeren.xingka.ui.piazza.adapter.SearchTrackwayAdapter;
import com.lormeren.xingka.ui.piazza.adapter.SearchVideoAdapter;
import com.lormeren.xingka.ui.trackway.TrackwayDetailActivity;
import com.lormeren.xingka.widget.HorizontalListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import cn.bingoogolapple.bgabanner.BGABanner;
import xingka.standin.StandInServer;
import xingka.standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 广场: the square's banners, official kinds, recommended users and clubs; its search; the see-more lists. */
public class PiazzaTest extends ServerTest {
    /**
     * The signed-in user; its friends set shows whether a follow reached the server.
     */
    private Store.UserRecord me;
    private MainActivity main;
    /**
     * Controller of the main screen that shows the square, kept so a test can destroy it while a
     * call is pending.
     */
    private ActivityController<MainActivity> shown;

    @Before
    public void seed() {
        me = signIn(10001, "阿星");
        server.store.addUser(10002, "pw", "小卡");
        server.store.addUser(10003, "pw", "大星").admin = true;
        // Each banner is a type followed by its content: type 0 carries a web address, types 1 to
        // 3 a content word, and type 4 the club id 900 added below.
        Object[][] banners = {{0, "http://page.app.example/a"}, {1, "story"}, {2, "trip"}, {3, "video"}, {4, "900"}};
        for (Object[] banner : banners) {
            // Banner JSON as the server returns it; img and title are built from the type, for
            // example banner2 and 第2张 for type 2.
            Map<String, Object> json = new HashMap<>();
            json.put("type", banner[0]);
            json.put("content", banner[1]);
            json.put("authorAccount", "10002");
            json.put("img", "banner" + banner[0]);
            json.put("title", "第" + banner[0] + "张");
            server.store.banners.add(json);
        }
        // Five official kinds; the last, at index 4, is the video kind the first test taps.
        server.store.officialTypes.addAll(Arrays.asList("风景", "人文", "美食", "车", "视频"));
        Map<String, Object> club = new HashMap<>();
        club.put("CI_Name", "周末车队");
        club.put("CI_Address", "江苏,南京");
        club.put("CI_Logo", "logo");
        // Club 900 is the only club, so the recommended and see-more club lists each hold one row.
        server.store.clubs.put("900", club);
    }

    /** A test that touched the screen as a phone's user does leaves the next one the host's screen. */
    @After
    public void leaveTouchMode() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Class name of the screen launched next; getNextStartedActivity takes that launch off the
     * queue, so the next check sees only its own.
     */
    private static String opened(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Measures and lays out the view at a fixed 480 by 4000, so a RecyclerView binds its rows and
     * findViewHolderForAdapterPosition can return them.
     */
    private static void laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    /**
     * Starts the main screen, switches to the square tab and runs the main looper so the fragment
     * gets attached; returns the fragment's view, or null if no square fragment is present.
     */
    private View piazza() {
        shown = Robolectric.buildActivity(MainActivity.class).setup();
        main = shown.get();
        click(main.findViewById(R.id.rb_tab_piazza));
        ShadowLooper.idleMainLooper();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof PiazzaFragment) {
                return page.getView();
            }
        }
        return null;
    }

    /** The banners the square shows, once it shows some. */
    private static List<?> banners(View square) throws Exception {
        BGABanner banner = (BGABanner) square.findViewById(R.id.banner_image);
        // mModels is a private field of BGABanner that stays null until the banner is given
        // models, so waiting on it waits for the server's banners.
        Field models = BGABanner.class.getDeclaredField("mModels");
        models.setAccessible(true);
        await(() -> {
            try {
                return models.get(banner) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        return (List<?>) models.get(banner);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSquareOpensWhatEachBannerKindOfficialKindUserAndClubShows() throws Exception {
        View square = piazza();
        BGABanner banner = (BGABanner) square.findViewById(R.id.banner_image);
        // The banner's click handler is private too; calling it directly with a position acts as a
        // tap on that banner.
        Field delegate = BGABanner.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        assertEquals(5, banners(square).size());
        // Screens expected for banner types 0 to 4 in order, so index i in the loop is both the
        // banner's position and its type.
        Class<?>[] screens = {CommonWebActivity.class, PhotoTopicDetailActivity.class, TrackwayDetailActivity.class,
                ScanWorldDetailActivity.class, ClubTeamNativeActivity.class};
        for (int i = 0; i < screens.length; i++) {
            ((BGABanner.Delegate<android.widget.ImageView, String>) delegate.get(banner)).onBannerItemClick(banner, null, null, i);
            assertEquals(screens[i].getName(), opened(main));
        }

        HorizontalListView kinds = (HorizontalListView) square.findViewById(R.id.horizontal_listview);
        // The kinds come from the server, so the test waits for all five.
        await(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 5);
        // Index 4, the video kind, opens the video screen, while index 1 opens the photo-topic
        // list.
        kinds.performItemClick(null, 4, 4);
        assertEquals(OfficaVideoActivity.class.getName(), opened(main));
        kinds.performItemClick(null, 1, 1);
        Intent official = shadowOf(main).getNextStartedActivity();
        assertEquals(OfficalPhotoTopicListActivity.class.getName(), official.getComponent().getClassName());

        RecyclerView users = (RecyclerView) square.findViewById(R.id.recommend_user);
        RecyclerView clubs = (RecyclerView) square.findViewById(R.id.recommend_club);
        // Two recommended users, 10002 and 10003, and the one club; the two lists fill from
        // separate answers.
        await(() -> users.getAdapter().getItemCount() == 2 && clubs.getAdapter().getItemCount() == 1);
        // Laid out so that row 0 of each list has a view holder to click.
        laidOut(users);
        laidOut(clubs);
        View user = users.findViewHolderForAdapterPosition(0).itemView;
        click(user.findViewById(R.id.btn_add_follow));
        // The follow is confirmed in the store once me has exactly one friend.
        await(() -> me.friends.size() == 1);
        click(user.findViewById(R.id.sdv_avatar));
        assertEquals(UserProfileActivity.class.getName(), opened(main));
        click(clubs.findViewHolderForAdapterPosition(0).itemView);
        // The club row opens the club's screen with its id 900 as EXTRA_TID.
        assertEquals("900", shadowOf(main).getNextStartedActivity().getStringExtra("EXTRA_TID"));

        // The see-more and search links each open their own screen.
        click(square.findViewById(R.id.tv_more_user));
        assertEquals(SeeMoreUserActivity.class.getName(), opened(main));
        click(square.findViewById(R.id.tv_more_club));
        assertEquals(SeeMoreClubActivity.class.getName(), opened(main));
        click(square.findViewById(R.id.search_tv));
        assertEquals(PiazzaSearchActivity.class.getName(), opened(main));

        // its view made again, the square shows each banner once
        Fragment page = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PiazzaFragment).findFirst().get();
        // Detach then attach rebuilds the fragment's view on the same fragment instance, so the
        // banners are loaded into a new BGABanner.
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(5, banners(page.getView()).size());
    }

    @Test
    public void aFollowAnsweredAfterTheSquareIsLeftIsTakenBackQuietly() throws Exception {
        // The recommended users must be laid out before their follow buttons can be clicked.
        RecyclerView users = (RecyclerView) piazza().findViewById(R.id.recommend_user);
        await(() -> users.getAdapter().getItemCount() == 2);
        laidOut(users);
        // addFriend is made to answer with a failure, and holdCall holds that answer back until
        // the latch is counted down.
        server.route("addFriend", args -> StandInServer.reply(false, "请稍后再试"));
        CountDownLatch answer = holdCall("addFriend");
        click(users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add_follow));
        // The main screen is paused, stopped and destroyed while the follow still waits for its
        // answer.
        shown.pause().stop().destroy();
        answer.countDown();
        // The failing answer is released only now and is handled after the screen is gone; the
        // store must show no friend added.
        settle();
        assertTrue(me.friends.isEmpty());
    }

    @Test
    public void searchesAnsweredWithAnErrorOrFailingShowTheNetworkErrorAndAreAskedForAgain() {
        // 25 extra users, so user searches need two pages: 20 rows, then 5.
        for (int i = 0; i < 25; i++) {
            server.store.addUser(20000 + i, "pw", "咖友" + i);
        }
        // Tag and video searches fail; the video route is kept so it can be restored below.
        breakCall("getTagsList");
        StandInServer.Route videos = breakCall("returnSearchVideo");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        search = Robolectric.buildActivity(PiazzaSearchActivity.class).setup().get();
        String error = search.getString(R.string.common_network_error);
        // Kind 3, the video search, fails and shows the network error toast.
        assertEquals(error, toast(() -> find(3, "洱海")));
        server.route("returnSearchVideo", videos);

        // Kind 0 searches users, and 咖友 matches all 25 added users.
        ListView list = find(0, "咖友");
        await(() -> rows(list, FriendAdapter.class) == 20);
        String serverUrl = AppSettings.getServerUrl();
        // Port 1 on the loopback address refuses the connection, so the request for the second
        // page fails and shows the network error.
        AppSettings.setServerUrl("http://127.0.0.1:1/");
        assertEquals(error, toast(() -> fling(list)));
        AppSettings.setServerUrl(serverUrl);
        // With the address restored, another fling asks again for the page that failed, bringing
        // the rows to 25.
        fling(list);
        await(() -> rows(list, FriendAdapter.class) == 25);
    }

    /**
     * The search screen the find helper works on; each search test sets it before searching.
     */
    private PiazzaSearchActivity search;

    /** Searches the kind for the key, as typed and sent from the keyboard. */
    private ListView find(int kind, String key) {
        // Opens the kind spinner and picks the item at kind from its popup: 0 users, 1 stories, 2
        // trips, 3 videos, as the adapters checked in the tests show.
        click(search.findViewById(R.id.search_spinner));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(kind);
        EditText keyBox = (EditText) search.findViewById(R.id.et_search_key);
        keyBox.setText(key);
        // Sends the search action as the keyboard's search key would.
        keyBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return (ListView) search.findViewById(R.id.listview);
    }

    /** Once the list has laid out what it holds, the user flings it towards its end, and the fling runs its course. */
    private static void fling(ListView list) {
        // The first idle lets the list lay out its rows, the fling uses the largest velocity the
        // platform allows, and the second idle lets the scroll finish and any page load start.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofSeconds(1));
        list.fling(ViewConfiguration.get(list.getContext()).getScaledMaximumFlingVelocity());
        main.idleFor(Duration.ofSeconds(3));
    }

    /** The rows the list shows through an adapter of the kind. */
    private static int rows(ListView list, Class<?> kind) {
        // Returns -1 until the list has an adapter wrapping one of the given kind, so a wait never
        // matches the rows of an earlier search; otherwise returns the count less header and
        // footer rows, for example 22 items with one header and one footer give 20.
        return list.getAdapter() == null || !kind.isInstance(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()) ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void theSearchFindsEachKindPagesOnAndSaysWhenNothingIsFound() {
        // Tag 7 is 洱海, and the story, trip and video below all mention 洱海, so each kind finds one
        // result.
        server.store.addTag(7, "洱海");
        server.store.addPhotoTopic(10002, "洱海骑行", 5, "k1", "风很大");
        Store.TravelRecord trip = new Store.TravelRecord();
        trip.author = 10002;
        trip.title = "洱海环湖";
        trip.content = "一起骑车";
        trip.travelTime = "2017-05-01";
        trip.route = "大理 - 双廊";
        server.store.travels.add(trip);
        server.store.addVideo(10002, "洱海的清晨", 5, 7);
        for (int i = 0; i < 25; i++) {
            server.store.addUser(20000 + i, "pw", "咖友" + i);
        }
        // Records the page numbers asked for by wrapping the stored user-search route; a
        // copy-on-write list lets the test read it while answers append to it.
        List<String> pages = new CopyOnWriteArrayList<>();
        // The original route is kept so the wrapper can still answer through it.
        StandInServer.Route users = server.routes.get("returnSearchUser");
        server.route("returnSearchUser", args -> {
            pages.add(args.get("page"));
            return users.answer(args);
        });
        // a phone's screen, which the user touches
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        search = Robolectric.buildActivity(PiazzaSearchActivity.class).setup().get();
        // An empty key is refused before any request.
        assertEquals("请输入搜索关键词", toast(() -> find(0, "")));

        ListView list = find(0, "咖友");
        // The first page brings 20 rows, then the fling loads page 2 with the other 5.
        await(() -> rows(list, FriendAdapter.class) == 20);
        fling(list);
        await(() -> rows(list, FriendAdapter.class) == 25);
        // Position 0 is a header, so position 1 is the first user, 20000.
        list.performItemClick(null, 1, 1);
        assertEquals("20000", shadowOf(search).getNextStartedActivity().getStringExtra(UserProfileActivity.KEY_ACCOUNT));
        // an empty later page: no more asking until the user scrolls again, and a new search starts from its first page
        fling(list);
        // The last adapter item is the footer, whose view shows the load-more state.
        TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // The third fling asks for page 3, which is empty, and the footer returns to its pull-up
        // prompt.
        await(() -> pages.size() == 3 && "上拉加载更多".equals(footer.getText().toString()));
        // Another second passes and still only pages 1, 2 and 3 were asked for, so an empty page
        // stops further requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("上拉加载更多", footer.getText().toString());
        assertEquals(Arrays.asList("1", "2", "3"), pages);
        ListView again = find(0, "咖友2");
        // 咖友2 matches 咖友2 and 咖友20 to 咖友24, six users, and the new search asks for page 1 again.
        await(() -> pages.size() == 4 && rows(again, FriendAdapter.class) == 6);
        assertEquals("1", pages.get(3));
        // A key matching nobody shows the no-user-found toast.
        assertEquals("对不起,没有搜索到相关用户", toast(() -> find(0, "没有这个人")));

        ListView stories = find(1, "洱海");
        await(() -> rows(stories, SearchCaptionAdapter.class) == 1);
        // Position 1 is the first result row after the header.
        View story = stories.getAdapter().getView(1, null, stories);
        story.findViewById(R.id.tv_content).performLongClick();
        // Long-pressing the content opens a dialog menu whose first item copies the title and
        // content, joined by a newline, to the clipboard.
        ListView menu = (ListView) ServerTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        menu.performItemClick(null, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) search.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("洱海骑行\n风很大", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ListView trips = find(2, "洱海");
        await(() -> rows(trips, SearchTrackwayAdapter.class) == 1);
        View row = trips.getAdapter().getView(1, null, trips);
        assertEquals("大理 - 双廊", ((TextView) row.findViewById(R.id.trackway_line_text)).getText().toString());
        // The more button on a trip row counts a read in the store and opens a popup.
        click(row.findViewById(R.id.btn_content_more));
        await(() -> trip.reads == 1);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        ListView videos = find(3, "洱海");
        await(() -> rows(videos, SearchVideoAdapter.class) == 1);
        View video = videos.getAdapter().getView(1, null, videos);
        // The first label on the video row opens the list of that tag's items.
        click(((ViewGroup) video.findViewById(R.id.ll_label)).getChildAt(0));
        Intent tag = shadowOf(search).getNextStartedActivity();
        assertEquals(ScanWorldListDetailActivity.class.getName(), tag.getComponent().getClassName());
    }

    @Test
    public void theSeeMoreListsPageTheUsersAndClubsAndFollowAndOpenThem() {
        // The 25 added users plus 10002 and 10003 make 27 users besides the signed-in one; the
        // first page shows 20.
        for (int i = 0; i < 25; i++) {
            server.store.addUser(20000 + i, "pw", "咖友" + i);
        }
        SeeMoreUserActivity users = Robolectric.buildActivity(SeeMoreUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeeMoreUserActivity.class).putExtra(SeeMoreUserActivity.KEY_AUTHOR_ACCOUNT, "10001")).setup().get();
        RecyclerView list = (RecyclerView) users.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling far past the end loads the next page, bringing the total to 27.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 27);
        laidOut(list);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add_follow));
        await(() -> me.friends.size() == 1);
        // the follow redrew the list: its rows are found once it is laid out again
        laidOut(list);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nick));
        assertEquals(UserProfileActivity.class.getName(), opened(users));
        // With addFriend failing, following row 1 shows the network error, and that row's data
        // stays not-friend.
        breakCall("addFriend");
        assertEquals(users.getString(R.string.common_network_error),
                toast(() -> click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_add_follow))));
        assertFalse(((SeeMoreUserAdapter) list.getAdapter()).getData().get(1).isFriend());

        SeeMoreClubActivity clubs = Robolectric.buildActivity(SeeMoreClubActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeeMoreClubActivity.class).putExtra(SeeMoreClubActivity.KEY_AUTHOR_ACCOUNT, "10001")).setup().get();
        RecyclerView clubList = (RecyclerView) clubs.findViewById(R.id.rv_list);
        await(() -> clubList.getAdapter().getItemCount() == 1);
        laidOut(clubList);
        // The club row opens the club's screen with id 900 as EXTRA_TID.
        click(clubList.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("900", shadowOf(clubs).getNextStartedActivity().getStringExtra("EXTRA_TID"));
    }
}
