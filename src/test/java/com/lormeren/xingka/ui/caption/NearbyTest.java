/*
 * Signs in account 10001 and fixes the device's GPS position, then seeds other users at offsets
 * given in metres north and east of that point. Each test opens the near-people screen from the
 * main screen's "我" page. Markers are read as the child views of the map fragment's first layer;
 * each view's tag is its `Marker`, whose title is the account, or null for the user's own. The
 * tests cover filtering by sex, crowds that merge and part with zoom, list order and distance
 * text, searches longer than one page, hiding from the map, and the error states.
 */
package com.lormeren.xingka.ui.caption;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.flyco.tablayout.CommonTabLayout;
import com.lormeren.xingka.AppSettings;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.mine.UserProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import xingka.standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby people, from the "我" tab: the map of the people around (filters, crowds, hiding) and their list. */
public class NearbyTest extends ServerTest {
    /**
     * This point is both the device's GPS fix and the origin for each seeded person's offset.
     */
    private static final double LATITUDE = 31.8;
    private static final double LONGITUDE = 117.25;
    /**
     * Earth radius times π/180 gives about 111195 metres to one degree of latitude.
     */
    private static final double METRES_A_DEGREE = 6371000 * Math.PI / 180;
    /**
     * The signed-in user's record; the hiding test reads its flag and stored position.
     */
    private Store.UserRecord me;

    @Before
    public void seed() {
        me = signIn(10001, "阿星");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LATITUDE);
        here.setLongitude(LONGITUDE);
        here.setTime(System.currentTimeMillis());
        // The screen takes "here" from this last known GPS fix.
        shadowOf(locations()).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** A user who told the server a place so many metres north and east of here. */
    private Store.UserRecord person(long account, String nickname, int sex, double north, double east) {
        Store.UserRecord user = server.store.addUser(account, "pw", nickname);
        user.sex = sex;
        // North offsets convert straight through the degree length.
        user.latitude = LATITUDE + north / METRES_A_DEGREE;
        // A degree of longitude shrinks with cos(latitude). At 31.8° that is about 0.85, so 1500 m
        // east is about 1500 / 94505 ≈ 0.0159°.
        user.longitude = LONGITUDE + east / (METRES_A_DEGREE * Math.cos(Math.toRadians(LATITUDE)));
        return user;
    }

    private static NearManActivity open() {
        // Opening on the "我" page shows the entry that starts the near-people screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.KEY_PAGE, MainActivity.PAGE_MINE)).setup().get();
        click(main.findViewById(R.id.tv_mine_near));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NearManActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NearManActivity.class, intent).setup().get();
    }

    /** The markers the map shows. */
    private static List<View> markers(NearManActivity near) {
        List<View> markers = new ArrayList<>();
        // The map view may not exist yet, in which case the result is empty and an `await` keeps
        // polling.
        ViewGroup map = (ViewGroup) near.findViewById(R.id.fragmentnear_map);
        ViewGroup layer = map == null ? null : (ViewGroup) map.getChildAt(0);
        for (int i = 0; layer != null && i < layer.getChildCount(); i++) {
            markers.add(layer.getChildAt(i));
        }
        return markers;
    }

    /** The accounts the map's markers stand for (null: the user's own). */
    private static Set<String> titles(NearManActivity near) {
        Set<String> titles = new HashSet<>();
        for (View marker : markers(near)) {
            // Own marker has a null title, which a `HashSet` holds like any other value.
            titles.add(((Marker) marker.getTag()).getTitle());
        }
        return titles;
    }

    /** The marker of one of the accounts (a crowd's marker bears one of its people's). */
    private static View marker(NearManActivity near, String... accounts) {
        for (View marker : markers(near)) {
            // A crowd's marker carries one member's title, and which member is not fixed, so any
            // of the given accounts matches.
            if (Arrays.asList(accounts).contains(((Marker) marker.getTag()).getTitle())) {
                return marker;
            }
        }
        throw new AssertionError("no marker of " + Arrays.toString(accounts));
    }

    private static List<String> names(ListView rows) {
        List<String> names = new ArrayList<>();
        // Only laid-out child rows are read, so callers wait until the list is neither empty nor
        // pending layout.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.popue_tv_name1)).getText().toString());
        }
        return names;
    }

    private static String openedAccount(NearManActivity near) {
        Intent intent = shadowOf(near).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(UserProfileActivity.KEY_ACCOUNT);
    }

    private static ListView list(NearManActivity near) {
        // The list page is found by searching under the view pager for its first `ListView`; the
        // result is null until that page exists.
        return (ListView) find(near.findViewById(R.id.nearman_viewpage), v -> v instanceof ListView);
    }

    @Test
    public void thePeopleAroundShowOnTheMapBySexAndInTheListNearestFirst() {
        // 800 m north and 1500 m east are shown. 100 km north is left off, and so is 10005, who is
        // flagged hidden, even though they are only about 424 m away.
        person(10002, "小卡", 1, 800, 0);
        person(10003, "小星", 2, 0, 1500);
        person(10004, "远方", 1, 100000, 0);
        person(10005, "不见", 2, 300, 300).mapHidden = true;
        NearManActivity near = open();
        await(() -> titles(near).equals(new HashSet<>(Arrays.asList(null, "10002", "10003"))));
        // The sex filters keep the user's own marker and drop the other sex.
        click(near.findViewById(R.id.bt_woman));
        assertEquals(new HashSet<>(Arrays.asList(null, "10003")), titles(near));
        click(near.findViewById(R.id.bt_man));
        assertEquals(new HashSet<>(Arrays.asList(null, "10002")), titles(near));
        click(marker(near, "10002"));
        assertEquals("10002", openedAccount(near));

        CommonTabLayout tabs = (CommonTabLayout) near.findViewById(R.id.nearman_tab);
        // The list tab holds only the two people shown on the map, nearest first. Distances print
        // as "800m" below a kilometre and "1.5km" above.
        click(tabs.getChildAt(1));
        ListView list = list(near);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("小卡", ((TextView) first.findViewById(R.id.popue_tv_name1)).getText().toString());
        assertEquals("800m", ((TextView) first.findViewById(R.id.popue_distance)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("1.5km", ((TextView) second.findViewById(R.id.popue_distance)).getText().toString());
        list.performItemClick(second, 1, 1);
        assertEquals("10003", openedAccount(near));
    }

    @Test
    public void aCrowdShowsAsItsNumberListsItsPeopleOnATapAndPartsWhenZoomedIn() {
        // Two groups 6 km apart: two people 60 m apart in the north and three within 120 m in the
        // south. At the starting zoom each group merges into one crowd, giving three markers in
        // all with the user's own.
        person(10002, "甲", 1, 3000, 0);
        person(10003, "乙", 2, 3000, 60);
        person(10004, "丙", 1, -3000, 0);
        person(10005, "丁", 2, -3000, 60);
        person(10006, "戊", 1, -3000, 120);
        NearManActivity near = open();
        await(() -> markers(near).size() == 3);
        click(marker(near, "10002", "10003"));
        // A tap on a crowd shows a popup that lists its people.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.listview_popue);
        await(() -> rows.getCount() == 2 && !rows.isLayoutRequested());
        assertEquals(new HashSet<>(Arrays.asList("甲", "乙")), new HashSet<>(names(rows)));
        // This button closes the popup. `rows` still points to the same list, which the test
        // expects the next crowd tap to refill.
        click(popup.getContentView().findViewById(R.id.bt_popue_listview_shape));
        assertFalse(popup.isShowing());

        click(marker(near, "10004", "10005", "10006"));
        await(() -> rows.getCount() == 3 && !rows.isLayoutRequested());
        List<String> crowd = Arrays.asList("丙", "丁", "戊");
        assertTrue(crowd.containsAll(names(rows)));
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // Row order within a crowd is not fixed, so the expected account is worked out from the
        // name in row 1; if that name is 丁, index 1 gives 10005.
        assertEquals(String.valueOf(10004 + crowd.indexOf(names(rows).get(1))), openedAccount(near));

        // The map's zoom-in button is found by its "+" text. Three zooms part both crowds, giving
        // five people plus the user's own marker.
        View zoomIn = find(near.findViewById(R.id.fragmentnear_map), v -> v instanceof Button && "+".contentEquals(((Button) v).getText()));
        for (int i = 0; i < 3; i++) {
            click(zoomIn);
        }
        assertEquals(6, markers(near).size());
    }

    @Test
    public void morePeopleThanOnePageOfTheSearchAreAllFetched() {
        // 101 people, 2 km north and one metre apart eastward, alternating sex; the list must hold
        // them all.
        for (int i = 0; i < 101; i++) {
            person(20000 + i, "人" + i, 1 + i % 2, 2000, i);
        }
        NearManActivity near = open();
        await(() -> list(near) != null);
        assertEquals(101, list(near).getAdapter().getCount());
    }

    @Test
    public void hidingTakesTheUserOffTheMapAndShowingPutsThemBack() {
        NearManActivity near = open();
        await(() -> titles(near).contains(null));
        Button hide = (Button) near.findViewById(R.id.bt_hide);
        assertEquals("隐身", hide.getText().toString());
        // A successful hide sets the server flag, removes the user's own marker and swaps the
        // button text. It also saves a map id of -1 to the account, and the user's position still
        // reaches the server.
        assertEquals("隐身成功", toast(() -> click(hide)));
        assertTrue(me.mapHidden);
        assertFalse(titles(near).contains(null));
        assertEquals("显示", hide.getText().toString());
        assertEquals(-1, AccountInfo.getInstance().loadAccount().getMapID());
        await(() -> me.latitude != null);
        assertEquals(LONGITUDE, me.longitude, 1e-9);

        assertEquals("显示成功", toast(() -> click(hide)));
        assertFalse(me.mapHidden);
        assertTrue(titles(near).contains(null));
    }

    @Test
    public void withoutAPlaceTheSearchOrTheServerTheScreenSaysSo() {
        // With no GPS fix the screen has no place and shows its error view.
        shadowOf(locations()).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        NearManActivity unplaced = open();
        await(() -> unplaced.findViewById(R.id.nearman_error).getVisibility() == View.VISIBLE);

        // Calling `seed` again restores the fix and signs in again.
        seed();
        // Nothing listens on port 1 of loopback, so the search call fails and the error view
        // shows.
        AppSettings.setAmapCloudUrl("http://127.0.0.1:1/");
        NearManActivity unsearched = open();
        await(() -> unsearched.findViewById(R.id.nearman_error).getVisibility() == View.VISIBLE);

        // The search url is rebuilt from the server url, just as `startServer` builds it.
        AppSettings.setAmapCloudUrl(AppSettings.getServerUrl() + "datasearch/");
        NearManActivity near = open();
        await(() -> titles(near).contains(null));
        // With the server unreachable a hide fails and the flag stays down. The server url is then
        // restored by stripping the search path back off.
        AppSettings.setServerUrl("http://127.0.0.1:1/");
        assertEquals("隐身失败", toast(() -> click(near.findViewById(R.id.bt_hide))));
        assertFalse(me.mapHidden);
        AppSettings.setServerUrl(AppSettings.getAmapCloudUrl().replace("datasearch/", ""));
        // `breakCall` makes the hide route throw. Both taps still toast the failure, so a failed
        // hide leaves the button ready for another try.
        breakCall("getMap_SetUserState");
        assertEquals("隐身失败", toast(() -> click(near.findViewById(R.id.bt_hide))));
        assertEquals("隐身失败", toast(() -> click(near.findViewById(R.id.bt_hide))));
    }
}
