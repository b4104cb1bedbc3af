/*
 * Hosts a web container that loads the URL passed in by launch and shows the page's own title in
 * the title bar. Back presses go through the page's history before the screen is left.
 */
package com.lormeren.xingka.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lormeren.android.ui.widget.webview.XKWebContainerView;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ui.BaseActivity;

import butterknife.ButterKnife;

/**
 * 网页: a web page the app opens (a banner, an article), titled by the page; back goes back in the page first.
 */
public class CommonWebActivity extends BaseActivity {
    /**
     * Intent extra holding the address; launch writes it and onCreate reads it back.
     */
    protected static final String KEY_URL = "URL";

    XKWebContainerView webContainerView;
    IconicFontTextView rightView;
    protected TextView titleView;

    public static void launch(Context context, String url) {
        context.startActivity(new Intent(context, CommonWebActivity.class).putExtra(KEY_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        ButterKnife.bind(this);
        // The right-hand title-bar button has no use on this screen.
        rightView.setVisibility(View.GONE);
        webContainerView.setOnReceivedTitleListener(title -> titleView.setText(title));
        webContainerView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    void backClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first: with three pages visited, two presses step
        // back and the third closes the screen.
        if (webContainerView.getWebView().canGoBack()) {
            webContainerView.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }
}
