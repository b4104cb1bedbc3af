/*
 * Checks the prize dialog the main screen shows when it is launched with a Prize parsed from JSON.
 * home calls the app's own launch method, then builds the main screen from the intent that launch
 * started, so the prize travels as it does in the app. A launch without a prize must show no
 * dialog. An in-kind prize shows its own layout, sends the claim to the points mall and offers
 * sharing.
 */
package com.lormeren.xingka.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;
import com.lormeren.xingka.api.model.Prize;
import com.lormeren.xingka.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The prize a post won, shown on the main screen it leads back to. */
public class PrizeDialogTest extends ServerTest {
    private MainActivity home(String prize) {
        MainActivity.launch(RuntimeEnvironment.getApplication(), MainActivity.PAGE_HOME, new Gson().fromJson(prize, Prize.class));
        // The launch goes through the application context, so its intent is read from the
        // application's shadow rather than from an activity's.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aPrizeInKindIsClaimedOnItsPageAndSharedAndNoPrizeShowsNothing() {
        signIn(10001, "阿星");
        // isPrize false must show no dialog even though a prize type is given.
        home("{\"isPrize\":false,\"prizeType\":1}");
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity main = home("{\"isPrize\":true,\"prizeType\":1,\"intro\":\"一件T恤\",\"remark\":\"星卡T恤\",\"prizeId\":\"p1\","
                + "\"shareTitle\":\"我中奖了\",\"shareIntro\":\"来星卡\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Prize type 1 uses the in-kind layout, with the lottery layout hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.inkind_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.lottery_layout).getVisibility());
        // The intro is shown after a fixed congratulations prefix.
        assertEquals("恭喜您获得一件T恤", ((TextView) dialog.findViewById(R.id.inkind_intro)).getText().toString());

        click(dialog.findViewById(R.id.tv_receive));
        Intent claim = shadowOf(main).getNextStartedActivity();
        assertEquals(IntegralWebActivity.class.getName(), claim.getComponent().getClassName());
        assertTrue(claim.getStringExtra("URL").startsWith("https://Rewards.sample-points.example/index.html?acc="));
        // After claiming, the dialog stays open and its text turns into a call to share.
        assertEquals("喜大普奔， 召唤小伙伴", ((TextView) dialog.findViewById(R.id.tv_writing)).getText().toString());

        assertEquals(" 分享成功", toast(() -> click(dialog.findViewById(R.id.wechat))));
        // The share goes out through a chooser, so the real share intent is read from its
        // EXTRA_INTENT; its text holds the shareIntro followed by a share address carrying the
        // account.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("来星卡 https://rewards.sample-points.example/share/winnershare.html?acc="));
    }
}
