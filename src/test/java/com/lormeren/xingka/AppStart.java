/*
 * The seeded users, tags, videos, chat message and team and official types give the pages
 * something to draw once signed in. The first MainActivity's started intent is built into a
 * LoginActivity, the form is filled and saved as an image before the click, and the MainActivity
 * that login starts is then built and driven tab by tab. save() renders every screen at the same
 * fixed size, so the PNGs compare across runs.
 */
package com.lormeren.xingka;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.chat.session.extenion.TuShuoAttachment;
import com.lormeren.xingka.ui.login.LoginActivity;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host here (README): the stand-in server with a little seed data, MainActivity run as
 * the launcher does, the sign-in it leads to, then a PNG of each main page under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTest {
    /**
     * Only the file names: entry i labels child i of the tab group, so the order must follow the
     * group's children and there must be no more entries than children.
     */
    private static final String[] PAGES = {"scan_world", "piazza", "chat", "mine"};

    @Test
    public void start() throws Exception {
        server.store.addUser(10001, "secret", "阿星");
        // User 10002 lists 10001 as a friend, so the signed-in user has a contact.
        server.store.addUser(10002, "secret", "小卡").friends.add(10001L);
        server.store.addTag(1, "旅行");
        server.store.addTag(2, "美食");
        server.store.addVideo(10002, "洱海的清晨", 5, 1).content = "骑车环洱海，风很大，天很蓝。";
        server.store.addVideo(10001, "老街小吃", 90, 2, 1);
        // A custom-type message from 10002 to 10001 carrying a story attachment, so the chat page
        // has a conversation to show.
        server.store.sendIm(10002, 10001, MsgTypeEnum.custom.getValue(), "[分享]",
                new TuShuoAttachment("1", "洱海骑行", "cover", "10002", "story").toJson(true));
        server.store.addTeamType("车友群", "1", "自驾游");
        server.store.officialTypes.addAll(java.util.Arrays.asList("风景", "人文", "美食", "车", "视频"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity start = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The first MainActivity hands off to login; its started intent is taken from the shadow
        // and built into a real activity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        ((TextView) login.findViewById(R.id.et_account)).setText("10001");
        ((TextView) login.findViewById(R.id.et_password)).setText("secret");
        // Saved before the click, while the filled-in form is still on screen.
        save(login.getWindow().getDecorView(), new File("target/page-login.png"));
        login.findViewById(R.id.btn_login).performClick();
        // Sign-in waits on the server's reply, so the test waits for the login screen to finish
        // instead of reading it straight after the click.
        await(login::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main_tabs);
        for (int i = 0; i < PAGES.length; i++) {
            tabs.getChildAt(i).performClick();
            // Idling, sleeping, then idling again lets work done off the main thread post its
            // results and runs those posts before the page is drawn.
            ShadowLooper.idleMainLooper();
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            save(main.getWindow().getDecorView(), new File("target/page-" + PAGES[i] + ".png"));
        }
    }

    /**
     * Measures and lays out the whole tree at exactly 480 by 800 whatever the host window is,
     * draws it into a bitmap of that size and writes it as PNG; the target directory must already
     * exist or opening the stream throws.
     */
    static void save(View root, File file) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
