/*
 * Checks the me tab of the main screen: the signed-in user's name and number, the screen each
 * entry opens, daily check-in, replacing the avatar through pick, crop and upload, and signing
 * out. open signs in user 10001 and starts MainActivity on its me page, keeping the controller so
 * a test can pause and resume it. Entries are pressed with started, which returns the intent the
 * press launched. The avatar test follows one image from a file on disk, through the crop screen
 * and the bytes the server stored, to the drawable the me page shows.
 */
package com.lormeren.xingka.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.login.LoginActivity;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import xingka.standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "我" tab: the signed-in user, its entries, check-in, a new avatar and signing out. */
public class MineTest extends ServerTest {
    private Store.UserRecord me;
    /**
     * Kept so the avatar test can pause and resume the main screen, which makes it show the
     * account again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void open() {
        me = signIn(10001, "阿星");
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.KEY_PAGE, MainActivity.PAGE_MINE)).setup();
        main = controller.get();
    }

    /**
     * Clicks the entry and returns the intent it started; getNextStartedActivity also removes that
     * intent from the queue, so each call sees only the launch caused by its own click.
     */
    private Intent started(int entry) {
        click(main.findViewById(entry));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theMePageShowsTheUserAndEachEntryOpensItsScreen() {
        assertEquals(MainActivity.TAB_MINE, MainActivity.currentTabIndex);
        assertEquals("阿星", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("星卡号 10001", ((TextView) main.findViewById(R.id.tv_xingka_number)).getText().toString());
        Intent card = started(R.id.tv_mine_card);
        assertEquals(BusinessCardActivity.class.getName(), card.getComponent().getClassName());
        // The card screen gets the account number as a string extra under ACCOUNT.
        assertEquals("10001", card.getStringExtra("ACCOUNT"));
        assertEquals(AddFriendActivity.class.getName(), started(R.id.tv_mine_add_friend).getComponent().getClassName());
        assertEquals(ChangePasswordActivity.class.getName(), started(R.id.tv_mine_password).getComponent().getClassName());
        assertEquals(ChangeMobileActivity.class.getName(), started(R.id.tv_mine_mobile).getComponent().getClassName());
        Intent mall = started(R.id.tv_mine_integral);
        assertEquals(IntegralWebActivity.class.getName(), mall.getComponent().getClassName());
        // The points mall is a web page whose address carries the account as its acc parameter.
        assertTrue(mall.getStringExtra("URL").startsWith("https://Rewards.sample-points.example/index.html?acc="));
    }

    @Test
    public void checkingInShowsThePointsAndDaysOnceADay() {
        click(main.findViewById(R.id.tv_mine_signin));
        // The check-in result comes from the server, so the dialog appears only after the answer.
        await(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        // A first check-in earns 5 points and counts 1 consecutive day.
        assertEquals("本次获得5积分，已连续签到1天", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Points are checked after confirming the dialog; the user's record holds the 5 points
        // earned.
        assertEquals(5, me.integral);
        // A second check-in on the same day is refused with an already-checked-in toast.
        assertEquals("今天已经签到过了", toast(() -> click(main.findViewById(R.id.tv_mine_signin))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedImageCroppedToItsMiddleSquareBecomesTheAvatarThroughQiniu() throws Exception {
        File picked = new File(main.getCacheDir(), "picked.png");
        // A 600 by 400 picture, red in the 100-pixel bands at each side and blue between, so its
        // middle 400 by 400 square, columns 100 to 499, is all blue.
        BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 400; y++) {
                image.setRGB(x, y, x < 100 || x >= 500 ? 0xFF0000 : 0x0000FF);
            }
        }
        ImageIO.write(image, "png", picked);
        click(main.findViewById(R.id.tv_mine_avatar));
        // The avatar entry asks for an image with GET_CONTENT for a result; the test answers with
        // the picked file, as a gallery would.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Handling the result started the crop screen, which is built from that exact intent so it
        // receives the picked image.
        CropAvatarActivity crop = Robolectric.buildActivity(CropAvatarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(crop.findViewById(R.id.tv_right));
        await(crop::isFinishing);
        // Once the crop screen finishes, the user's avatar field holds the key the upload was
        // stored under in the server's files.
        String key = me.avatar;
        BufferedImage avatar = ImageIO.read(new ByteArrayInputStream(server.store.files.get(key)));
        // The square crop is saved at 300 by 300.
        assertEquals(300, avatar.getWidth());
        assertEquals(300, avatar.getHeight());
        // Columns 2 and 297 lie near the two edges and would be red if the crop had kept the
        // sides, so blue there shows that the middle square was taken.
        for (int x : new int[]{2, 297}) {
            int rgb = avatar.getRGB(x, 150);
            // The mask with 0xFF reads the blue channel and the shift by 16 reads red; the hex
            // string is the failure message.
            assertTrue(Integer.toHexString(rgb), (rgb & 0xFF) > 200 && (rgb >> 16 & 0xFF) < 60);
        }
        // The new key is also written into the locally saved account.
        assertEquals(key, AccountInfo.getInstance().loadAccount().getAvatar());

        // back on the me page, the new avatar is drawn, fetched from the file host
        controller.pause().resume();
        ImageView shown = (ImageView) main.findViewById(R.id.sdv_avatar);
        // Glide fetches the image over the network, so the test waits until a Glide bitmap is set.
        await(() -> shown.getDrawable() instanceof GlideBitmapDrawable);
        int drawn = ((GlideBitmapDrawable) shown.getDrawable()).getBitmap().getPixel(2, 150);
        // The same edge column, as drawn on the page, must be blue, which shows that the displayed
        // image is the cropped one.
        assertTrue(Integer.toHexString(drawn), Color.blue(drawn) > 200 && Color.red(drawn) < 60);
    }

    @Test
    public void signingOutLeadsBackToTheSignInScreen() {
        click(main.findViewById(R.id.tv_mine_logout));
        // Signing out clears the saved account at once, finishes the main screen and opens the
        // sign-in screen.
        assertNull(AccountInfo.getInstance().loadAccount());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the device no longer asks the IM cloud for the account's messages (it asked every second)
        server.store.sendIm(10002, 10001, MsgTypeEnum.text.getValue(), "在吗", null);
        // 2500 ms spans more than two of the one-second polls; the message sent beforehand must
        // still be the only one in the account's inbox.
        long later = System.currentTimeMillis() + 2500;
        await(() -> System.currentTimeMillis() > later);
        assertEquals(1, server.store.inbox("10001").messages.size());
    }
}
