/*
 * Searches one conversation's message history as the user types and lists each hit as "sender
 * name: content". start passes the session id and type in the intent. onCreate reads them once,
 * and the text watcher reruns the search after every edit, replacing the list's adapter each time.
 */
package com.lormeren.xingka.ui.chat.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.ui.BaseActivity;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 全文检索: the messages of a conversation that hold the words typed, newest first, with who sent them.
 */
public class XKSearchMessageActivity extends BaseActivity {
    private static final String EXTRA_SESSION_ID = "EXTRA_SESSION_ID";
    private static final String EXTRA_SESSION_TYPE = "EXTRA_SESSION_TYPE";

    public static void start(Context context, String sessionId, SessionTypeEnum sessionType) {
        context.startActivity(new Intent(context, XKSearchMessageActivity.class).putExtra(EXTRA_SESSION_ID, sessionId)
                .putExtra(EXTRA_SESSION_TYPE, sessionType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_message);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.msg_search);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        String sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);
        // The type arrives as a Serializable enum put there by start. Without that extra,
        // sessionType is null.
        SessionTypeEnum sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_SESSION_TYPE);
        ListView results = (ListView) findViewById(R.id.listview);
        ((EditText) findViewById(R.id.et_search_key)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<String> found = new ArrayList<>();
                // An empty box runs no search and sets an empty adapter, which clears the earlier
                // results.
                if (!TextUtils.isEmpty(s)) {
                    // The call returns its list directly, so the search runs on the UI thread
                    // after each keystroke. Typing "abc" searches "a", then "ab", then "abc".
                    for (IMMessage message : NIMClient.getService(MsgService.class).searchMessageHistoryBlock(sessionType, sessionId, s.toString())) {
                        // The name comes from NimUserInfoCache by the sender's account, and the
                        // text after ": " is the message's content.
                        found.add(NimUserInfoCache.getInstance().getUserDisplayName(message.getFromAccount()) + ": " + message.getContent());
                    }
                }
                // A new adapter is set every time, so the list shows only the hits of the latest
                // query.
                results.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, found));
            }
        });
    }
}
