/*
 * Exercises MessageDao's reads and writes on the IM database of the user signed in before each
 * test. Messages are inserted in a batch, read back by uuid, session and page, then given a new
 * status and deleted. Recent sessions are saved one at a time and collapse to one per contact.
 * System messages and receipts are written with raw SQL into their tables and read back through
 * the DAO.
 */
package com.netease.nimlib.msgdb;

import com.lormeren.xingka.ServerTest;
import com.lormeren.xingka.XKApplication;
import com.lormeren.xingka.ui.chat.XKUIKit;
import com.lormeren.xingka.ui.chat.session.extenion.TuShuoAttachment;
import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The IM messages, recent conversations, system messages and receipts the device keeps in the signed-in user's database. */
public class MessageDaoTest extends ServerTest {
    /**
     * Signs in to the app as 10001, then logs the IM kit in, so the DAO has that user's database
     * to work on.
     */
    @Before
    public void signInToIm() {
        signIn(10001, "阿星");
        XKUIKit.login(XKApplication.getInstance());
    }

    /**
     * Builds a one-to-one text message with a hand-set time, so tests control how messages order.
     */
    private static ChatMessage text(String to, String content, long time) {
        ChatMessage message = (ChatMessage) MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, content);
        message.time = time;
        return message;
    }

    @Test
    public void messagesAreKeptReadBackWithTheirAttachmentAndOptionsUpdatedAndDeleted() {
        ChatMessage shared = (ChatMessage) MessageBuilder.createCustomMessage("10002", SessionTypeEnum.P2P, "[分享]",
                new TuShuoAttachment("0", "周末去苍山", "key", "10003", "trip"));
        // The config JSON names only enablePush, so after the round trip enablePush reads false
        // while enableHistory keeps its default of true.
        shared.config = "{\"enablePush\":false}";
        // The push option JSON holds a flag, a text and an escaped JSON array; read back, they
        // become a forced push to the one-element list of 10002.
        shared.pushOption = "{\"k_p1\":true,\"k_p2\":\"看看\",\"k_p3\":\"[\\\"10002\\\"]\"}";
        ChatMessage evening = text("10003", "晚", 3000);
        MessageDao.insertMessages(Arrays.asList(text("10002", "早", 1000), shared, evening));
        // Inserting assigns each message its row id, compared later with queryMessageIdByUuid.
        assertTrue(shared.messageId > 0);

        ChatMessage read = (ChatMessage) MessageDao.queryMessageByUuid(shared.getUuid());
        assertEquals("trip", ((TuShuoAttachment) read.getAttachment()).getGuid());
        assertFalse(read.customMessageConfig.enablePush);
        assertTrue(read.customMessageConfig.enableHistory);
        assertTrue(read.memberPushOption.isForcePush());
        assertEquals(Collections.singletonList("10002"), read.memberPushOption.getForcePushList());
        // Two of the three messages went to 10002; with offset 1 the first row left is the earlier
        // text.
        assertEquals(2, MessageDao.queryMessages("10002", SessionTypeEnum.P2P.getValue(), 0, 10).size());
        assertEquals("早", MessageDao.queryMessages("10002", SessionTypeEnum.P2P.getValue(), 1, 10).get(0).getContent());
        // A uuid with no row is left out, so two found ids give two messages.
        assertEquals(2, MessageDao.queryMessagesByUuids(Arrays.asList(shared.getUuid(), "it's none", evening.getUuid())).size());

        MessageDao.updateMessageStatus(read, MsgStatusEnum.fail);
        assertEquals(MsgStatusEnum.fail.getValue(), MessageDao.queryStatusByUuid(shared.getUuid(), false));
        assertEquals(shared.messageId, MessageDao.queryMessageIdByUuid(shared.getUuid()));
        MessageDao.deleteMessage(read);
        assertNull(MessageDao.queryMessageByUuid(shared.getUuid()));
        // Once deleted, the message reads back as null and its id as 0.
        assertEquals(0, MessageDao.queryMessageIdByUuid(shared.getUuid()));
    }

    @Test
    public void recentSessionsAreOnePerConversationNewestFirst() {
        // 10002 is saved twice, at 1000 and 2000, so only the later save should remain for that
        // contact.
        for (String[] row : new String[][]{{"10002", "1000"}, {"10003", "3000"}, {"10002", "2000"}}) {
            RecentSession recent = new RecentSession();
            recent.contactId = row[0];
            recent.fromAccount = "10001";
            recent.recentMessageId = "uuid" + row[1];
            recent.setMsgStatus(MsgStatusEnum.success);
            recent.content = "it's " + row[1];
            recent.time = Long.parseLong(row[1]);
            recent.sessionType = SessionTypeEnum.P2P;
            recent.setTag(1);
            MessageDao.saveRecentSession(recent);
        }
        List<RecentContact> recents = MessageDao.queryRecentSessions();
        assertEquals(2, recents.size());
        // Newest first: 10003 at 3000 comes before 10002 at 2000.
        assertEquals("10003", recents.get(0).getContactId());
        RecentSession kept = MessageDao.queryRecentSession("10002", SessionTypeEnum.P2P);
        assertEquals("it's 2000", kept.getContent());
        assertEquals(1, kept.getTag());
        assertNull(kept.getAttachment());
        // Sessions are keyed by contact and type, so the same contact has none as a team.
        assertNull(MessageDao.queryRecentSession("10002", SessionTypeEnum.Team));
    }

    @Test
    public void systemMessagesAndReceiptsAreReadFromTheirTables() {
        // Three rows go in, but the list returns two and leaves out the type-6 row. The unread
        // count of 2 still counts both rows with unread 1, that one included.
        DatabaseManager.getInstance().getMessageDatabase().execSQL("INSERT INTO system_msg(id, fromid, type, time, status, content, attach, unread)"
                + " VALUES ('1000', '10002', 2, 100, 0, '邀请', '{\"name\":\"车队\"}', 1), ('10001', '10003', 5, 200, 1, '好友', '', 0),"
                + " ('10001', '10004', 6, 300, 0, '', '', 1)");
        List<SystemMessage> all = MessageDao.querySystemMessages(0, 10);
        assertEquals(2, all.size());
        // Among returned rows the newer comes first: 200 before 100.
        assertEquals("10003", all.get(0).getFromAccount());
        // The attach column's JSON comes back parsed into a map.
        assertEquals("车队", ((Map<?, ?>) all.get(1).getAttachObject()).get("name"));
        assertTrue(all.get(1).isUnread());
        // Only the first row's type matches TeamInvite.
        assertEquals(1, MessageDao.querySystemMessagesByType(Arrays.asList(SystemMessageType.TeamInvite), 0, 10).size());
        assertEquals(2, MessageDao.getUnreadSystemMessageCount());

        DatabaseManager.getInstance().getMessageDatabase().execSQL("INSERT INTO send_receipt_record VALUES ('10002', 500)");
        DatabaseManager.getInstance().getMessageDatabase().execSQL("INSERT INTO message_receipt VALUES ('10002', 400, 600), ('10003', 100, 100)");
        assertEquals(500, MessageDao.queryReceipts().get(0).getTime());
        // Session 10009 has no receipt row and is left out of the map; 10002's maxTime is the
        // third column, 600.
        Map<String, MessageReceiptInfo> receipts = MessageDao.queryReceiptsBySessionIds(Arrays.asList("10002", "10009"));
        assertEquals(1, receipts.size());
        assertEquals(600, receipts.get("10002").maxTime);
    }
}
