/*
 * Checks another user's profile page and the business card screen, both for someone else's card
 * and for the user's own. seed signs in 10001 and adds 10002 with a filled-in profile, plus 10003
 * who already follows 10002, so that card starts with one fan and no praise. Each screen is
 * started by its static launch method and built from the intent that launch recorded, and the test
 * waits for the server's answer to fill in the name. Praise and following are checked in the
 * server's store through the me and star records. One test shows that both still work when the
 * user info call fails.
 */
package com.lormeren.xingka.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xingka.standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's page and a user's card, against the stand-in server. */
public class UserPagesTest extends ServerTest {
    private Store.UserRecord me;
    /**
     * The user whose page and card are viewed; its profile fields feed the card and its praisedBy
     * set records praise.
     */
    private Store.UserRecord star;

    @Before
    public void seed() {
        me = signIn(10001, "阿星");
        star = server.store.addUser(10002, "pw", "小卡");
        star.note = "在路上";
        star.position = "摄影师";
        star.location = "大理";
        star.carBrand = "吉普";
        star.sex = 2;
        // 10003 following 10002 gives the card its starting fan count of 1.
        server.store.addUser(10003, "pw", "阿远").friends.add(10002L);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aUsersPageShowsThemAndFollowsThem() {
        // Launched through the application context, so the intent is taken from the application's
        // shadow.
        UserProfileActivity.launch(RuntimeEnvironment.getApplication(), "10002", 1, 0);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        await(() -> "小卡".equals(text(profile, R.id.tv_username)));
        assertEquals("在路上", text(profile, R.id.tv_note));
        click(profile.findViewById(R.id.btn_add_follow));
        // The follow button switches to its followed label and is disabled once the server has
        // answered.
        await(() -> "已关注".equals(text(profile, R.id.btn_add_follow)));
        assertTrue(me.friends.contains(10002L));
        assertFalse(profile.findViewById(R.id.btn_add_follow).isEnabled());
        click(profile.findViewById(R.id.tv_business_card));
        assertEquals(BusinessCardActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    private BusinessCardActivity card(String account) {
        BusinessCardActivity.launch(RuntimeEnvironment.getApplication(), account);
        BusinessCardActivity card = Robolectric.buildActivity(BusinessCardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The name field stays empty until the user's info arrives, so a non-empty name shows the
        // card has loaded.
        await(() -> text(card, R.id.tv_username).length() > 0);
        return card;
    }

    @Test
    public void theCardShowsTheUserAndItsCountsAndTakesPraiseAndFollowing() {
        BusinessCardActivity card = card("10002");
        assertEquals("摄影师", text(card, R.id.tv_position));
        assertEquals("大理", text(card, R.id.tv_location));
        // 10002 has a car brand set, so its row is shown.
        assertEquals(View.VISIBLE, card.findViewById(R.id.car_brand_layout).getVisibility());
        assertEquals("1", text(card, R.id.tv_fans_number));
        assertEquals("0", text(card, R.id.tv_praise_number));

        click(card.findViewById(R.id.rl_praise));
        await(() -> "1".equals(text(card, R.id.tv_praise_number)));
        assertTrue(star.praisedBy.contains(10001L));
        // A second praise is refused with an already-praised toast and leaves the count at 1.
        assertEquals("你已经赞过了", toast(() -> click(card.findViewById(R.id.rl_praise))));
        assertEquals("1", text(card, R.id.tv_praise_number));

        click(card.findViewById(R.id.tv_addfriend));
        // Following adds 10001 as a fan, raising the count from 1 to 2.
        await(() -> "2".equals(text(card, R.id.tv_fans_number)));
        assertTrue(me.friends.contains(10002L));

        click(card.findViewById(R.id.rl_fans));
        await(() -> ShadowDialog.getLatestDialog() != null);
        // The fans list sits inside a dialog and is found by searching the dialog window's views
        // for the first ListView.
        ListView fans = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        assertEquals(2, fans.getAdapter().getCount());
        // Of the two fans, the one at position 1 is 10003, and tapping that row opens 10003's
        // page.
        fans.performItemClick(null, 1, 1);
        Intent profile = shadowOf(card).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10003", profile.getStringExtra(UserProfileActivity.KEY_ACCOUNT));

        // 10002 follows nobody, so tapping the follows count shows a toast instead of a list.
        assertEquals("暂无关注", toast(() -> click(card.findViewById(R.id.rl_attention))));
    }

    @Test
    public void aCardWhoseUserHasNotComeTakesPraiseAndFollowing() {
        // Makes the user info call fail, so the card has no user data; the test waits for the
        // first toast before pressing anything.
        breakCall("getUserInfo");
        BusinessCardActivity.launch(RuntimeEnvironment.getApplication(), "10002");
        BusinessCardActivity card = Robolectric.buildActivity(BusinessCardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        click(card.findViewById(R.id.rl_praise));
        click(card.findViewById(R.id.tv_addfriend));
        // Praise and follow still reach the server without the info, and the second praise is
        // refused as already given.
        assertEquals("你已经赞过了", toast(() -> click(card.findViewById(R.id.rl_praise))));
        assertTrue(star.praisedBy.contains(10001L));
        assertTrue(me.friends.contains(10002L));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myCardHasNoFollowButtonAndItsQrCodeReadsAsMyAccount() throws Exception {
        BusinessCardActivity card = card("10001");
        // On the user's own card the follow button is hidden.
        assertEquals(View.GONE, card.findViewById(R.id.tv_addfriend).getVisibility());
        click(card.findViewById(R.id.iv_qr_code));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView codeView = (ImageView) find(dialog.getWindow().getDecorView(),
                v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable);
        Bitmap code = ((BitmapDrawable) codeView.getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels row by row into an array, the form RGBLuminanceSource
        // takes.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // ZXing binarizes the luminance and decodes the code, which must read back the user's own
        // account number.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("10001", read);
    }
}
