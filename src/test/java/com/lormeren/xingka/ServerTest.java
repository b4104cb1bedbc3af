package com.lormeren.xingka;

import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.User;
import com.google.gson.Gson;
import com.lormeren.xingka.utils.AppUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import xingka.standin.StandInServer;
import xingka.standin.Store;

import static org.junit.Assert.fail;

/** Tests against the stand-in server, which the app's settings point at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // the host's clock starts again with each test, the app's last tap time does not
        Field lastClick = AppUtility.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        server = new StandInServer();
        AppSettings.setServerUrl(server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the server's answers arrive there). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Seeds a user and keeps it as the signed-in one, as a sign-in does. */
    protected Store.UserRecord signIn(long account, String nickname) {
        Store.UserRecord record = server.store.addUser(account, "secret", nickname);
        AccountInfo.getInstance().saveAccount(new Gson().fromJson(
                "{\"account\":" + account + ",\"nickname\":\"" + nickname + "\",\"avatar\":\"00000000-0000-0000-0000-000000000000\",\"version\":\"1\"}", User.class));
        return record;
    }
}
