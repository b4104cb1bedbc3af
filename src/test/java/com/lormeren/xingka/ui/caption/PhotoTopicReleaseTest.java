/*
 * Tests for composing a photo story: picking photos from the main screen's mine page, editing
 * section texts and the title, adding, reordering and dragging sections and images, previewing,
 * and publishing or keeping a draft. Each next screen is built with Robolectric from the intent
 * the previous one started. Its result is passed back by hand through openForResult and giveBack,
 * because Robolectric does not run a started activity by itself. Publishing is checked in the
 * server store, through the story's title, its images with their texts and the uploaded files.
 * Drafts are checked through the draft that AccountInfo holds.
 */
package com.lormeren.xingka.ui.caption;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lormeren.xingka.AppSettings;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.entity.ImageItem;
import com.lormeren.xingka.entity.PhotoTopicInfo;
import com.lormeren.xingka.entity.SectionItem;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.caption.adapter.SectionDraggableAdapter;
import com.lormeren.xingka.ui.common.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import xingka.standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Composing a photo story from the "我" tab and publishing it, with the prize it wins. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTopicReleaseTest extends ServerTest {
    /**
     * Three images made before each test. Tests pick them by grid cell 0 to 2 and compare image
     * paths against gallery.get(i).
     */
    private List<String> gallery;

    @Before
    public void seed() throws Exception {
        signIn(10001, "阿星");
        gallery = ComposeHost.gallery(0xFF0000, 0x00FF00, 0x0000FF);
    }

    /** The screen the activity started for a result, with the result it gives handed back. */
    private static <T extends Activity> T openForResult(Activity from, Class<T> screen) {
        // Takes the next activity started for a result from the shadow, so each call consumes one
        // start. It then checks that the started activity is the expected screen before building
        // it.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /**
     * The screen must already have finished. Its result code and intent are then delivered to
     * from, using a new intent naming the same screen class to match the request that was started.
     */
    private static void giveBack(Activity from, Activity screen) {
        ShadowActivity result = shadowOf(screen);
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(new Intent(from, screen.getClass()), result.getResultCode(), result.getResultIntent());
    }

    /** Chooses the gallery's photos at the cells given, and confirms. */
    private static void choose(MultiImageSelectorActivity selector, int... cells) {
        // Grid children exist only for cells that have been laid out, so the cells passed must be
        // among the visible ones.
        GridView grid = (GridView) selector.findViewById(R.id.grid);
        for (int cell : cells) {
            click(grid.getChildAt(cell).findViewById(R.id.tv_check));
        }
        click(selector.findViewById(R.id.tv_right));
    }

    /**
     * Measures and lays the list out at 480 by 4000 px, so that view holders exist down to the
     * positions tests ask for. findViewHolderForAdapterPosition returns null for a position that
     * is not laid out.
     */
    private static View item(PhotoTopicReleaseActivity release, int position) {
        RecyclerView list = (RecyclerView) release.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aStoryOfTwoSectionsIsComposedPublishedAndReadBackWithThePrizeItWon() {
        Map<String, Object> prize = new HashMap<>();
        prize.put("isPrize", true);
        prize.put("prizeType", 2);
        prize.put("lotteryType", 1);
        // The expected dialog text shows this count, 3, as the number of chances won.
        prize.put("lotteryNum", 3);
        server.store.prizes.add(prize);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.KEY_PAGE, MainActivity.PAGE_MINE)).setup().get();
        click(main.findViewById(R.id.tv_mine_compose));
        // From the mine page with no draft, compose first opens the photo selector for a result.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
        choose(selector, 0, 1);
        // Handing the selector's result back to main makes main start the compose screen, which is
        // read as a plain start.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        PhotoTopicReleaseActivity release = Robolectric.buildActivity(PhotoTopicReleaseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Both chosen photos land in one first section.
        assertEquals(2, release.getPhotoTopic().getSectionItems().get(0).getImageItems().size());

        // the first section's text: header, section, two images, "+", text
        click(item(release, 5));
        // Tapping the text row opens the rich editor for a result, and its text comes back into
        // the first section.
        RichEditorActivity editor = openForResult(release, RichEditorActivity.class);
        ((TextView) editor.findViewById(R.id.et_content)).setText("骑到了洱海边");
        click(editor.findViewById(R.id.tv_right));
        giveBack(release, editor);

        // a second section, of the third photo
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Adding a section opens the selector again. The one photo picked there, cell 2, forms a
        // second section.
        click(release.findViewById(R.id.btn_add));
        MultiImageSelectorActivity more = openForResult(release, MultiImageSelectorActivity.class);
        choose(more, 2);
        giveBack(release, more);
        assertEquals(2, release.getPhotoTopic().getSectionItems().size());

        // Position 0 is the header, which holds the title.
        click(item(release, 0).findViewById(R.id.tv_title));
        EditContentActivity title = openForResult(release, EditContentActivity.class);
        ((TextView) title.findViewById(R.id.et_content)).setText("环洱海");
        click(title.findViewById(R.id.tv_right));
        giveBack(release, title);

        // Publishing uploads the images and posts the story; the screen finishes once that is
        // done.
        click(release.findViewById(R.id.tv_right));
        await(release::isFinishing);
        assertEquals(1, server.store.photoTopics.size());
        Store.PhotoTopicRecord story = server.store.photoTopics.get(0);
        assertEquals("环洱海", story.title);
        assertEquals(3, story.images.size());
        // Each image record holds the file key at [0] and text at [1]. The first section's text
        // lands on its last image, image 1, because the first section holds images 0 and 1.
        assertEquals("骑到了洱海边", story.images.get(1)[1]);
        for (String[] image : story.images) {
            // Every image key is present in the server's files, so all three photos were uploaded.
            assertTrue(server.store.files.containsKey(image[0]));
        }
        // Publishing clears any saved draft.
        assertNull(AccountInfo.getInstance().getPhotoTopicDraft());

        Intent home = shadowOf(release).getNextStartedActivity();
        assertEquals(MainActivity.PAGE_HOME, home.getIntExtra(MainActivity.KEY_PAGE, -1));
        // Opening home with the returned intent shows the prize dialog, which uses the lottery
        // count of 3 seeded above.
        Robolectric.buildActivity(MainActivity.class, home).setup();
        assertEquals("恭喜您获得\n3次\n免费幸运转盘机会",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lottery_text)).getText().toString());
    }

    /**
     * Starts the compose screen straight from a list of image paths, skipping the main screen and
     * the selector.
     */
    private PhotoTopicReleaseActivity compose(List<String> images) {
        return Robolectric.buildActivity(PhotoTopicReleaseActivity.class,
                new Intent().putStringArrayListExtra("imagePaths", new ArrayList<>(images))).setup().get();
    }

    /** Leaves the compose screen, choosing in its sheet: 0 save the draft, 1 drop it. */
    private static void leave(PhotoTopicReleaseActivity release, int choice) {
        click(release.findViewById(R.id.tv_back));
        ListView actions = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        // The choice is used as both the row position and the row id of the sheet's list.
        actions.performItemClick(null, choice, choice);
        assertTrue(release.isFinishing());
    }

    @Test
    public void aStoryLeftUnpublishedIsKeptAsADraftTheMePageOpensOrIsDropped() {
        leave(compose(gallery.subList(0, 2)), 0);
        assertEquals(2, AccountInfo.getInstance().getPhotoTopicDraft().getSectionItems().get(0).getImageItems().size());

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.KEY_PAGE, MainActivity.PAGE_MINE)).setup().get();
        // With a draft saved, compose starts the compose screen directly, not the selector for a
        // result as in the first test.
        click(main.findViewById(R.id.tv_mine_compose));
        PhotoTopicReleaseActivity draft = Robolectric.buildActivity(PhotoTopicReleaseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(gallery.get(1), draft.getPhotoTopic().getSectionItems().get(0).getImageItems().get(1).getImgPath());
        // Choosing 1 drops the draft, so none is left afterward.
        leave(draft, 1);
        assertNull(AccountInfo.getInstance().getPhotoTopicDraft());
    }

    @Test
    public void sectionsAreReorderedInTheDrawerAndAnImageDraggedOntoAnotherSectionMovesThere() {
        // The controller is kept so the screen can be paused while the selector is in front, and
        // resumed after its result comes back.
        ActivityController<PhotoTopicReleaseActivity> controller = Robolectric.buildActivity(PhotoTopicReleaseActivity.class,
                new Intent().putStringArrayListExtra("imagePaths", new ArrayList<>(gallery.subList(0, 2)))).setup();
        PhotoTopicReleaseActivity release = controller.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(release.findViewById(R.id.btn_add));
        controller.pause();
        MultiImageSelectorActivity more = openForResult(release, MultiImageSelectorActivity.class);
        choose(more, 2);
        giveBack(release, more);
        controller.resume();

        RecyclerView drawer = (RecyclerView) release.findViewById(R.id.recycler_view);
        // The drawer is laid out at 260 by 800 px so its rows have view holders.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(260, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 260, 800);
        assertEquals("第2段图说", ((TextView) drawer.findViewHolderForAdapterPosition(1).itemView.findViewById(android.R.id.text1)).getText().toString());
        // Moving row 1 to 0 puts the section made of gallery photo 2 first. The section that was
        // first then sits at index 1 and has id 1.
        WrapperAdapterUtils.findWrappedAdapter(drawer.getAdapter(), SectionDraggableAdapter.class).onMoveItem(1, 0);
        assertEquals(gallery.get(2), release.getPhotoTopic().getSectionItems().get(0).getImageItems().get(0).getImgPath());
        assertEquals(1, release.getPhotoTopic().getSectionItems().get(1).getId());

        // header, section, its only image, "+", text, section, two images, "+": the image goes onto the second "+"
        release.onImageDragged(null, 2, 8);
        assertTrue(release.getPhotoTopic().getSectionItems().get(0).getImageItems().isEmpty());
        assertEquals(gallery.get(2), release.getPhotoTopic().getSectionItems().get(1).getImageItems().get(2).getImgPath());
    }

    @Test
    public void thePreviewShowsEachImageWithItsSectionsTextAndATapOnAnImageOpensIt() throws Exception {
        PhotoTopicInfo topic = new PhotoTopicInfo();
        topic.setTitle("环洱海");
        // Three sections, the middle one with text but no images.
        for (String[] section : new String[][]{{"出发", gallery.get(0), gallery.get(1)}, {"下雨了"}, {"到了", gallery.get(2)}}) {
            SectionItem item = new SectionItem();
            item.setContent(section[0]);
            for (int i = 1; i < section.length; i++) {
                ImageItem image = new ImageItem();
                image.setImgPath(section[i]);
                item.getImageItems().add(image);
            }
            topic.getSectionItems().add(item);
        }
        PhotoTopicPreviewActivity preview = Robolectric.buildActivity(PhotoTopicPreviewActivity.class,
                new Intent().putExtra("photoTopic", topic)).setup().get();
        assertEquals("环洱海", ((TextView) preview.findViewById(R.id.title_view)).getText().toString());
        WebView page = (WebView) preview.findViewById(R.id.content_webview);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // Each section shows its images, then its text in a padded div. The image-less section's
        // text joins the first section's with two line breaks, ahead of the third section's image
        // and text.
        assertTrue(html, html.contains("<img src=\"" + gallery.get(1) + "\"><div class=\"div-padding\">出发<br><br>下雨了</div><img src=\"" + gallery.get(2) + "\"><div class=\"div-padding\">到了</div>"));

        // The object registered under "imagelistener" is not of a type the test imports, so its
        // methods are called by reflection.
        Object images = shadowOf(page).getJavascriptInterface("imagelistener");
        // Passes a semicolon-separated list with a trailing separator, which gives three photo
        // names.
        images.getClass().getMethod("clickOnAndroid", String.class).invoke(images, "a.png;b.png;c.png;");
        // The index comes as the string "1" and is passed on as current_item 1 to the photo pager.
        images.getClass().getMethod("openImage", String.class, String.class).invoke(images, "b.png", "1");
        Intent pager = shadowOf(preview).getNextStartedActivity();
        assertEquals(1, pager.getIntExtra("current_item", 0));
        assertEquals("c.png", pager.getStringArrayListExtra("photos").get(2));

        // closed before its song has come
        Store.SongRecord song = new Store.SongRecord();
        song.url = "http://music.app.example/wind.mp3";
        server.store.songs.add(song);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.url), new ShadowMediaPlayer.MediaInfo(180000, 0));
        // a player, once released, takes no more calls
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        topic.setSongid(song.id);
        CountDownLatch closed = holdCall("musicInfo");
        // The preview is closed while the song lookup is held. The test has no assertion and
        // passes if handling the late reply throws nothing.
        Robolectric.buildActivity(PhotoTopicPreviewActivity.class, new Intent().putExtra("photoTopic", topic)).setup().pause().stop().destroy();
        closed.countDown();
        settle();
    }

    @Test
    public void aStoryWithoutATitleIsAskedForOneAndOneWhosePhotosCannotBeUploadedStaysAsADraft() {
        // Points uploads at an unreachable address, so the photo upload fails.
        AppSettings.setUploadUrl("http://127.0.0.1:1/");
        PhotoTopicReleaseActivity release = compose(gallery.subList(0, 1));
        // Publishing without a title shows a dialog; confirming it opens the title editor for a
        // result.
        click(release.findViewById(R.id.tv_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals(EditContentActivity.class.getName(), shadowOf(release).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The title is set directly on the story, without going through the editor.
        release.getPhotoTopic().setTitle("环洱海");
        assertEquals(getString(R.string.common_network_error), toast(() -> click(release.findViewById(R.id.tv_right))));
        // The upload fragment is removed once the failure has been handled.
        await(() -> release.getSupportFragmentManager().findFragmentByTag("release_fragment") == null);
        assertTrue(!release.isFinishing() && server.store.photoTopics.isEmpty());
        // The failed story is kept as a draft together with its title.
        assertEquals("环洱海", AccountInfo.getInstance().getPhotoTopicDraft().getTitle());
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
