/*
 * Covers sign-in from launch to the main screen. launcher() finds the launch activity through the
 * package manager and checks that it is MainActivity, and signInScreen() follows MainActivity's
 * redirect to LoginActivity and submits the given account and password. The tests check a right
 * password, a wrong one and logging out, each time by what AccountInfo has stored and by which
 * activity is started or finishing. Every test must seed or sign in a user first, since the launch
 * path depends on whether an account is stored.
 */
package com.lormeren.xingka;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends ServerTest {
    private Intent launcher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the package manager tests the manifest's launcher entry rather than
        // naming MainActivity directly; setPackage keeps the search to this app's activities.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        // Gives the intent an explicit component, as a launch from the home screen would.
        return launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private LoginActivity signInScreen(String account, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
        // Confirms the activity runs in the app's own Application, the one
        // XKApplication.getInstance() hands out.
        assertSame(XKApplication.getInstance(), main.getApplication());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // With no stored account, MainActivity both starts LoginActivity and finishes itself.
        assertTrue(main.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((TextView) login.findViewById(R.id.et_account)).setText(account);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void signingInReachesMainActivity() {
        server.store.addUser(10001, "secret", "阿星");
        LoginActivity login = signInScreen("10001", "secret");
        // Sign-in completes only after the server answers, so the test waits for login to finish
        // before reading the stored account.
        await(login::isFinishing);
        assertEquals("阿星", AccountInfo.getInstance().loadAccount().getNickname());
        Intent next = shadowOf(login).getNextStartedActivity();
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertFalse(shown.get().isFinishing());
        // A fresh MainActivity starts on the first tab; currentTabIndex is static, so its value
        // carries across activities in one process.
        assertEquals(0, MainActivity.currentTabIndex);
        // recreated (a turn of the phone), it shows the pages it kept, once each
        shown.recreate();
        // Only fragments placed in the main content container are counted, and null slots in the
        // manager's list are skipped.
        assertEquals(1, shown.get().getSupportFragmentManager().getFragments().stream()
                .filter(page -> page != null && page.getId() == R.id.fl_main_content).count());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        server.store.addUser(10001, "secret", "阿星");
        LoginActivity login = signInScreen("10001", "wrong");
        // The toast shows only once the server's refusal arrives, so the test waits for any toast
        // before reading its text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A refused sign-in leaves no account stored.
        assertNull(AccountInfo.getInstance().loadAccount());
    }

    @Test
    public void logoutLeadsBackToLoginActivity() {
        signIn(10001, "阿星");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
        assertFalse(main.isFinishing());
        // what each screen's logout() does
        AccountInfo.getInstance().clearAccount();
        // exit() finishes the open activities, as main shows right after.
        XKApplication.getInstance().exit();
        assertTrue(main.isFinishing());
        // With the account cleared, a new launch is sent to login again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
