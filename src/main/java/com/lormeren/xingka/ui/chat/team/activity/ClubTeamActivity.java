package com.lormeren.xingka.ui.chat.team.activity;

import android.content.Context;
import android.content.Intent;

import com.lormeren.xingka.ui.common.CommonWebActivity;

/**
 * 俱乐部群: the page of a club shared in a chat, by its address.
 */
public class ClubTeamActivity extends CommonWebActivity {
    public static void launch(Context context, String url, String title, String imageUrl) {
        context.startActivity(new Intent(context, ClubTeamActivity.class).putExtra(KEY_URL, url));
    }
}
