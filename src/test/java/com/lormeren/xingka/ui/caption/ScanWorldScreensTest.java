/*
 * Drives three caption screens and the official-videos screen through Robolectric, reading data
 * seeded into server.store before each test. seed signs account 10001 in and adds a second user,
 * two tags and three videos, two of them under tag 1, which the tests then read back from the
 * screens' lists. The list helper serves the tag test: it runs the main looper so the fragment in
 * fl_content has a view, then awaits an exact adapter count. Each test builds its activity from an
 * Intent that carries the extras it needs.
 */
package com.lormeren.xingka.ui.caption;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.AccountInfo;
import com.google.gson.Gson;
import com.lormeren.xingka.ServerTest;
import com.lormeren.xingka.api.model.VideoInfo;
import com.lormeren.xingka.ui.caption.adapter.ScanWorldListAdapter;
import com.lormeren.xingka.ui.caption.fragment.ScanWorldCategoryDialogFragment;
import com.lormeren.xingka.ui.mine.OfficaVideoActivity;
import com.lormeren.xingka.widget.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import xingka.standin.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The screens the scan-world list opens: the videos of a tag and the users who praised a video. */
public class ScanWorldScreensTest extends ServerTest {
    /**
     * Kept from seed so the praise test can add praising accounts to this record and pass its guid
     * to the screen.
     */
    private Store.VideoRecord lake;

    @Before
    public void seed() {
        signIn(10001, "阿星");
        server.store.addUser(10002, "pw", "小卡");
        server.store.addTag(1, "旅行");
        server.store.addTag(2, "美食");
        // Tag 1 holds two videos, this one and the one by 10001, and tag 2 holds one; the first
        // test's counts of 2 and then 1 follow from this.
        lake = server.store.addVideo(10002, "洱海的清晨", 5, 1);
        server.store.addVideo(10002, "老街小吃", 90, 2);
        server.store.addVideo(10001, "古城", 120, 1);
    }

    /**
     * Runs the main looper first so the fragment in fl_content exists and has a view; the await
     * holds until the adapter has exactly items entries, so callers get a list that has loaded.
     */
    private static RecyclerView list(ScanWorldListDetailActivity activity, int items) {
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == items);
        return list;
    }

    @Test
    public void aTagsVideosAndPickingAnotherTag() {
        // The current tag goes in TAG_NAME and TAG_ID, and the whole choice goes in the parallel
        // lists TAG_NAMES and TAG_IDS, where index i pairs a name with an id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanWorldListDetailActivity.class)
                .putExtra("TAG_NAME", "旅行").putExtra("TAG_ID", 1)
                .putStringArrayListExtra("TAG_NAMES", new ArrayList<>(Arrays.asList("旅行", "美食")))
                .putIntegerArrayListExtra("TAG_IDS", new ArrayList<>(Arrays.asList(1, 2)));
        ScanWorldListDetailActivity activity = Robolectric.buildActivity(ScanWorldListDetailActivity.class, intent).setup().get();
        list(activity, 2);

        // Tapping the title opens the category dialog, which is looked up below by its tag
        // "category"; the looper run lets the fragment transaction commit first.
        activity.findViewById(R.id.tv_title).performClick();
        ShadowLooper.idleMainLooper();
        ScanWorldCategoryDialogFragment dialog = (ScanWorldCategoryDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("category");
        TagFlowLayout tags = (TagFlowLayout) dialog.getView().findViewById(R.id.id_flowlayout);
        // Index 0 starts selected, matching the opened tag, which is at index 0 of TAG_IDS.
        assertEquals(0, (int) tags.getSelectedList().iterator().next());
        tags.getChildAt(1).performClick();
        // Picking index 1 replaces the selection instead of adding to it, so the size stays 1.
        assertEquals(1, tags.getSelectedList().size());
        dialog.getView().findViewById(R.id.bt_scan_ok).performClick();

        // Confirming puts the second name in the title and reloads the list for tag 2, which holds
        // one video.
        assertEquals("美食", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = list(activity, 1);
        assertEquals("老街小吃", ((ScanWorldListAdapter) list.getAdapter()).getData().get(0).getTitle());
    }

    @Test
    public void thePraiseListShowsWhoPraised() {
        // Two praising accounts are added straight to the record, so the screen must list 2 rows,
        // with 10001's display name first.
        lake.praises.add(10001L);
        lake.praises.add(10002L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PraiseListActivity.class)
                .putExtra("GUID", lake.guid).putExtra("AUTHOR", "10002");
        PraiseListActivity activity = Robolectric.buildActivity(PraiseListActivity.class, intent).setup().get();
        // The list is reached as the first child of the content view.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("阿星", list.getAdapter().getItem(0));
    }

    @Test
    public void shareSendsTheVideosLinkOut() {
        // The VideoInfo is parsed from JSON that has only title and videoGuid; the expected text
        // is the title, a space, then the video host URL with v1 appended.
        VideoInfo video = new Gson().fromJson("{\"title\":\"洱海的清晨\",\"videoGuid\":\"v1\"}", VideoInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareScanWorldActivity.class).putExtra("VIDEO", video);
        ShareScanWorldActivity activity = Robolectric.buildActivity(ShareScanWorldActivity.class, intent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The second child of the layout sends the link out; it starts a chooser whose
        // EXTRA_INTENT holds the send intent with the text.
        layout.getChildAt(1).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("洱海的清晨 http://video.media.example/v1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theOfficialVideosAreThoseOfOfficialAccounts() {
        // Account 10009 is marked admin, and only its video is expected on the official list, so
        // the three videos seeded for tags must be left out.
        server.store.addUser(10009, "pw", "星卡官方").admin = true;
        server.store.addVideo(10009, "星卡周报", 30);
        OfficaVideoActivity activity = Robolectric.buildActivity(OfficaVideoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("星卡周报", ((ScanWorldListAdapter) list.getAdapter()).getData().get(0).getTitle());

        // signed out, they are shown too
        AccountInfo.getInstance().clearAccount();
        // A new activity is built after the account is cleared, so the load runs again with no one
        // signed in.
        OfficaVideoActivity signedOut = Robolectric.buildActivity(OfficaVideoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView shown = (RecyclerView) signedOut.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView().findViewById(R.id.recyclerView);
        await(() -> shown.getAdapter().getItemCount() == 1);
    }
}
