/*
 * Shows a web page through CommonWebActivity, launched with the page's URL under KEY_URL.
 */
package com.lormeren.xingka.ui.caption;

import android.app.Activity;
import android.content.Intent;

import com.lormeren.xingka.ui.common.CommonWebActivity;

/**
 * 文章详情: the article an official post links to.
 */
public class OfficalCaptionInfoActivity extends CommonWebActivity {
    public static void launch(Activity from, String webUrl, String tGuid, String nick) {
        from.startActivity(new Intent(from, OfficalCaptionInfoActivity.class).putExtra(KEY_URL, webUrl));
    }
}
