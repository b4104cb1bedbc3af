// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): a conversation: its messages oldest first, each drawn by the bubble
// registered for it (NimUIKit), a text field and send; the title bar shows the peer or the team and the app's
// buttons. It follows what reaches the device and a clearing of the history (MessageListPanelHelper).
package com.netease.nim.uikit.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageActivity extends UI {
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_TYPE = "type";
    private static final int SHOWN = 100;
    private static SessionCustomization customization;

    private String sessionId;
    private SessionTypeEnum sessionType;
    private MsgAdapter adapter;
    private ListView list;
    /** The conversation is the screen in front: what it shows is read. */
    private boolean inFront;
    private final Observer<List<IMMessage>> receiver = messages -> {
        for (IMMessage message : messages) {
            if (message.getSessionId().equals(sessionId) && message.getSessionType() == sessionType) {
                reload();
                return;
            }
        }
    };
    private final MessageListPanelHelper.LocalMessageObserver clearObserver = account -> {
        if (account.equals(sessionId)) {
            reload();
        }
    };

    public static void start(Context context, String sessionId, SessionTypeEnum sessionType, SessionCustomization customization) {
        MessageActivity.customization = customization;
        context.startActivity(new Intent(context, MessageActivity.class).putExtra(EXTRA_ACCOUNT, sessionId).putExtra(EXTRA_TYPE, sessionType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        TextView title = new TextView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = titleBar(title, null, null);
        for (SessionCustomization.OptionsButton button : customization == null ? new ArrayList<SessionCustomization.OptionsButton>() : customization.buttons) {
            TextView buttonView = new TextView(this);
            buttonView.setText(button.text);
            buttonView.setPadding(24, 0, 0, 0);
            buttonView.setOnClickListener(v -> button.onClick(this, v, sessionId));
            bar.addView(buttonView);
        }
        root.addView(bar);
        list = new ListView(this);
        adapter = new MsgAdapter(this);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = new LinearLayout(this);
        EditText text = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> send(text));
        input.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        input.addView(send);
        root.addView(input);
        setContentView(root);
        if (sessionType == SessionTypeEnum.P2P) {
            NimUserInfoCache.getInstance().getUserInfo(sessionId, (success, info) -> title.setText(success ? info.name : sessionId));
        } else {
            TeamDataCache.getInstance().fetchTeamById(sessionId, (success, team) -> title.setText(success ? team.getName() : sessionId));
        }
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiver, true);
        MessageListPanelHelper.getInstance().registerObserver(clearObserver, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inFront = true;
        reload();
    }

    @Override
    protected void onPause() {
        inFront = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiver, false);
        MessageListPanelHelper.getInstance().registerObserver(clearObserver, false);
        super.onDestroy();
    }

    private void send(EditText text) {
        if (TextUtils.isEmpty(text.getText().toString().trim())) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text.getText().toString());
        text.setText("");
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                reload();
            }

            @Override
            public void onFailed(int code) {
                reload();
            }

            @Override
            public void onException(Throwable exception) {
                reload();
            }
        });
        reload();
    }

    /** The conversation as the device keeps it, read as seen while in front. */
    private void reload() {
        MsgService service = NIMClient.getService(MsgService.class);
        // This stub shows only the newest SHOWN messages and rebuilds the whole list on every
        // change, while the kit's message list also loads older history when it is scrolled to the
        // top.
        List<IMMessage> messages = service.queryMessageListBlock(sessionId, sessionType, 0, SHOWN);
        Collections.reverse(messages);
        adapter.setItems(messages);
        list.setSelection(messages.size() - 1);
        if (inFront) {
            service.clearUnreadCount(sessionId, sessionType);
        }
    }
}
