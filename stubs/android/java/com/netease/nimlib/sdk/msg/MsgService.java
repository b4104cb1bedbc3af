// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): messages and recent conversations, kept on the device through
// com.netease.nimlib.msgdb.MessageDao. A message sent goes through the cloud to its peer or its team's members; what
// the cloud delivers to the signed-in account (deliver) is kept the same way, and alerts the user unless its sender is
// muted (FriendService), titled with the sender's name as the app tells the kit (NimUserInfoCache).
package com.netease.nimlib.sdk.msg;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.Cloud;
import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.database.util.SqlEscaper;
import com.netease.nimlib.msgdb.ChatMessage;
import com.netease.nimlib.msgdb.MessageDao;
import com.netease.nimlib.msgdb.RecentSession;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.search.MessageSearchManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This stub makes MsgService a class, where the SDK's MsgService is an interface obtained through
 * NIMClient.getService.
 */
public class MsgService {
    private static MsgServiceObserve observe() {
        return NIMClient.getService(MsgServiceObserve.class);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        ChatMessage.parser = parser;
    }

    /** Keeps the message, then sends it; once the cloud answers it stands as sent, or failed. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // The resend flag is ignored here. The message is inserted and sent the same way either
        // way, whereas the SDK uses the flag to mark a resend of a message that failed.
        ChatMessage sent = (ChatMessage) message;
        MessageDao.insertMessage(sent);
        kept(sent, false);
        JsonObject wire = new JsonObject();
        wire.addProperty("uuid", sent.getUuid());
        wire.addProperty("to", sent.getSessionId());
        wire.addProperty("sessionType", sent.getSessionType().getValue());
        wire.addProperty("msgType", sent.msgType);
        wire.addProperty("content", sent.getContent());
        wire.addProperty("attach", sent.getAttach(true));
        wire.addProperty("time", sent.getTime());
        Cloud.Future<Void> future = Cloud.run(() -> {
            Cloud.call("send", wire);
            return null;
        });
        future.setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                ended(sent, MsgStatusEnum.success);
            }

            @Override
            public void onFailed(int code) {
                ended(sent, MsgStatusEnum.fail);
            }

            @Override
            public void onException(Throwable exception) {
                ended(sent, MsgStatusEnum.fail);
            }
        });
        return future;
    }

    private void ended(ChatMessage sent, MsgStatusEnum status) {
        sent.setStatus(status);
        MessageDao.updateMessageStatus(sent, status);
        kept(sent, false);
    }

    /** Keeps a message made on the device (a tip) without sending it. */
    public void saveMessageToLocal(IMMessage message, boolean notify) {
        MessageDao.insertMessage((ChatMessage) message);
        kept((ChatMessage) message, false);
        if (notify) {
            observe().received(Collections.singletonList(message));
        }
    }

    /** The conversation's messages, newest first, from the offset-th on. */
    public List<IMMessage> queryMessageListBlock(String account, SessionTypeEnum sessionType, long offset, int limit) {
        return MessageDao.queryMessages(account, sessionType.getValue(), offset, limit);
    }

    public List<RecentContact> queryRecentContactsBlock() {
        return MessageDao.queryRecentSessions();
    }

    public void updateRecent(RecentContact recent) {
        MessageDao.saveRecentSession((RecentSession) recent);
        observe().recentChanged(Collections.singletonList(recent));
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentSession recent = MessageDao.queryRecentSession(account, sessionType);
        if (recent != null && recent.unreadCount > 0) {
            recent.unreadCount = 0;
            updateRecent(recent);
        }
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        DatabaseManager.getInstance().getMessageDatabase().execSQL("DELETE FROM msghistory WHERE id='" + SqlEscaper.escape(account)
                + "' AND sessiontype=" + sessionType.getValue());
        MessageSearchManager.Holder.INSTANCE.index.values().removeIf(message -> message.getSessionType() == sessionType && account.equals(message.getSessionId()));
    }

    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        DatabaseManager.getInstance().getMessageDatabase().execSQL("DELETE FROM lstmsg WHERE uid='" + SqlEscaper.escape(account)
                + "' AND sessiontype=" + sessionType.getValue());
        observe().recentChanged(Collections.<RecentContact>emptyList());
    }

    public void deleteChattingHistory(IMMessage message) {
        MessageDao.deleteMessage((ChatMessage) message);
    }

    /** Takes a sent message back from its receivers, through the cloud. */
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        JsonObject args = new JsonObject();
        args.addProperty("uuid", message.getUuid());
        return Cloud.run(() -> {
            Cloud.call("revoke", args);
            return null;
        });
    }

    /** The conversation's messages whose text holds the keyword, newest first. */
    public List<IMMessage> searchMessageHistoryBlock(SessionTypeEnum sessionType, String sessionId, String keyword) {
        return MessageSearchManager.Holder.INSTANCE.search(sessionType, sessionId, keyword);
    }

    /**
     * (The stand-in's delivery.) What the cloud delivered to the signed-in account: new messages, the messages their
     * senders took back, custom notifications, and the accounts the user muted.
     */
    public void deliver(Context context, JsonObject answer) {
        Cloud.muted.clear();
        for (JsonElement account : answer.getAsJsonArray("muted")) {
            Cloud.muted.add(account.getAsString());
        }
        List<IMMessage> changed = new ArrayList<>();
        for (JsonElement element : answer.getAsJsonArray("messages")) {
            JsonObject wire = element.getAsJsonObject();
            if (MessageDao.queryMessageIdByUuid(wire.get("uuid").getAsString()) != 0) {
                continue;
            }
            ChatMessage message = new ChatMessage();
            message.uuid = wire.get("uuid").getAsString();
            message.time = wire.get("time").getAsLong();
            message.msgType = wire.get("msgType").getAsInt();
            message.sessionType = SessionTypeEnum.typeOfValue(wire.get("sessionType").getAsInt());
            message.setFromAccount(wire.get("from").getAsString());
            message.sessionId = message.sessionType == SessionTypeEnum.P2P ? message.getFromAccount() : wire.get("to").getAsString();
            message.setContent(wire.has("content") ? wire.get("content").getAsString() : null);
            message.setAttach(wire.has("attach") ? wire.get("attach").getAsString() : null);
            message.setDirect(MsgDirectionEnum.In);
            message.setStatus(MsgStatusEnum.unread);
            MessageDao.insertMessage(message);
            kept(message, true);
            changed.add(message);
            if (!Cloud.muted.contains(message.getFromAccount())) {
                NimUserInfoCache.getInstance().getUserInfo(message.getFromAccount(), (success, info) ->
                        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(message.getSessionId().hashCode(),
                                new Notification.Builder(context).setSmallIcon(android.R.drawable.stat_notify_chat)
                                        .setContentTitle(success ? info.name : message.getFromAccount()).setContentText(message.getContent()).build()));
            }
        }
        for (JsonElement uuid : answer.getAsJsonArray("revoked")) {
            IMMessage revoked = MessageDao.queryMessageByUuid(uuid.getAsString());
            if (revoked != null) {
                MessageDao.deleteMessage((ChatMessage) revoked);
                IMMessage tip = MessageBuilder.createTipMessage(revoked.getSessionId(), revoked.getSessionType());
                tip.setContent("对方撤回了一条消息");
                saveMessageToLocal(tip, false);
                changed.add(revoked);
            }
        }
        if (!changed.isEmpty()) {
            observe().received(changed);
        }
        for (JsonElement content : answer.getAsJsonArray("notifications")) {
            observe().notified(new CustomNotification(content.getAsString()));
        }
    }

    /** The message's conversation now ends with it: its recent row, with one more unread if it came in. */
    private void kept(ChatMessage message, boolean incoming) {
        RecentSession old = MessageDao.queryRecentSession(message.getSessionId(), message.getSessionType());
        if (old != null && old.getTime() > message.getTime()) {
            return;
        }
        RecentSession recent = new RecentSession();
        recent.contactId = message.getSessionId();
        recent.fromAccount = message.getFromAccount();
        recent.recentMessageId = message.getUuid();
        recent.setMsgStatus(message.getStatus());
        recent.unreadCount = (old == null ? 0 : old.getUnreadCount()) + (incoming ? 1 : 0);
        recent.content = message.getContent();
        recent.time = message.getTime();
        recent.sessionType = message.getSessionType();
        recent.setTag(old == null ? 0 : old.getTag());
        recent.msgType = message.msgType;
        recent.setAttach(message.getAttach(false));
        updateRecent(recent);
    }
}
