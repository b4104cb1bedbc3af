/*
 * Drives third-party sign-in from LoginActivity against the server: an account the server doesn't
 * know leads to the bind choice. There it either goes on as a new user or binds to an existing
 * account by mobile and password. Intents are read off the application's started-activity queue
 * and each screen is built from them. The store's thirdParty map and AccountInfo's saved account
 * show the outcome.
 */
package com.lormeren.xingka.ui.login;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.login.otherLogin.AccountBindActivity;
import com.lormeren.xingka.ui.login.otherLogin.BindActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import xingka.standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in with a WeChat, QQ or Weibo account: a new user, or one bound to an existing account. */
public class OtherLoginTest extends ServerTest {
    /**
     * Takes and removes the next intent started through the application rather than a single
     * activity.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs in on the sign-in screen with the platform's button, and gives the screen it leads to. */
    private Intent signInWith(int button) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(button));
        // Sign-in may finish later, so this waits with peek until a screen is started and then
        // takes that intent.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    @Test
    public void anAccountNoUserHasGoesOnAsANewUserAndIsKnownNextTime() {
        Intent bind = signInWith(R.id.tv_login_wechat);
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());
        // No account is saved until a choice is made on the bind screen.
        assertNull(AccountInfo.getInstance().loadAccount());
        BindActivity screen = Robolectric.buildActivity(BindActivity.class, bind).setup().get();
        click(screen.findViewById(R.id.new_user));
        await(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        long account = AccountInfo.getInstance().loadAccount().getAccount();
        // The store links the platform account to the new user number; with a single entry, that
        // entry's value is the number.
        assertEquals(Long.valueOf(account), server.store.thirdParty.values().iterator().next());

        // Clearing the saved account and signing in again with the same platform skips the bind
        // screen and restores the same account number.
        AccountInfo.getInstance().clearAccount();
        assertEquals(MainActivity.class.getName(), signInWith(R.id.tv_login_wechat).getComponent().getClassName());
        assertEquals(account, AccountInfo.getInstance().loadAccount().getAccount());
    }

    @Test
    public void anAccountBindsToAnExistingOneByItsMobileInAnotherCountry() {
        // An existing user whose mobile is under a non-default country code, so binding must match
        // both.
        Store.UserRecord user = server.store.addUser(10008, "secret", "港仔");
        user.mobile = "61234567";
        user.countryCode = "+852";
        Intent bind = signInWith(R.id.tv_login_qq);
        BindActivity choice = Robolectric.buildActivity(BindActivity.class, bind).setup().get();
        click(choice.findViewById(R.id.bind_account));
        AccountBindActivity screen = Robolectric.buildActivity(AccountBindActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup().get();
        TextView code = (TextView) screen.findViewById(R.id.tv_num);
        // The code starts at +86, and submitting empty fields is refused.
        assertEquals("+86", code.getText().toString());
        assertEquals(getString(R.string.login_input_empty), toast(() -> click(screen.findViewById(R.id.btn_login))));

        click(screen.findViewById(R.id.tv_change));
        ListView countries = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        // Finds the country row by its name's prefix and clicks it; the loop does not stop, so
        // every matching row would be clicked.
        for (int i = 0; i < countries.getCount(); i++) {
            if (((DialogMenuItem) countries.getAdapter().getItem(i)).operName.startsWith("中国香港")) {
                countries.performItemClick(null, i, i);
            }
        }
        assertEquals("+852", code.getText().toString());

        // Laying the root out at half height mimics the keyboard taking the lower half, which
        // hides the avatar, and the full height shows it again.
        View root = screen.findViewById(R.id.main_layout);
        int width = root.getWidth();
        int height = root.getHeight();
        root.layout(0, 0, width, height / 2);
        assertEquals("the keyboard took the lower half", View.GONE, screen.findViewById(R.id.avatar_layout).getVisibility());
        root.layout(0, 0, width, height);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.avatar_layout).getVisibility());
        ((CompoundButton) screen.findViewById(R.id.checked_show)).setChecked(true);
        // Checking show-password switches the field to the visible-password variation, compared
        // after masking out the class bits.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((TextView) screen.findViewById(R.id.et_password)).getInputType() & InputType.TYPE_MASK_VARIATION);

        ((TextView) screen.findViewById(R.id.et_account)).setText("61234567");
        ((TextView) screen.findViewById(R.id.et_password)).setText("wrong");
        // A wrong password is refused with the server's message. The right one saves 10008 as the
        // account and links the platform account to it.
        assertEquals("账号或密码错误", toast(() -> click(screen.findViewById(R.id.btn_login))));
        ((TextView) screen.findViewById(R.id.et_password)).setText("secret");
        click(screen.findViewById(R.id.btn_login));
        await(screen::isFinishing);
        assertEquals(10008, AccountInfo.getInstance().loadAccount().getAccount());
        assertTrue(server.store.thirdParty.containsValue(10008L));
    }

    /**
     * Reads a string resource through the application.
     */
    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
