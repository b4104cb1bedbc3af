package com.netease.nimlib.msgdb;

import com.netease.nimlib.search.MessageSearchManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds newly stored messages to the search index in one go.
 */
class MessageBatchUpdater {
    private final List<ChatMessage> batch = new ArrayList<>();

    void add(ChatMessage message) {
        batch.add(message);
    }

    void flush() {
        for (ChatMessage message : batch) {
            MessageSearchManager.Holder.INSTANCE.index.put(message.messageId, message);
        }
        batch.clear();
    }
}
