package com.lormeren.xingka;

import android.view.View;
import android.view.ViewGroup;

import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.User;
import com.google.gson.Gson;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.widget.ProgressHUD;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import xingka.standin.StandInServer;
import xingka.standin.Store;

import static org.junit.Assert.fail;

/** Tests against the stand-in server (the API and the upload host), which the app's settings point at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // the host's clock starts again with each test, the app's last tap time does not
        Field lastClick = AppUtility.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        // a bound view takes taps again once the main looper runs what the last tap posted; the host drops that
        // post when a test ends
        Field tapsTaken = DebouncingOnClickListener.class.getDeclaredField("enabled");
        tapsTaken.setAccessible(true);
        tapsTaken.setBoolean(null, true);
        server = new StandInServer();
        String url = server.start(0);
        AppSettings.setServerUrl(url);
        AppSettings.setUploadUrl(url + "qiniu");
        AppSettings.setFileUrl(url + "qiniu/");
        AppSettings.setAmapCloudUrl(url + "datasearch/");
        AppSettings.setImUrl(url + "nim/");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // a test may end while the loading dialog waits for an answer: it belongs to this test's windows, not the next's
        Field loading = ProgressHUD.class.getDeclaredField("loadingDialog");
        loading.setAccessible(true);
        loading.set(null, null);
    }

    /** The call answers with an error status and no body from now on; gives the route it had. */
    protected StandInServer.Route breakCall(String call) {
        StandInServer.Route route = server.routes.get(call);
        server.route(call, args -> {
            throw new IllegalStateException(call + " is down");
        });
        return route;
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

    /** The call's answers wait, from now on, until the latch it gives is counted down. */
    protected CountDownLatch holdCall(String call) {
        CountDownLatch held = new CountDownLatch(1);
        StandInServer.Route route = server.routes.get(call);
        server.route(call, args -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return route.answer(args);
        });
        return held;
    }

    /** Waits until the app's calls have all been answered, then runs their answers on the main looper. */
    protected static void settle() throws Exception {
        Field client = ApiModule.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        // the answer is handed to the main looper before the client lets its call go
        await(() -> calls.runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * A tap, a while after the last (the app ignores a second tap within half a second), once what the last one set
     * off has run (a bound view takes one tap at a time).
     */
    protected static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    /** The message the action shows, once it has shown one. */
    protected static String toast(Runnable action) {
        ShadowToast.reset();
        action.run();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view in the tree under root that the test holds, or null. */
    protected static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Seeds count comments of 10002's on the post or video, "第0条" first. */
    protected void seedComments(String on, int count) {
        for (int i = 0; i < count; i++) {
            Store.CommentRecord comment = new Store.CommentRecord();
            comment.videoGuid = on;
            comment.account = 10002;
            comment.content = "第" + i + "条";
            server.store.comments.add(comment);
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
