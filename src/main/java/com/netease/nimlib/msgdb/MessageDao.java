/*
 * Stores and reads chat history, recent-session rows, system messages and receipt records in the
 * message database obtained from DatabaseManager. Writes use ContentValues built by
 * toContentValues, or SQL strings built by hand in which text values pass through
 * SqlEscaper.escape and are quoted. Reads run raw queries and map each cursor row by column
 * position, so every SELECT's column order must match the parser that reads it:
 * queryMessagesBySql, parseRecentSession, parseSystemMessage or parseReceiptInfo. Inserting or
 * deleting chat messages also updates MessageSearchManager's index when search is enabled. Every
 * method is static, and the class keeps no fields.
 */
package com.netease.nimlib.msgdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.database.util.SqlEscaper;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.search.MessageSearchManager;
import com.netease.nimlib.sysmsg.AttachParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageDao {

    /**
     * Wraps the single message in a one-element list so it takes the same transaction and indexing
     * path as a batch.
     */
    public static void insertMessage(ChatMessage message) {
        List<ChatMessage> messages = new ArrayList<>(1);
        messages.add(message);
        insertMessages(messages);
    }

    /**
     * A null or empty list does nothing: no transaction is opened and the search index is not
     * touched.
     */
    public static void insertMessages(List<ChatMessage> messages) {
        if (messages != null && !messages.isEmpty()) {
            DatabaseManager.getInstance().getMessageDatabase().beginTransaction();
            try {
                for (ChatMessage message : messages) {
                    // The id that insert returns is written back onto each message object. The
                    // search indexing below, deleteMessage and updateMessageStatus all read that
                    // messageId later.
                    message.messageId = DatabaseManager.getInstance().getMessageDatabase().insert("msghistory", null, toContentValues(message));
                }
                // The transaction is marked successful only after every row is inserted. If any
                // insert throws, endTransaction in the finally block runs without this mark, so
                // none of the batch is kept.
                DatabaseManager.getInstance().getMessageDatabase().setTransactionSuccessful();
            } finally {
                DatabaseManager.getInstance().getMessageDatabase().endTransaction();
            }
            // keep the search index in step with the stored messages
            if (MessageSearchManager.Holder.INSTANCE.isEnabled()) {
                MessageBatchUpdater updater = new MessageBatchUpdater();
                for (ChatMessage message : messages) {
                    updater.add(message);
                }
                updater.flush();
            }
        }
    }

    public static void deleteMessage(ChatMessage message) {
        // The row is matched by uuid, not by messageId, so this delete works even for a message
        // object whose messageId was never filled.
        String sql = "DELETE FROM msghistory where uuid = '" + SqlEscaper.escape(message.getUuid()) + "'";
        DatabaseManager.getInstance().getMessageDatabase().execSQL(sql);
        MessageSearchManager searchManager = MessageSearchManager.Holder.INSTANCE;
        long messageId = message.messageId;
        if (searchManager.isEnabled()) {
            // The index entry is removed by the in-memory messageId. The caller's object must
            // therefore carry the id it was stored with, or the index keeps a stale entry.
            searchManager.index.remove(messageId);
        }
    }

    public static void saveRecentSession(RecentSession recentSession) {
        StringBuilder insertOrReplaceSQL = new StringBuilder();
        // The statement is "insert or replace", so any earlier lstmsg row that conflicts with this
        // one on a unique constraint is replaced whole. Each value is quoted, and only the text
        // columns (contact id, from account, content, attach, extension) are escaped. The column
        // list here and in both lstmsg queries share one order, which parseRecentSession reads by
        // index 0 to 11.
        insertOrReplaceSQL.append("insert or replace into lstmsg(uid,fromuid,messageId,msgstatus,unreadnum,content,time,sessiontype,tag,msgtype,attach,extension) values ('").append(SqlEscaper.escape(recentSession.getContactId())).append("','").append(SqlEscaper.escape(recentSession.getFromAccount())).append("','").append(recentSession.getRecentMessageId()).append("','").append(recentSession.getMsgStatus().getValue()).append("','").append(recentSession.getUnreadCount()).append("','").append(SqlEscaper.escape(recentSession.getContent())).append("','").append(recentSession.getTime()).append("','").append(recentSession.getSessionType().getValue()).append("','").append(recentSession.getTag()).append("','").append(recentSession.msgType).append("','").append(SqlEscaper.escape(recentSession.attach)).append("','").append(SqlEscaper.escape(recentSession.extension)).append("')");
        DatabaseManager.getInstance().getMessageDatabase().execSQL(insertOrReplaceSQL.toString());
    }

    public static List<RecentContact> queryRecentSessions() {
        // Sessions come back newest first by time. An empty table, or a null cursor, gives an
        // empty list rather than null.
        Cursor cursor = DatabaseManager.getInstance().getMessageDatabase().rawQuery("select uid,fromuid,messageId,msgstatus,unreadnum,content,time,sessiontype,tag,msgtype,attach,extension from lstmsg order by time desc");
        List<RecentContact> resultList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                resultList.add(parseRecentSession(cursor));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return resultList;
    }

    public static RecentSession queryRecentSession(String sessionId, SessionTypeEnum type) {
        RecentSession recentSession = null;
        // The %d placeholder needs type.getValue() to return an integer type, or String.format
        // throws. Only the first matching row is used, and null is returned when none matches.
        Cursor cursor = DatabaseManager.getInstance().getMessageDatabase().rawQuery(String.format("select %s from lstmsg where uid='%s' and sessiontype='%d'", "uid,fromuid,messageId,msgstatus,unreadnum,content,time,sessiontype,tag,msgtype,attach,extension", SqlEscaper.escape(sessionId), type.getValue()));
        if (cursor != null && cursor.moveToNext()) {
            recentSession = parseRecentSession(cursor);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return recentSession;
    }

    /**
     * Column indexes 0 to 11 follow the select lists in queryRecentSessions and
     * queryRecentSession.
     */
    private static RecentSession parseRecentSession(Cursor cursor) {
        RecentSession recentSession = new RecentSession();
        try {
            recentSession.contactId = cursor.getString(0);
            recentSession.fromAccount = cursor.getString(1);
            recentSession.recentMessageId = cursor.getString(2);
            recentSession.setMsgStatus(MsgStatusEnum.statusOfValue(cursor.getInt(3)));
            recentSession.unreadCount = cursor.getInt(4);
            recentSession.content = cursor.getString(5);
            recentSession.time = cursor.getLong(6);
            recentSession.sessionType = SessionTypeEnum.typeOfValue(cursor.getInt(7));
            recentSession.setTag(cursor.getLong(8));
            recentSession.msgType = cursor.getInt(9);
            recentSession.setAttach(cursor.getString(10));
            recentSession.extension = cursor.getString(11);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recentSession;
    }

    /**
     * The whole row is rebuilt from the message, and its own messageid is added so replace targets
     * the stored row instead of inserting a new one. A null status keeps the message's current
     * status. Any other field changed on the object is written back too.
     */
    public static void updateMessageStatus(ChatMessage message, MsgStatusEnum status) {
        ContentValues contentValues = toContentValues(message);
        contentValues.put("messageid", message.messageId);
        if (status != null) {
            contentValues.put("status", status.getValue());
        }
        DatabaseManager.getInstance().getMessageDatabase().replace("msghistory", null, contentValues);
    }

    public static long queryMessageIdByUuid(String uuid) {
        // 0 is returned when no row has this uuid or the cursor is null, so callers cannot tell a
        // missing message from a stored id of 0.
        long msgId = 0;
        Cursor cursor = DatabaseManager.getInstance().getMessageDatabase().rawQuery("SELECT messageid FROM msghistory where uuid='" + SqlEscaper.escape(uuid) + "'");
        if (cursor != null) {
            if (cursor.moveToNext()) {
                msgId = cursor.getLong(0);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return msgId;
    }

    public static int queryStatusByUuid(String uuid, boolean isAttached) {
        int status = 0;
        // isAttached picks status2, the column toContentValues fills from getAttachStatus, instead
        // of the message status column. A missing row yields 0, the same as a stored value of 0.
        Cursor cursor = DatabaseManager.getInstance().getMessageDatabase().rawQuery("SELECT " + (isAttached ? "status2" : "status") + " FROM msghistory where uuid='" + SqlEscaper.escape(uuid) + "'");
        if (cursor != null) {
            if (cursor.moveToNext()) {
                status = cursor.getInt(0);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return status;
    }

    public static IMMessage queryMessageByUuid(String uuid) {
        List<IMMessage> messageList = queryMessagesBySql("SELECT messageid,uuid,serverid,time,content,msgtype,sessiontype,fromid,id,direct,status,status2,attach,remoteext,localext,push,payload,config,pushoption,fromclient FROM msghistory where uuid='" + SqlEscaper.escape(uuid) + "'");
        // Null is returned both when no row matches and when more than one row shares the uuid.
        if (messageList.size() == 1) {
            return messageList.get(0);
        }
        return null;
    }

    /**
     * Builds a quoted, escaped in-list. For example, ["a","b"] becomes "in ('a', 'b')" and is
     * passed to queryMessagesBySql with the standard 20-column select.
     */
    public static List<IMMessage> queryMessagesByUuids(List<String> uuids) {
        StringBuilder builder = new StringBuilder();
        builder.append("in (");
        boolean first = true;
        for (String uuid : uuids) {
            if (first) {
                builder.append("'").append(SqlEscaper.escape(uuid)).append("'");
                first = false;
            } else {
                builder.append(", '").append(SqlEscaper.escape(uuid)).append("'");
            }
        }
        builder.append(")");
        return queryMessagesBySql("SELECT messageid,uuid,serverid,time,content,msgtype,sessiontype,fromid,id,direct,status,status2,attach,remoteext,localext,push,payload,config,pushoption,fromclient FROM msghistory where uuid " + builder.toString());
    }

    /**
     * messageid is deliberately absent, so an insert lets the database assign it.
     * updateMessageStatus adds it when a stored row must be replaced. The keys must match the
     * column names read back in queryMessagesBySql.
     */
    public static ContentValues toContentValues(ChatMessage message) {
        ContentValues cv = new ContentValues(16);
        cv.put("uuid", message.getUuid());
        cv.put("serverid", message.serverId);
        cv.put("time", message.getTime());
        cv.put("content", message.getContent());
        cv.put("msgtype", message.msgType);
        cv.put("sessiontype", message.getSessionType().getValue());
        cv.put("fromid", message.getFromAccount());
        cv.put("id", message.getSessionId());
        cv.put("direct", message.getDirect().getValue());
        cv.put("status", message.getStatus().getValue());
        cv.put("status2", message.getAttachStatus().getValue());
        cv.put("attach", message.getAttach(false));
        cv.put("remoteext", message.remoteExt);
        cv.put("localext", message.localExt);
        cv.put("push", message.getPushContent());
        cv.put("payload", message.payload);
        cv.put("config", message.config);
        cv.put("pushoption", message.pushOption);
        cv.put("fromclient", message.getFromClientType());
        return cv;
    }

    /**
     * The SQL must select exactly the 20 columns messageid, uuid, serverid, time, content,
     * msgtype, sessiontype, fromid, id, direct, status, status2, attach, remoteext, localext,
     * push, payload, config, pushoption and fromclient, in that order, because each is read by
     * index. A null cursor gives an empty list.
     */
    public static ArrayList<IMMessage> queryMessagesBySql(String sql) {
        Cursor cursor = DatabaseManager.getInstance().getMessageDatabase().rawQuery(sql);
        ArrayList<IMMessage> messageList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ChatMessage message = new ChatMessage();
                message.messageId = cursor.getLong(0);
                message.uuid = cursor.getString(1);
                message.serverId = cursor.getLong(2);
                message.time = cursor.getLong(3);
                message.setContent(cursor.getString(4));
                message.msgType = cursor.getInt(5);
                message.sessionType = SessionTypeEnum.typeOfValue(cursor.getInt(6));
                message.setFromAccount(cursor.getString(7));
                message.sessionId = cursor.getString(8);
                message.setDirect(MsgDirectionEnum.directionOfValue(cursor.getInt(9)));
                message.setStatus(MsgStatusEnum.statusOfValue(cursor.getInt(10)));
                message.setAttachStatus(AttachStatusEnum.statusOfValue(cursor.getInt(11)));
                message.setAttach(cursor.getString(12));
                message.remoteExt = cursor.getString(13);
                message.localExt = cursor.getString(14);
                message.setPushContent(cursor.getString(15));
                message.payload = cursor.getString(16);
                // The raw config string is kept on the message, and it is also parsed into the
                // flags below.
                String config = message.config = cursor.getString(17);
                // A CustomMessageConfig is always present after this step. Each flag below is
                // overwritten only when its key appears in the parsed map; otherwise the default
                // from the new object stays.
                if (message.customMessageConfig == null) {
                    message.customMessageConfig = new CustomMessageConfig();
                }
                Map<String, Object> configMap = ExtensionParser.parseMap(config);
                if (configMap != null && !configMap.isEmpty()) {
                    if (configMap.containsKey(CustomMessageConfig.KEY_ENABLE_HISTORY)) {
                        // Each value is cast to Boolean, so a config entry stored with another
                        // type throws ClassCastException and aborts the whole query.
                        message.customMessageConfig.enableHistory = (Boolean) configMap.get(CustomMessageConfig.KEY_ENABLE_HISTORY);
                    }
                    if (configMap.containsKey(CustomMessageConfig.KEY_ENABLE_ROAMING)) {
                        message.customMessageConfig.enableRoaming = (Boolean) configMap.get(CustomMessageConfig.KEY_ENABLE_ROAMING);
                    }
                    if (configMap.containsKey(CustomMessageConfig.KEY_ENABLE_SELF_SYNC)) {
                        message.customMessageConfig.enableSelfSync = (Boolean) configMap.get(CustomMessageConfig.KEY_ENABLE_SELF_SYNC);
                    }
                    if (configMap.containsKey(CustomMessageConfig.KEY_ENABLE_PUSH)) {
                        message.customMessageConfig.enablePush = (Boolean) configMap.get(CustomMessageConfig.KEY_ENABLE_PUSH);
                    }
                    if (configMap.containsKey(CustomMessageConfig.KEY_ENABLE_PUSH_NICK)) {
                        message.customMessageConfig.enablePushNick = (Boolean) configMap.get(CustomMessageConfig.KEY_ENABLE_PUSH_NICK);
                    }
                    if (configMap.containsKey(CustomMessageConfig.KEY_ENABLE_UNREAD_COUNT)) {
                        message.customMessageConfig.enableUnreadCount = (Boolean) configMap.get(CustomMessageConfig.KEY_ENABLE_UNREAD_COUNT);
                    }
                    if (configMap.containsKey(CustomMessageConfig.KEY_ENABLE_ROUTE)) {
                        message.customMessageConfig.enableRoute = (Boolean) configMap.get(CustomMessageConfig.KEY_ENABLE_ROUTE);
                    }
                }
                String pushOption = cursor.getString(18);
                message.pushOption = pushOption;
                // A MemberPushOption is created only for a non-empty pushOption string. A message
                // without one keeps a null memberPushOption.
                if (message.memberPushOption == null && !TextUtils.isEmpty(pushOption)) {
                    message.memberPushOption = new MemberPushOption();
                }
                Map<String, Object> pushOptionMap = ExtensionParser.parseMap(pushOption);
                if (pushOptionMap != null && !pushOptionMap.isEmpty()) {
                    if (pushOptionMap.containsKey("k_p1")) {
                        message.memberPushOption.setForcePush((Boolean) pushOptionMap.get("k_p1"));
                    }
                    if (pushOptionMap.containsKey("k_p2")) {
                        message.memberPushOption.setForcePushContent((String) pushOptionMap.get("k_p2"));
                    }
                    if (pushOptionMap.containsKey("k_p3")) {
                        // This entry is stored as a string and parsed a second time into a list.
                        message.memberPushOption.setForcePushList(ExtensionParser.parseList((String) pushOptionMap.get("k_p3")));
                    }
                }
                message.fromClientType = cursor.getInt(19);
                messageList.add(message);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return messageList;
    }

    public static ArrayList<IMMessage> queryMessages(String sessionId, int sessionType, long offset, int limit) {
        StringBuilder builder = new StringBuilder();
        // Selects one session's messages by session id and type, using the same 20-column order
        // that queryMessagesBySql expects.
        builder.append("SELECT ").append("messageid,uuid,serverid,time,content,msgtype,sessiontype,fromid,id,direct,status,status2,attach,remoteext,localext,push,payload,config,pushoption,fromclient").append(" FROM ").append("msghistory").append(" where ").append("id").append("='").append(SqlEscaper.escape(sessionId)).append("' and ").append("sessiontype").append("='").append(sessionType).append("'");
        // Ordering is newest first, and offset counts rows skipped from the newest. For example,
        // limit 20 with offset 40 returns the 41st to 60th newest messages of the session.
        builder.append(" ORDER BY ").append("time").append(" desc limit ").append(limit).append(" offset ").append(offset);
        return queryMessagesBySql(builder.toString());
    }

    public static ArrayList<SystemMessage> querySystemMessages(int startIndex, int reqLimit) {
        // Rows whose type is 6 are left out, and the rest are paged newest first. reqLimit rows
        // are returned after skipping startIndex rows.
        Cursor cursor = DatabaseManager.getInstance().getMessageDatabase().rawQuery("SELECT messageid, id, fromid, type, time, status, content, attach, unread FROM system_msg where type!=6 ORDER BY time desc LIMIT " + reqLimit + " OFFSET " + startIndex);
        ArrayList<SystemMessage> resultList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                resultList.add(parseSystemMessage(cursor));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return resultList;
    }

    public static ArrayList<SystemMessage> querySystemMessagesByType(List<SystemMessageType> systemMessageTypeList, int startIndex, int reqLimit) {
        // Same paging and columns as querySystemMessages, but only the listed types are kept. No
        // type is excluded unless it is absent from the list.
        Cursor cursor = DatabaseManager.getInstance().getMessageDatabase().rawQuery("SELECT messageid, id, fromid, type, time, status, content, attach, unread FROM system_msg where type in(" + joinMessageTypes(systemMessageTypeList) + ") ORDER BY time desc LIMIT " + reqLimit + " OFFSET " + startIndex);
        ArrayList<SystemMessage> resultList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                resultList.add(parseSystemMessage(cursor));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return resultList;
    }

    /**
     * Each type value is quoted and followed by a comma, and the last comma is then removed. For
     * example, types with values 0 and 2 give "'0','2'". An empty list gives an empty string.
     */
    public static String joinMessageTypes(List<SystemMessageType> systemMessageTypeList) {
        StringBuilder builder = new StringBuilder();
        for (SystemMessageType type : systemMessageTypeList) {
            builder.append("'");
            builder.append(type.getValue());
            builder.append("'");
            builder.append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public static int getUnreadSystemMessageCount() {
        int count = 0;
        // Counts rows stored with unread equal to 1, the same value that parseSystemMessage treats
        // as unread.
        Cursor cursor = DatabaseManager.getInstance().getMessageDatabase().rawQuery("SELECT count(*) FROM system_msg where unread=='1'");
        if (cursor != null) {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Reads the nine columns in the order both system-message queries select them. unread is true
     * only for the value 1.
     */
    public static SystemMessage parseSystemMessage(Cursor cursor) {
        SystemMessage systemMessage = new SystemMessage();
        systemMessage.setMessageId(cursor.getLong(0));
        systemMessage.setTargetId(cursor.getString(1));
        systemMessage.setFromAccount(cursor.getString(2));
        systemMessage.setType(cursor.getInt(3));
        systemMessage.setTime(cursor.getLong(4));
        systemMessage.setStatus(SystemMessageStatus.statusOfValue(cursor.getInt(5)));
        systemMessage.setContent(cursor.getString(6));
        systemMessage.setAttach(cursor.getString(7));
        systemMessage.setUnread(cursor.getInt(8) == 1);
        // The attach object is parsed from the string set just above, so both forms of the
        // attachment stay consistent.
        systemMessage.setAttachObject(AttachParser.parse(systemMessage.getAttach()));
        return systemMessage;
    }

    public static List<MessageReceipt> queryReceipts() {
        // Reads every row of send_receipt_record with no filter or ordering, one MessageReceipt
        // per row.
        Cursor cursor = DatabaseManager.getInstance().getMessageDatabase().rawQuery("SELECT session_id,time FROM send_receipt_record");
        List<MessageReceipt> receipts = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                receipts.add(new MessageReceipt(cursor.getString(0), cursor.getLong(1)));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return receipts;
    }

    public static Map<String, MessageReceiptInfo> queryReceiptsBySessionIds(List<String> sessionIds) {
        // An empty id list returns null rather than an empty map, so callers must handle both null
        // and an empty map.
        if (sessionIds.isEmpty()) {
            return null;
        }
        Cursor cursor = DatabaseManager.getInstance().getMessageDatabase().rawQuery("SELECT session_id,time,max_time FROM message_receipt where session_id in(" + joinQuotedSessionIds(sessionIds) + ")");
        Map<String, MessageReceiptInfo> receipts = new HashMap<>(sessionIds.size());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MessageReceiptInfo receipt = parseReceiptInfo(cursor);
                // Results are keyed by session id. Sessions with no row are absent from the map,
                // and a later row with the same session id overwrites an earlier one.
                receipts.put(receipt.sessionId, receipt);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return receipts;
    }

    public static MessageReceiptInfo parseReceiptInfo(Cursor cursor) {
        // Reads session_id, time and max_time by position, matching the select in
        // queryReceiptsBySessionIds.
        return new MessageReceiptInfo(cursor.getString(0), cursor.getLong(1), cursor.getLong(2));
    }

    /**
     * Works like joinMessageTypes but escapes each id. For example, ["a","b"] gives "'a','b'", and
     * an empty list gives "".
     */
    private static String joinQuotedSessionIds(List<String> sessionIds) {
        StringBuilder builder = new StringBuilder();
        for (String sessionId : sessionIds) {
            builder.append("'");
            builder.append(SqlEscaper.escape(sessionId));
            builder.append("'");
            builder.append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
