/*
 * Opens each screen the compose screen relies on directly from an intent, with a signed-in user
 * and a three-photo gallery from `ComposeHost`, and checks the result each screen hands back.
 * Robolectric does not run an activity that another one starts. So where one screen starts
 * another, the test opens the started intent itself and feeds the second screen's result back
 * through `receiveResult`. The music test goes through the server's song store, and the place test
 * through a fixed GPS fix.
 */
package com.lormeren.xingka.ui.caption;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.SongInfo;
import com.lormeren.xingka.ui.common.MultiImageSelector;
import com.lormeren.xingka.ui.common.MultiImageSelectorActivity;
import com.lormeren.xingka.ui.common.MultiImageSelectorPreviewActivity;
import com.lormeren.xingka.ui.common.PhotoPagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xingka.standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the compose screen opens for its parts, and the rules they keep. */
public class ComposeScreensTest extends ServerTest {
    /**
     * Paths of the red, green and blue photos, in that order, which is also the order the media
     * store lists them.
     */
    private List<String> gallery;

    @Before
    public void seed() throws Exception {
        signIn(10001, "阿星");
        gallery = ComposeHost.gallery(0xFF0000, 0x00FF00, 0x0000FF);
    }

    /**
     * `setClass` points the intent at the screen, so a bare `new Intent()` works too; `setup` runs
     * the activity through to resumed.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void theSelectorKeepsToItsCountAndTakesThePreviewsChoice() {
        // A plain activity acts as the caller, so the intent the selector builder starts can be
        // taken from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The camera cell is off, so grid positions 0 to 2 are the three gallery photos. A count
        // of 2 with multi mode allows at most two picks, and the empty origin means nothing starts
        // picked.
        MultiImageSelector.create().showCamera(false).count(2).multi().origin(new ArrayList<>()).start(from, 0);
        MultiImageSelectorActivity selector = open(MultiImageSelectorActivity.class, shadowOf(from).getNextStartedActivityForResult().intent);
        GridView grid = (GridView) selector.findViewById(R.id.grid);
        // Picking red and green fills the count of two, so a third pick is refused with a toast.
        // Un-picking green then leaves red alone.
        click(grid.getChildAt(0).findViewById(R.id.tv_check));
        click(grid.getChildAt(1).findViewById(R.id.tv_check));
        assertEquals("您最多只能选择 2 张图片", toast(() -> click(grid.getChildAt(2).findViewById(R.id.tv_check))));
        click(grid.getChildAt(1).findViewById(R.id.tv_check));

        // A tap on the image itself, rather than on its check box, opens the preview at photo 3 of
        // 3.
        click(grid.getChildAt(2).findViewById(R.id.iv_image));
        ShadowActivity.IntentForResult preview = shadowOf(selector).getNextStartedActivityForResult();
        MultiImageSelectorPreviewActivity pager = open(MultiImageSelectorPreviewActivity.class, preview.intent);
        assertEquals("3/3", ((TextView) pager.findViewById(R.id.tv_title)).getText().toString());
        // Choosing in the preview adds blue to red. After submit, the selector takes the preview's
        // result and finishes with red and blue.
        click(pager.findViewById(R.id.tv_preview_choose));
        click(pager.findViewById(R.id.btn_submit));
        shadowOf(selector).receiveResult(preview.intent, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
        assertTrue(selector.isFinishing());
        assertEquals(Arrays.asList(gallery.get(0), gallery.get(2)),
                shadowOf(selector).getResultIntent().getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT));
    }

    @Test
    public void aPhotoTakenOutInTheViewerIsLeftOutOfWhatComesBack() {
        // Type 3 is the viewer with a remove button (`tv_right`). It opens here on the first of
        // two photos, so after removing that photo, 1/1 is left and going back returns only the
        // second.
        PhotoPagerActivity pager = open(PhotoPagerActivity.class, new Intent().putExtra("type", 3).putExtra("current_item", 0)
                .putStringArrayListExtra("photos", new ArrayList<>(gallery.subList(0, 2))));
        assertEquals("1/2", ((TextView) pager.findViewById(R.id.tv_title)).getText().toString());
        click(pager.findViewById(R.id.tv_right));
        assertEquals("1/1", ((TextView) pager.findViewById(R.id.tv_title)).getText().toString());
        click(pager.findViewById(R.id.tv_back));
        assertEquals(gallery.subList(1, 2), shadowOf(pager).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));

        // With type 1 the remove button is hidden.
        PhotoPagerActivity viewer = open(PhotoPagerActivity.class, new Intent().putExtra("type", 1)
                .putStringArrayListExtra("photos", new ArrayList<>(gallery)));
        assertEquals(View.GONE, viewer.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void musicIsARecommendedSongOrOneFoundOrNone() {
        // With two songs seeded, the recommended list has three rows. Row 0 is the no-music choice
        // used at the end, and row 1 is the first-seeded song.
        Store.SongRecord wind = song("风吹麦浪", "李健");
        song("洱海月", "小河");
        // The shadow media player can only prepare a source it knows about. This entry gives the
        // song 180000 ms of length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wind.url), new ShadowMediaPlayer.MediaInfo(180000, 0));
        SelectMusicActivity music = open(SelectMusicActivity.class, new Intent());
        RecyclerView recommended = (RecyclerView) music.findViewById(R.id.rv_recommend);
        await(() -> recommended.getAdapter().getItemCount() == 3);
        click(recommended.findViewHolderForAdapterPosition(1).itemView);
        // done, once the song is looked up
        await(() -> {
            click(music.findViewById(R.id.tv_right));
            return music.isFinishing();
        });
        assertEquals(wind.url, ((SongInfo) shadowOf(music).getResultIntent().getSerializableExtra("music")).getUrl());
        // The choice is saved to the account as well as returned, so the next opening shows it as
        // chosen.
        assertEquals(wind.id, AccountInfo.getInstance().getSong().getId());

        // shown as chosen when the screen opens again, it is kept
        SelectMusicActivity kept = open(SelectMusicActivity.class, new Intent());
        RecyclerView shown = (RecyclerView) kept.findViewById(R.id.rv_recommend);
        await(() -> shown.getAdapter().getItemCount() == 3);
        await(() -> {
            click(kept.findViewById(R.id.tv_right));
            return kept.isFinishing();
        });
        assertEquals(wind.url, ((SongInfo) shadowOf(kept).getResultIntent().getSerializableExtra("music")).getUrl());

        // On a third opening, an empty search is refused. A search by artist finds one song, and
        // then the no-music row plus done returns no music and clears the saved song.
        SelectMusicActivity again = open(SelectMusicActivity.class, new Intent());
        RecyclerView list = (RecyclerView) again.findViewById(R.id.rv_recommend);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("请输入歌名或歌手", toast(() -> click(again.findViewById(R.id.tv_search))));
        ((TextView) again.findViewById(R.id.et_search)).setText("小河");
        click(again.findViewById(R.id.tv_search));
        RecyclerView found = (RecyclerView) again.findViewById(R.id.rv_search);
        await(() -> found.getAdapter().getItemCount() == 1);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.no_music));
        click(again.findViewById(R.id.tv_right));
        assertNull(shadowOf(again).getResultIntent().getSerializableExtra("music"));
        assertNull(AccountInfo.getInstance().getSong());
    }

    /**
     * Adds a song record to the server's store; its url is built from the name.
     */
    private Store.SongRecord song(String name, String artist) {
        Store.SongRecord song = new Store.SongRecord();
        song.name = name;
        song.artist = artist;
        song.url = "http://music.app.example/" + name + ".mp3";
        server.store.songs.add(song);
        return song;
    }

    @Test
    public void visibilityCoverAndPlaceComeBackFromTheirScreens() {
        // The screen starts at visibility 0, and a tap on row 1 returns 1 under the same key.
        SelectVisibleActivity visible = open(SelectVisibleActivity.class, new Intent().putExtra("visible_id", 0));
        RecyclerView choices = (RecyclerView) visible.findViewById(R.id.recyclerView);
        click(choices.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(1, shadowOf(visible).getResultIntent().getIntExtra("visible_id", 0));

        SelectCoverActivity cover = open(SelectCoverActivity.class, new Intent().putExtra("position", 0)
                .putStringArrayListExtra("image_list", new ArrayList<>(gallery)));
        GridView grid = (GridView) cover.findViewById(R.id.grid);
        // `performItemClick` on position 2 selects the third photo as the cover, returned as
        // `selected_position`.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(2, shadowOf(cover).getResultIntent().getIntExtra("selected_position", 0));

        // The location screen reads this last known GPS fix.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.606);
        here.setLongitude(100.267);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        SelectLocationActivity place = open(SelectLocationActivity.class, new Intent());
        ListView places = (ListView) place.findViewById(R.id.list);
        // Row 1 shows the fix to four decimals, so 25.606 and 100.267 read "25.6060, 100.2670".
        // Picking that row returns the latitude.
        await(() -> "25.6060, 100.2670".equals(places.getAdapter().getItem(1)));
        places.performItemClick(null, 1, 1);
        assertEquals(25.606, shadowOf(place).getResultIntent().getDoubleExtra("lat", 0), 1e-9);
    }

    @Test
    public void addingASectionAsksForThePhotoPermissionAndSaysWhyWhenRefused() {
        // One gallery photo is passed in, so the release screen opens with a section already
        // there.
        PhotoTopicReleaseActivity release = Robolectric.buildActivity(PhotoTopicReleaseActivity.class,
                new Intent().putStringArrayListExtra("imagePaths", new ArrayList<>(gallery.subList(0, 1)))).setup().get();
        click(release.findViewById(R.id.btn_add));
        ShadowActivity.PermissionsRequest asked = shadowOf(release).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // The result is handed to the activity directly, since Robolectric shows no permission
        // dialog.
        assertEquals("您拒绝了「图片选择」所需要的相关权限!", toast(() -> release.onRequestPermissionsResult(asked.requestCode,
                asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED})));
        // The permission is granted on the application before the granted result is replayed, so a
        // later check by the app also finds it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        release.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MultiImageSelectorActivity.class.getName(),
                shadowOf(release).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
