/*
 * Drives the password, mobile and add-friend screens of the me tab through their views, checking
 * both the toast each refusal shows and what the server's store holds afterwards. Every test works
 * on the user signed in by seed, whose record me is read back to see what a completed screen
 * changed. Screens are opened with open, filled in with type and pressed with click. Because
 * server answers arrive asynchronously, each test waits for the screen to finish, or for its lists
 * to get adapters, before checking results.
 */
package com.lormeren.xingka.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import xingka.standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The account's screens of the "我" tab: password, mobile, adding friends. */
public class AccountScreensTest extends ServerTest {
    /**
     * The signed-in user's record in the server's store; tests read its password, mobile and
     * friends after a screen completes.
     */
    private Store.UserRecord me;

    @Before
    public void seed() {
        me = signIn(10001, "阿星");
    }

    /**
     * Builds the screen from an explicit intent and runs it through setup, so its views exist and
     * it is resumed before the test touches it.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Sets the text of the view with the given id as if typed; the cast also covers the EditText
     * fields used here, since EditText is a TextView.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aNewPasswordNeedsBothEntriesAlikeAndTheRightOldOne() {
        ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        assertEquals("请输入原密码和新密码", toast(() -> click(screen.findViewById(R.id.btn_complete))));
        type(screen, R.id.et_old_password, "secret");
        type(screen, R.id.et_new_password, "new-secret");
        // The repeat entry differs from the new password by two swapped letters, so the next press
        // must stop at the mismatch check even though the old password is right.
        type(screen, R.id.et_repassword, "new-secrte");
        assertEquals("两次输入的新密码不一致", toast(() -> click(screen.findViewById(R.id.btn_complete))));
        type(screen, R.id.et_old_password, "wrong");
        type(screen, R.id.et_repassword, "new-secret");
        // Both new entries now match and only the old password is wrong, so the stored password
        // must stay unchanged.
        assertEquals("原密码错误", toast(() -> click(screen.findViewById(R.id.btn_complete))));
        assertEquals("secret", me.password);
        type(screen, R.id.et_old_password, "secret");
        click(screen.findViewById(R.id.btn_complete));
        // The change is saved only once the screen finishes, so the record is checked after
        // waiting for that.
        await(screen::isFinishing);
        assertEquals("new-secret", me.password);
    }

    @Test
    public void aNewMobileTakesTheCodeSentToItAndTheLoginPassword() {
        ChangeMobileActivity screen = open(ChangeMobileActivity.class);
        // The country prefix shown beside the number is also the start of the key the sent code is
        // stored under.
        assertEquals("+86", ((TextView) screen.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("请输入新的手机号", toast(() -> click(screen.findViewById(R.id.btn_verify_code))));
        type(screen, R.id.et_new_mobile, "13800000000");
        assertEquals("验证码已发送", toast(() -> click(screen.findViewById(R.id.btn_verify_code))));
        TextView resend = (TextView) screen.findViewById(R.id.btn_verify_code);
        // After a send, the button is disabled and shows a 60-second countdown to resending.
        assertFalse(resend.isEnabled());
        assertEquals("60秒后重发", resend.getText().toString());
        // The issued code is stored under the prefix joined to the number: +86 followed by
        // 13800000000.
        String code = server.store.verifyCodes.get("+8613800000000");

        type(screen, R.id.et_login_password, "secret");
        // Types a code sure to differ from the real one: 111111 if the issued code is 000000,
        // otherwise 000000.
        type(screen, R.id.et_get_verify_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toast(() -> click(screen.findViewById(R.id.btn_complete))));
        type(screen, R.id.et_get_verify_code, code);
        click(screen.findViewById(R.id.btn_complete));
        await(screen::isFinishing);
        assertEquals("13800000000", me.mobile);

        // A second screen asked for the number just bound must refuse to send a code for it.
        ChangeMobileActivity again = open(ChangeMobileActivity.class);
        type(again, R.id.et_new_mobile, "13800000000");
        assertEquals("该手机号已被绑定", toast(() -> click(again.findViewById(R.id.btn_verify_code))));
    }

    @Test
    public void addingAFriendListsRecommendedFollowedAndFansAndFindsByNumber() {
        // 10002 is followed by me and 10003 follows me, so 10002 is in the followed list and 10003
        // in the fans list; the recommended list holds two entries.
        server.store.addUser(10002, "pw", "小卡");
        server.store.addUser(10003, "pw", "阿远").friends.add(10001L);
        me.friends.add(10002L);
        AddFriendActivity screen = open(AddFriendActivity.class);
        ListView recommended = (ListView) screen.findViewById(R.id.lv_addfriend_first);
        ListView followed = (ListView) screen.findViewById(R.id.lv_addfriend_second);
        ListView fans = (ListView) screen.findViewById(R.id.lv_addfriend_third);
        // The three lists are filled by separate server answers, so all three adapters must be
        // present before any count is read.
        await(() -> recommended.getAdapter() != null && followed.getAdapter() != null && fans.getAdapter() != null);
        assertEquals(2, recommended.getAdapter().getCount());
        assertEquals("小卡", followed.getAdapter().getItem(0));
        assertEquals("阿远", fans.getAdapter().getItem(0));
        fans.performItemClick(null, 0, 0);
        assertEquals("10003", shadowOf(screen).getNextStartedActivity().getStringExtra(UserProfileActivity.KEY_ACCOUNT));

        // Clicks on the search box itself trigger the lookup, and an empty, an unknown and a known
        // number each get their own outcome below.
        assertEquals("请输入要查找的星卡号", toast(() -> click(screen.findViewById(R.id.et_search_key))));
        type(screen, R.id.et_search_key, "99999");
        assertEquals("该用户不存在", toast(() -> click(screen.findViewById(R.id.et_search_key))));
        type(screen, R.id.et_search_key, "10002");
        click(screen.findViewById(R.id.et_search_key));
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent found = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("10002", found.getStringExtra(UserProfileActivity.KEY_ACCOUNT));
    }
}
