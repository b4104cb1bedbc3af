/*
 * Signs a user in, seeds two photo stories for them plus six comments on the first, and opens
 * their story list the way a user does, from the main screen's "我" page. Each test then reads one
 * item of that list and checks what it shows or what a tap on it starts. The `list()` helper waits
 * for the server's answer and lays the list out tall enough for both items to have view holders.
 * Item 1 is the first-seeded story (`lake`) and item 0 the second (`trip`), as the assertions
 * expect.
 */
package com.lormeren.xingka.ui.caption;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.mine.OfficalPhotoTopicListActivity;
import com.lormeren.xingka.widget.flingswipe.SwipeFlingAdapterView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import xingka.standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo-story feed (my stories, from the "我" tab) and its items' actions. */
public class CaptionListTest extends ServerTest {
    /**
     * Seeded first, with six lines of text, one key and all six comments; the tests find it at
     * position 1.
     */
    private Store.PhotoTopicRecord lake;
    /**
     * Seeded second, with three keys, so its item shows a stack of images rather than a single
     * one; the tests find it at position 0.
     */
    private Store.PhotoTopicRecord trip;
    /**
     * The list activity that `seed` opens; every test reads its views.
     */
    private OfficalPhotoTopicListActivity screen;

    @Before
    public void seed() {
        // The signed-in account is also the owner of both stories below, so they appear under "my
        // stories".
        signIn(10001, "阿星");
        // Six text lines are enough to pass the four-line cap that the long-text test checks.
        lake = server.store.addPhotoTopic(10001, "洱海", 30, "k1", "一\n二\n三\n四\n五\n六");
        // Keys k2, k3 and k4 become the stack's cards in this order, so the fling test expects k2
        // on top and then k3.
        trip = server.store.addPhotoTopic(10001, "环岛", 5, "k2", "", "k3", "", "k4", "");
        // All six comments go on `lake` alone, so only its item shows the link to more comments.
        for (int i = 0; i < 6; i++) {
            Store.CommentRecord comment = new Store.CommentRecord();
            comment.videoGuid = lake.guid;
            comment.account = 10001;
            comment.content = "评论" + i;
            server.store.comments.add(comment);
        }
        // The extra opens the main screen on its "我" page, where the stories entry lives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.KEY_PAGE, MainActivity.PAGE_MINE)).setup().get();
        // `click` advances the clock and runs the looper first, so the app's half-second tap guard
        // does not swallow this tap.
        click(main.findViewById(R.id.tv_mine_photo_topics));
        // Building the activity from the intent the main screen started hands it the same extras
        // the real tap would.
        screen = Robolectric.buildActivity(OfficalPhotoTopicListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private RecyclerView list() {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // `await` keeps running the main looper until the server's answer has filled the adapter
        // with both stories.
        await(() -> list.getAdapter().getItemCount() == 2);
        // The list is measured and laid out at an exact 4000-pixel height; without this layout
        // pass, `findViewHolderForAdapterPosition` has no holder for an item that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 4000);
        return list;
    }

    private View item(int position) {
        // Each call waits and lays the list out again, so a tap that rebinds items still finds a
        // current holder.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void myStoriesAreListedNewestFirstAndATapOpensOne() {
        // The multi-image story shows the swipe stack and hides the single image view.
        assertEquals(View.VISIBLE, item(0).findViewById(R.id.swipeview_layout).getVisibility());
        assertEquals(View.GONE, item(0).findViewById(R.id.iv_image).getVisibility());
        // A tap on the first-seeded story's text should open its detail screen, with that story's
        // guid as the extra.
        click(item(1).findViewById(R.id.tv_content));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoTopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(lake.guid, detail.getStringExtra(PhotoTopicDetailActivity.KEY_PHOTOTOPIC_GUID));
    }

    @Test
    public void aLongTextOpensUpAndALongPressCopiesIt() {
        TextView content = (TextView) item(1).findViewById(R.id.tv_content);
        // The text starts capped at four lines; the "more" button lifts the cap to
        // `Integer.MAX_VALUE`.
        assertEquals(4, content.getMaxLines());
        click(item(1).findViewById(R.id.btn_content_more));
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        // A long press shows an options dialog. Its first option copies the story's title, a
        // newline and then the text.
        content.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("复制", ((TextView) dialog.findViewById(R.id.tv_first_option)).getText().toString());
        dialog.findViewById(R.id.tv_first_option).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("洱海\n一\n二\n三\n四\n五\n六", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void moreCommentsOpenTheStorysCommentList() {
        // `trip` has no comments, so its item hides the more link; `lake`'s link opens the second
        // detail screen.
        assertEquals(View.GONE, item(0).findViewById(R.id.tv_more).getVisibility());
        click(item(1).findViewById(R.id.tv_more));
        Intent comments = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoTopicDetail2Activity.class.getName(), comments.getComponent().getClassName());
        assertEquals(lake.guid, comments.getStringExtra(PhotoTopicDetail2Activity.KEY_PHOTOTOPIC_GUID));
    }

    @Test
    public void flingingTheTopImageOfAStackShowsTheNext() {
        // The swipe stack's adapter holds the story's keys as its items.
        SwipeFlingAdapterView stack = (SwipeFlingAdapterView) item(0).findViewById(R.id.swipeview);
        assertEquals("k2", stack.getAdapter().getItem(0));
        // `selectLeft` throws the top card out. Idling the looper for a second lets the throw
        // finish, after which k3 is first and the count stays at three.
        stack.getTopCardListener().selectLeft();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("k3", stack.getAdapter().getItem(0));
        assertTrue(stack.getAdapter().getCount() == 3);
    }
}
