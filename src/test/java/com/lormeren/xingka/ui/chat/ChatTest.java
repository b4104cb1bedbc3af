/*
 * Covers the chat tab of MainActivity, a conversation screen, sharing a video into a chat, the
 * chat-info screen and reporting a user, all driven through Robolectric against data held in
 * server.store. open signs 10001 in with 10002 and 10003 as friends, adds a team type, seeds one
 * text from 10003 dated a minute back and one custom share from 10002, then builds MainActivity
 * and taps the chat tab. conversations finds the ChatFragment's ListView, conversation opens a
 * chat from its row and returns the MessageActivity it starts, and next and withText walk the
 * tests from screen to screen.
 */
package com.lormeren.xingka.ui.chat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;
import com.lormeren.xingka.api.model.VideoInfo;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.caption.PhotoTopicDetailActivity;
import com.lormeren.xingka.ui.caption.ScanWorldDetailActivity;
import com.lormeren.xingka.ui.caption.ShareScanWorldActivity;
import com.lormeren.xingka.ui.chat.activity.ComplainActivity;
import com.lormeren.xingka.ui.chat.activity.ContactsActivity;
import com.lormeren.xingka.ui.chat.activity.MessageInfoActivity;
import com.lormeren.xingka.ui.chat.session.activity.XKSearchMessageActivity;
import com.lormeren.xingka.ui.chat.session.extenion.ClubTeamAttachment;
import com.lormeren.xingka.ui.chat.session.extenion.CustomAttachParser;
import com.lormeren.xingka.ui.chat.session.extenion.ScanWorldAttachment;
import com.lormeren.xingka.ui.chat.session.extenion.TuShuoAttachment;
import com.lormeren.xingka.ui.chat.team.activity.ClubTeamActivity;
import com.lormeren.xingka.ui.trackway.TrackwayDetailActivity;
import com.lormeren.xingka.utils.AppUtility;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.msgdb.MessageDao;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import xingka.standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 消息: the conversations tab, a conversation and its shared-content bubbles, sharing into a chat, chat info, report. */
public class ChatTest extends ServerTest {
    /**
     * Message type values used when seeding messages through the store.
     */
    private static final int CUSTOM = MsgTypeEnum.custom.getValue();
    private static final int TEXT = MsgTypeEnum.text.getValue();
    /**
     * Built in open and shared by every test, since conversations and conversation look up
     * fragments and started activities in it.
     */
    private MainActivity main;

    @Before
    public void open() {
        // signIn's returned record gets both other accounts added to its friends.
        signIn(10001, "阿星").friends.addAll(Arrays.asList(10002L, 10003L));
        server.store.addUser(10002, "pw", "小卡");
        server.store.addUser(10003, "pw", "大星");
        server.store.addTeamType("车友群", "1", "自驾游");
        // The text is back-dated by 60000 ms so that 10002's share, sent after it, is the newer
        // conversation; the first test relies on this order.
        server.store.sendIm(10003, 10001, MsgTypeEnum.text.getValue(), "早", null).put("time", System.currentTimeMillis() - 60000);
        // The share is a TuShuoAttachment serialized with toJson(true); the bubble test reads its
        // title and guid back.
        server.store.sendIm(10002, 10001, CUSTOM, "[分享]", new TuShuoAttachment("1", "洱海骑行", "cover-key", "10002", "story-guid").toJson(true));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_tab_chat));
    }

    /**
     * Returns null when no ChatFragment is among main's fragments; the looper run first lets the
     * tab's fragment attach.
     */
    private ListView conversations() {
        ShadowLooper.idleMainLooper();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof ChatFragment) {
                return (ListView) find(page.getView(), v -> v instanceof ListView);
            }
        }
        return null;
    }

    private String contactAt(ListView list, int position) {
        return ((RecentContact) list.getAdapter().getItem(position)).getContactId();
    }

    /**
     * Asserts the next started activity is of the expected class, then builds that activity from
     * the same intent so its extras reach it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Finds, anywhere in the window, a TextView whose text matches exactly.
     */
    private static View withText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The conversation with the account, once both messages seeded reached the device. */
    private MessageActivity conversation(String account) {
        ListView list = conversations();
        await(() -> list.getAdapter().getCount() == 2);
        // With two conversations, the one that is not at 0 must be at 1.
        int position = contactAt(list, 0).equals(account) ? 0 : 1;
        // The row's view is passed together with its position as both position and id.
        list.performItemClick(list.getChildAt(position), position, position);
        return next(main, MessageActivity.class);
    }

    private static ListView messages(MessageActivity conversation) {
        return (ListView) find(conversation.getWindow().getDecorView(), v -> v instanceof ListView);
    }

    @Test
    public void theChatTabListsTheConversationsNewestFirstAndOneOpensWithItsBubbleAndSendsAText() {
        ListView list = conversations();
        // Row 0 is 10002's newer share, and its preview text ends with the share label checked
        // below.
        await(() -> list.getAdapter().getCount() == 2 && find(list.getChildAt(0), v -> v instanceof TextView && "小卡".equals(((TextView) v).getText().toString())) != null);
        assertEquals("10003", contactAt(list, 1));
        assertNotNull(find(list.getChildAt(0), v -> v instanceof TextView && ((TextView) v).getText().toString().endsWith("[图说分享]")));
        NotificationManager alerts = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification per seeded sender, each titled with one of the two senders' names.
        await(() -> shadowOf(alerts).getAllNotifications().size() == 2);
        for (Notification alert : shadowOf(alerts).getAllNotifications()) {
            assertTrue(Arrays.asList("小卡", "大星").contains(String.valueOf(alert.extras.getCharSequence(Notification.EXTRA_TITLE))));
        }

        MessageActivity conversation = conversation("10002");
        View bubble = find(conversation.getWindow().getDecorView(), v -> v.getId() == R.id.layout_tushuo);
        assertEquals("洱海骑行", ((TextView) bubble.findViewById(R.id.tv_title)).getText().toString());
        bubble.performClick();
        assertEquals("story-guid", shadowOf(conversation).getNextStartedActivity().getStringExtra(PhotoTopicDetailActivity.KEY_PHOTOTOPIC_GUID));

        EditText input = (EditText) find(conversation.getWindow().getDecorView(), v -> v instanceof EditText);
        View send = find(conversation.getWindow().getDecorView(), v -> v instanceof Button);
        // Whitespace-only input sends nothing, so the message list keeps only the seeded share.
        input.setText("   ");
        send.performClick();
        assertEquals(1, messages(conversation).getAdapter().getCount());
        input.setText("明天见");
        send.performClick();
        await(() -> !server.store.inbox("10002").messages.isEmpty());
        // The outgoing text lands in 10002's inbox with the typed content and 10001 as sender.
        Store.ImMessage sent = server.store.inbox("10002").messages.get(0);
        assertEquals("明天见", sent.get("content"));
        assertEquals("10001", sent.get("from"));

        // a team's row drawn in a row reused from a friend's shows the team, not the friend
        Store.TeamRecord team = new Store.TeamRecord();
        team.id = "900";
        team.name = "徒步小队";
        team.members.addAll(Arrays.asList("10001", "10002"));
        server.store.teams.add(team);
        server.store.inbox("10001").messages.add(server.store.imMessage("10002", "900", 1, TEXT, "出发", null));
        await(() -> list.getAdapter().getCount() == 3 && "徒步小队".equals(name(list.getChildAt(0))));
        // getView(1) gives a friend's row, which is then passed as the convertView for row 0.
        assertEquals("徒步小队", name(list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list)));
    }

    /**
     * The first TextView found in the row is taken as its name.
     */
    private static String name(View row) {
        return ((TextView) find(row, v -> v instanceof TextView)).getText().toString();
    }

    @Test
    public void eachSharedItemOpensFromItsBubbleAndAReusedBubbleShowsItsOwnTitle() {
        // Three more shares follow the seeded one, making four messages: a scan-world video, a
        // club team, and a TuShuo with "0" as first argument and no title or cover.
        server.store.sendIm(10002, 10001, CUSTOM, "[分享]", new ScanWorldAttachment("苍山的雪", "http://video.app.example/v.jpg", "10002", "video-guid").toJson(true));
        server.store.sendIm(10002, 10001, CUSTOM, "[分享]", new ClubTeamAttachment("车队", null, "http://club.app.example/1", "http://club.app.example/1.jpg").toJson(true));
        server.store.sendIm(10002, 10001, CUSTOM, "[分享]", new TuShuoAttachment("0", null, null, "10002", "trip-guid").toJson(true));
        MessageActivity conversation = conversation("10002");
        ListView list = messages(conversation);
        await(() -> list.getAdapter().getCount() == 4);
        ListAdapter adapter = list.getAdapter();
        // Row 0's view is reused for row 3, whose TuShuo has no title, so the bubble must show the
        // default title text and not row 0's.
        View reused = adapter.getView(3, adapter.getView(0, null, list), list);
        assertEquals("行咖丨最好的时光在路上, 最美的自己在远方", ((TextView) reused.findViewById(R.id.tv_title)).getText().toString());

        // Rows 1 to 3 open these screens in order; only the club team page also has its URL extra
        // checked.
        Class<?>[] opened = {ScanWorldDetailActivity.class, ClubTeamActivity.class, TrackwayDetailActivity.class};
        for (int i = 1; i <= 3; i++) {
            adapter.getView(i, null, list).findViewById(R.id.layout_tushuo).performClick();
            Intent page = shadowOf(conversation).getNextStartedActivity();
            assertEquals(opened[i - 1].getName(), page.getComponent().getClassName());
            if (i == 2) {
                assertEquals("http://club.app.example/1", page.getStringExtra("URL"));
            }
        }
    }

    @Test
    public void aVideoSharedToAFriendReachesThemAsItsMessage() {
        // The parsed video has a title, videoGuid, V_Guid and account; the sent attachment must
        // carry its V_Guid and title.
        VideoInfo video = new Gson().fromJson("{\"title\":\"苍山的雪\",\"videoGuid\":\"v1\",\"V_Guid\":\"video-guid\",\"account\":10003}", VideoInfo.class);
        ShareScanWorldActivity share = Robolectric.buildActivity(ShareScanWorldActivity.class,
                new Intent(main, ShareScanWorldActivity.class).putExtra("VIDEO", video)).setup().get();
        withText(share, "星卡好友").performClick();
        ContactsActivity contacts = next(share, ContactsActivity.class);
        ShadowLooper.idleMainLooper();
        ListView friends = (ListView) find(contacts.getWindow().getDecorView(), v -> v instanceof ListView);
        // The adapter itself is awaited too, since it may still be null right after the screen is
        // set up.
        await(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        assertEquals("小卡", friends.getAdapter().getItem(0));
        // Choosing row 0, 10002, sends the share and finishes the contacts screen.
        friends.performItemClick(null, 0, 0);
        await(contacts::isFinishing);
        Store.ImMessage sent = server.store.inbox("10002").messages.get(0);
        // The attach string is parsed back with CustomAttachParser so the typed attachment can be
        // compared field by field.
        ScanWorldAttachment shared = (ScanWorldAttachment) new CustomAttachParser().parse((String) sent.get("attach"));
        assertEquals("video-guid", shared.getGuid());
        assertEquals("苍山的雪", shared.getContent());
    }

    private MessageInfoActivity chatInfo(MessageActivity conversation) {
        withText(conversation, "聊天信息").performClick();
        return next(conversation, MessageInfoActivity.class);
    }

    @Test
    public void chatInfoSetsAConversationStickyAndItsAlertsOffAndClearsItsHistory() {
        MessageActivity conversation = conversation("10003");
        MessageInfoActivity info = chatInfo(conversation);
        // The conversation is paused by hand, as it is under chat info, before 10003 writes again
        // later in this test.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(conversation);
        SwitchButton sticky = (SwitchButton) info.findViewById(R.id.toggle_layout_stick).findViewById(R.id.user_profile_toggle);
        sticky.performClick();
        ListView list = conversations();
        // Setting sticky moves 10003 to row 0 although 10002's conversation is newer, and stores
        // true under 10003 in the STICKY preferences.
        await(() -> "10003".equals(contactAt(list, 0)));
        assertTrue(info.getSharedPreferences("STICKY", Context.MODE_PRIVATE).getBoolean("10003", false));

        SwitchButton alerts = (SwitchButton) info.findViewById(R.id.toggle_layout_remind).findViewById(R.id.user_profile_toggle);
        // Alerts start on; one click turns them off and the server records 10003 as muted for
        // 10001.
        assertTrue(alerts.isChecked());
        assertEquals("关闭消息提醒成功", toast(alerts::performClick));
        assertTrue(server.store.inbox("10001").muted.contains("10003"));

        click(info.findViewById(R.id.rl_item2));
        // rl_item2 opens a sheet whose first entry clears this chat's history from the local
        // message store.
        ListView sheet = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        assertEquals("清除成功", toast(() -> sheet.performItemClick(null, 0, 0)));
        assertTrue(MessageDao.queryMessages("10003", 0, 0, 10).isEmpty());
        // With its history cleared, 10003's conversation drops out and only 10002's stays listed.
        await(() -> list.getAdapter().getCount() == 1);
        // he writes again, before the other's last message: pinned still, and unread under chat info
        server.store.sendIm(10003, 10001, TEXT, "在吗", null).put("time", System.currentTimeMillis() - 30000);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("10003", contactAt(list, 0));
        // The new message counts as unread, and the sticky switch is still on.
        assertEquals(1, ((RecentContact) list.getAdapter().getItem(0)).getUnreadCount());
        assertTrue(sticky.isChecked());

        click(info.findViewById(R.id.rl_item1));
        assertEquals(XKSearchMessageActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // A notification string added to 10001's inbox brings up a dialog with the text checked
        // below.
        server.store.inbox("10001").notifications.add("删除好友");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView
                && "对方已将你从好友中删除".equals(((TextView) v).getText().toString())) != null);
    }

    @Test
    public void aGroupFromChatInfoIsATeamOfThoseChosenOneChosenIsTheirChatAndNoneIsRefused() {
        MessageInfoActivity info = chatInfo(conversation("10003"));
        // The tap is made only once isFastClick is false and the team big-type cache has been
        // filled.
        await(() -> !AppUtility.isFastClick() && com.lormeren.xingka.api.model.TeamTypeList.getCacheTeamBigType() != null);
        click(info.findViewById(R.id.create_team_layout).findViewById(R.id.imageViewHeader));
        Intent select = shadowOf(info).getNextStartedActivity();
        assertEquals(ContactSelectActivity.class.getName(), select.getComponent().getClassName());

        // Two chosen accounts make a team: its members are the signed-in account followed by the
        // chosen ones in their order, and its name is the seeded type's 自驾游.
        shadowOf(info).receiveResult(select, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ContactSelectActivity.RESULT_DATA, new ArrayList<>(Arrays.asList("10003", "10002"))));
        await(() -> !server.store.teams.isEmpty());
        assertEquals(Arrays.asList("10001", "10003", "10002"), server.store.teams.get(0).members);
        assertEquals("自驾游", server.store.teams.get(0).name);
        // The team's chat is then started with the team id as its account.
        await(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(server.store.teams.get(0).id, shadowOf(info).getNextStartedActivity().getStringExtra("account"));

        // One chosen account opens that chat directly; an empty choice shows the toast checked
        // below.
        shadowOf(info).receiveResult(select, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ContactSelectActivity.RESULT_DATA, new ArrayList<>(Arrays.asList("10002"))));
        assertEquals("10002", shadowOf(info).getNextStartedActivity().getStringExtra("account"));
        assertEquals("请选择至少一个联系人", toast(() -> shadowOf(info).receiveResult(select, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ContactSelectActivity.RESULT_DATA, new ArrayList<>()))));
    }

    @Test
    public void withoutTheKindsOfTeamOneChosenIsStillTheirChatAndAGroupIsNotMade() {
        // Clearing the cache and breaking the type-list call leave no team types to build with.
        com.lormeren.xingka.api.model.TeamTypeList.setCacheTeamBigType(null);
        breakCall("getIM_TeamTypeList");
        MessageInfoActivity info = chatInfo(conversation("10003"));
        await(() -> !AppUtility.isFastClick());
        click(info.findViewById(R.id.create_team_layout).findViewById(R.id.imageViewHeader));
        Intent select = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(select, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ContactSelectActivity.RESULT_DATA, new ArrayList<>(Arrays.asList("10002"))));
        // A single pick still opens that chat; two picks show the network error toast and no team
        // is added.
        assertEquals("10002", shadowOf(info).getNextStartedActivity().getStringExtra("account"));
        assertEquals(info.getString(R.string.common_network_error), toast(() -> shadowOf(info).receiveResult(select, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ContactSelectActivity.RESULT_DATA, new ArrayList<>(Arrays.asList("10003", "10002"))))));
        assertTrue(server.store.teams.isEmpty());
    }

    @Test
    public void aUserIsReportedForTheReasonPickedAndNotWithoutOne() {
        MessageInfoActivity info = chatInfo(conversation("10003"));
        click(info.findViewById(R.id.rl_item3));
        ComplainActivity complain = next(info, ComplainActivity.class);
        // Submitting before a reason is picked shows a toast and stores no complaint.
        assertEquals("请选择举报原因", toast(() -> click(complain.findViewById(R.id.tv_right))));
        assertTrue(server.store.complains.isEmpty());
        ListView reasons = (ListView) complain.findViewById(R.id.listview);
        // The reason at index 1 is picked; the stored complaint names 10003 with that reason and
        // an empty guid.
        reasons.performItemClick(null, 1, 1);
        click(complain.findViewById(R.id.tv_right));
        await(complain::isFinishing);
        assertEquals("10003", server.store.complains.get(0).toAccount);
        assertEquals("广告骚扰", server.store.complains.get(0).reason);
        assertEquals("", server.store.complains.get(0).guid);
    }
}
