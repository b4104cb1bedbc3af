/*
 * Builds, in code, a WebView filling the frame with a 3 dp horizontal progress bar laid over its
 * top. The chrome client moves the bar as the page loads, hides it at 100, and passes each page
 * title to the listener given to setOnReceivedTitleListener. Setting a plain WebViewClient makes
 * links load inside this view instead of an outside browser. JavaScript and DOM storage are
 * enabled.
 */
package com.lormeren.android.ui.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 网页容器: a WebView that opens its links in itself, with a thin bar that shows how far the page has loaded,
 * and tells its listener the page's title.
 */
public class XKWebContainerView extends FrameLayout {
    public interface OnReceivedTitleListener {
        void onReceivedTitle(String title);
    }

    private final WebView webView;
    private final ProgressBar progressBar;
    private OnReceivedTitleListener titleListener;

    public XKWebContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // progressBar is assigned after this client is set, but progress only arrives once
                // a load starts, after construction.
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleListener != null) {
                    // With no listener set, the title is dropped.
                    titleListener.onReceivedTitle(title);
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The height is 3 dp in pixels: at density 2.0 that is 6 px, with the cast truncating
        // fractions.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density), Gravity.TOP));
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setOnReceivedTitleListener(OnReceivedTitleListener listener) {
        titleListener = listener;
    }
}
