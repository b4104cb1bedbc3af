/*
 * Opens the app's two web screens under Robolectric with a signed-in user and checks, through the
 * shadow WebView, the address each loads and the title each shows.
 */
package com.lormeren.xingka.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lormeren.android.ui.widget.webview.XKWebContainerView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;
import com.lormeren.xingka.ui.mine.IntegralWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages the app opens, in the host's WebView. */
public class CommonWebTest extends ServerTest {
    /**
     * The page's WebView sits inside the container view, and its shadow records loads, back calls
     * and the chrome client.
     */
    private static WebView webView(Activity page) {
        return ((XKWebContainerView) page.findViewById(R.id.webview_view)).getWebView();
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void aPageLoadsItsAddressTakesItsTitleAndBackGoesBackInItFirst() {
        signIn(10001, "阿星");
        // launch starts the screen through the application, so the intent is taken from the
        // application's queue and the screen is built from it.
        CommonWebActivity.launch(RuntimeEnvironment.getApplication(), "http://article.app.example/1.html");
        ActivityController<CommonWebActivity> controller = Robolectric.buildActivity(CommonWebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        CommonWebActivity page = controller.get();
        WebView web = webView(page);
        assertEquals("http://article.app.example/1.html", shadowOf(web).getLastLoadedUrl());
        // Calling the chrome client directly plays the page reporting its title, which the screen
        // copies into its title bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "星卡周报");
        assertEquals("星卡周报", title(page));

        // Back goes back inside the WebView while it can, without finishing; once it can't, back
        // finishes the screen.
        shadowOf(web).setCanGoBack(true);
        click(page.findViewById(R.id.tv_back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        click(page.findViewById(R.id.tv_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPointsPageIsTitledByItsKind() {
        signIn(10001, "阿星");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The kind argument 2 gives the title asserted below, and the page still loads the address
        // passed in.
        IntegralWebActivity.launch(from, "http://rewards.sample-points.example/dial/turn.html", "33333333-3333-3333-3333-333333333333", 2);
        Intent intent = shadowOf(from).getNextStartedActivity();
        IntegralWebActivity page = Robolectric.buildActivity(IntegralWebActivity.class, intent).setup().get();
        assertEquals("幸运抽奖", title(page));
        assertEquals("http://rewards.sample-points.example/dial/turn.html", shadowOf(webView(page)).getLastLoadedUrl());
    }
}
