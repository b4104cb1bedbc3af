// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): the full-text search over the account's messages: an index of the
// stored messages by their row id, built when the database opens and kept in step by MessageDao.
package com.netease.nimlib.search;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class MessageSearchManager {
    public static class Holder {
        public static MessageSearchManager INSTANCE = new MessageSearchManager();
    }

    /** The stored messages by their row id, oldest first. */
    public final Map<Long, IMMessage> index = new ConcurrentSkipListMap<>();
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void build(List<IMMessage> stored) {
        index.clear();
        for (IMMessage message : stored) {
            index.put(((com.netease.nimlib.msgdb.ChatMessage) message).messageId, message);
        }
        enabled = true;
    }

    /** The session's messages whose text holds the keyword, newest first. */
    public List<IMMessage> search(SessionTypeEnum sessionType, String sessionId, String keyword) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : index.values()) {
            if (message.getSessionType() == sessionType && message.getSessionId().equals(sessionId)
                    && message.getContent() != null && message.getContent().contains(keyword)) {
                found.add(0, message);
            }
        }
        return found;
    }
}
