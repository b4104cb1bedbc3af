/*
 * Drives the group-chat screens end to end under Robolectric against the server's store, starting
 * each test from MainActivity after open signs in user 10001 and seeds users, two team kinds and
 * one team. Tests follow started intents screen by screen with next, then check both what the
 * screens show and what the store holds. Helpers find views by their text, pick rows in the latest
 * dialog's list, and lay out RecyclerViews so their view holders exist. The team record is shared:
 * tests read it after server calls and set its creator directly to turn the signed-in user from
 * owner into plain member.
 */
package com.lormeren.xingka.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ServerTest;
import com.lormeren.xingka.api.model.ClubModel;
import com.lormeren.xingka.api.model.TeamTypeList;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.chat.activity.ContactsActivity;
import com.lormeren.xingka.ui.chat.session.extenion.ClubTeamAttachment;
import com.lormeren.xingka.ui.chat.session.extenion.CustomAttachParser;
import com.lormeren.xingka.ui.chat.session.SessionHelper;
import com.lormeren.xingka.ui.chat.team.activity.ClubAuthenticationActivity;
import com.lormeren.xingka.ui.chat.team.activity.ClubTeamNativeActivity;
import com.lormeren.xingka.ui.chat.team.activity.SettingManagerActivity;
import com.lormeren.xingka.ui.chat.team.activity.TeamSettingActivity;
import com.lormeren.xingka.ui.chat.team.activity.TeamTypeActivity;
import com.lormeren.xingka.ui.mine.UserProfileActivity;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.QiniuHelper;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import xingka.standin.StandInServer;
import xingka.standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 群: starting a group chat by its kind, a team's settings and managers, a club's page and its certification. */
public class TeamTest extends ServerTest {
    /**
     * Built last in open, after the store holds the users, kinds and team, and every test starts
     * its navigation from it.
     */
    private MainActivity main;
    /**
     * The same object is added to the store's team list, so tests assert on its fields after
     * server calls and change creator on it to move ownership.
     */
    private Store.TeamRecord team;

    @Before
    public void open() {
        // The signed-in user 10001 gets 10002 as a friend, which the club test later expects the
        // contacts list to offer.
        signIn(10001, "阿星").friends.add(10002L);
        server.store.addUser(10002, "pw", "小卡");
        server.store.addUser(10003, "pw", "大星");
        // The kind list in the first test shows four rows for these two kinds, with the club
        // kind's entry at position 3.
        server.store.addTeamType("车友群", "1", "自驾游");
        server.store.addTeamType("俱乐部", "5", "俱乐部群");
        team = new Store.TeamRecord();
        team.id = "900";
        team.name = "周末车队";
        team.creator = "10001";
        // extension "1" matches the first kind's second value, and a team made from that kind gets
        // the same extension, as the first test asserts.
        team.extension = "1";
        team.members.addAll(Arrays.asList("10001", "10002", "10003"));
        server.store.teams.add(team);
        // setup() runs the activity through create, start and resume, so its views exist before
        // tests click them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Takes the intent the from activity started most recently, checks it targets screen and
     * builds that screen from it. getNextStartedActivity removes the intent, so each started
     * screen can be followed once. If nothing was started the intent is null and getComponent
     * fails.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Searches the whole window with the inherited find for a TextView, buttons included since
     * they extend it, whose text equals text exactly.
     */
    private static View withText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * Clicks row item of the list in the most recently shown dialog, as a user choosing from a
     * menu; position and id are both item.
     */
    private static void pick(int item) {
        ListView items = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        items.performItemClick(null, item, item);
    }

    /**
     * RecyclerView makes view holders only during layout, so this measures and lays the view out
     * at a fixed 480 by 2000 before findViewHolderForAdapterPosition is called. Rows that fall
     * below 2000 pixels would still have no holder.
     */
    private static void laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    /** The team's conversation, and the screen one of its title-bar buttons opens. */
    private <T extends Activity> T fromTeamChat(String button, Class<T> screen) {
        // startTeamSession starts the conversation through main, so next reads it off main's
        // started intents.
        SessionHelper.startTeamSession(main, team.id);
        MessageActivity conversation = next(main, MessageActivity.class);
        withText(conversation, button).performClick();
        // The button's screen may start later, so this polls with peek, which leaves the intent
        // queued for next to take.
        await(() -> shadowOf(conversation).peekNextStartedActivity() != null);
        return next(conversation, screen);
    }

    /**
     * Covers the kind list loaded from the server and then from cache, the refusal of fewer than
     * two contacts, and the club kind, which makes a team with only the owner at once.
     */
    @Test
    public void aGroupChatStartsFromItsKindWithTheContactsChosenOrAtOnceForAClub() {
        // Clears the cached kind list so this screen fetches it from the server; the second
        // TeamTypeActivity below relies on the cache this fetch fills.
        TeamTypeList.setCacheTeamBigType(null);
        click(main.findViewById(R.id.rb_tab_chat));
        // Runs queued main-thread work so the chat tab's fragment is in place before its button is
        // searched for.
        ShadowLooper.idleMainLooper();
        click(withText(main, "发起群聊"));
        TeamTypeActivity types = next(main, TeamTypeActivity.class);
        RecyclerView list = (RecyclerView) types.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == 4);
        laidOut(list);
        assertEquals("车友群", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        // Row 1 belongs to the first kind; clicking it opens the contact picker instead of making
        // a team.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_item));
        Intent select = shadowOf(types).getNextStartedActivity();
        assertEquals(ContactSelectActivity.class.getName(), select.getComponent().getClassName());
        // An empty selection is refused with this toast and no team is made; the next result, with
        // two contacts, does make one.
        assertEquals("请选择至少两个联系人", toast(() -> shadowOf(types).receiveResult(select, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ContactSelectActivity.RESULT_DATA, new ArrayList<>()))));
        shadowOf(types).receiveResult(select, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ContactSelectActivity.RESULT_DATA, new ArrayList<>(Arrays.asList("10002", "10003"))));
        // The store then holds the seeded team at index 0 and the new one at 1, whose members list
        // the creator first and then the two chosen.
        await(() -> server.store.teams.size() == 2);
        assertEquals(Arrays.asList("10001", "10002", "10003"), server.store.teams.get(1).members);
        assertEquals("1", server.store.teams.get(1).extension);
        // The kind screen closes itself once the team exists.
        assertTrue(types.isFinishing());
        // listed on the chat tab at once, by the notice of its making, and so for each member
        ListView chats = (ListView) find(main.getSupportFragmentManager().getFragments().stream().filter(page -> page instanceof ChatFragment)
                .findFirst().get().getView(), v -> v instanceof ListView);
        // Waits until the new chat is the only row and its preview ends with the invitation text,
        // so the row is not read before the notice arrives.
        await(() -> chats.getAdapter().getCount() == 1 && find(chats.getChildAt(0), v -> v instanceof TextView
                && ((TextView) v).getText().toString().endsWith("邀请了新成员")) != null);
        assertEquals(server.store.teams.get(1).id, ((RecentContact) chats.getAdapter().getItem(0)).getContactId());
        // The notice also reaches the other member's inbox as a single message.
        assertEquals(1, server.store.inbox("10002").messages.size());

        // Built without an intent and never awaited, so its rows must come from the kind list
        // cached by the first screen.
        TeamTypeActivity again = Robolectric.buildActivity(TeamTypeActivity.class).setup().get();
        RecyclerView cached = (RecyclerView) again.findViewById(R.id.recyclerview);
        laidOut(cached);
        // Row 3 is the club kind; choosing it makes the team at once without the contact picker,
        // with the owner as sole member and the kind's third value as the name.
        click(cached.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.layout_item));
        await(() -> server.store.teams.size() == 3);
        assertEquals(Collections.singletonList("10001"), server.store.teams.get(2).members);
        assertEquals("俱乐部群", server.store.teams.get(2).name);
    }

    /**
     * Each switch and the update-mode menu call the server and toast its answer, and the store's
     * team record then holds the new mode.
     */
    @Test
    public void theOwnerChangesTheTeamsSettingsAndAMemberIsRefused() {
        TeamSettingActivity settings = fromTeamChat("群设置", TeamSettingActivity.class);
        SwitchButton invite = (SwitchButton) settings.findViewById(R.id.team_invite_layout).findViewById(R.id.user_profile_toggle);
        SwitchButton verify = (SwitchButton) settings.findViewById(R.id.team_authentication_layout).findViewById(R.id.user_profile_toggle);
        // Both switches start checked; clicking them in turn sets inviteMode to All and verifyType
        // to Free.
        assertTrue(invite.isChecked() && verify.isChecked());
        assertEquals("设置成功", toast(invite::performClick));
        assertEquals("All", team.inviteMode);
        assertEquals("设置成功", toast(verify::performClick));
        assertEquals("Free", team.verifyType);
        TextView mode = (TextView) settings.findViewById(R.id.team_info_update_layout).findViewById(R.id.item_detail);
        assertEquals("只允许群主和管理员可以修改", mode.getText().toString());
        click(settings.findViewById(R.id.team_info_update_layout));
        // Menu item 1 sets updateMode to All, and the row's detail text changes with it.
        assertEquals("设置成功", toast(() -> pick(1)));
        assertEquals("All", team.updateMode);
        assertEquals("所有人可以修改", mode.getText().toString());

        // Once 10002 owns the team, the signed-in 10001 is a plain member: the server refuses with
        // code 802 and inviteMode keeps its earlier value.
        team.creator = "10002";
        assertEquals("设置失败, code:802", toast(invite::performClick));
        assertEquals("All", team.inviteMode);
    }

    /**
     * Adds a manager through the contact picker, waits for the row to show the member's nickname,
     * and removes the manager again from the row's menu.
     */
    @Test
    public void theOwnerMakesAMemberAManagerAndTakesItBack() {
        // The settings row starts the manager screen; the View overload of next takes the intent
        // it started, and the screen is built from that intent.
        SettingManagerActivity managers = Robolectric.buildActivity(SettingManagerActivity.class, next(
                fromTeamChat("群设置", TeamSettingActivity.class).findViewById(R.id.team_manager_layout))).setup().get();
        RecyclerView list = (RecyclerView) managers.findViewById(R.id.manager_recycleview);
        // The title bar's right button opens the contact picker.
        click(managers.findViewById(R.id.tv_right));
        Intent select = shadowOf(managers).getNextStartedActivity();
        assertEquals(ContactSelectActivity.class.getName(), select.getComponent().getClassName());
        shadowOf(managers).receiveResult(select, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ContactSelectActivity.RESULT_DATA, new ArrayList<>(Collections.singletonList("10002"))));
        // The server's answer adds one row and sets the team's managers to the chosen account.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("10002"), team.managers);

        laidOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The nickname fills in after a separate lookup, so it is awaited.
        await(() -> "小卡".equals(((TextView) row.findViewById(R.id.tv_nickname)).getText().toString()));
        // Built from the same picker intent to check the candidates it offers: the entry at
        // position 1 must be the third member's nickname.
        ContactSelectActivity chooser = Robolectric.buildActivity(ContactSelectActivity.class, select).setup().get();
        ListView candidates = (ListView) find(chooser.getWindow().getDecorView(), v -> v instanceof ListView);
        await(() -> candidates.getAdapter() != null && "大星".equals(candidates.getAdapter().getItem(1)));
        // Tapping the avatar opens the member's profile, while tapping the row opens a menu whose
        // item 0 removes the manager.
        click(row.findViewById(R.id.sdv_avatar));
        assertEquals(UserProfileActivity.class.getName(), shadowOf(managers).getNextStartedActivity().getComponent().getClassName());
        click(row);
        pick(0);
        await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(team.managers.isEmpty());
    }

    /**
     * Overload of next for a settings row: clicks the entry and returns the intent its activity
     * started without building the screen. The entry's context must be the Activity itself, or the
     * cast fails.
     */
    private Intent next(View entry) {
        Activity from = (Activity) entry.getContext();
        click(entry);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Each form row keeps its text field under item_title, found inside the row's own layout id.
     */
    private static void fill(Activity screen, int layout, String text) {
        ((EditText) screen.findViewById(layout).findViewById(R.id.item_title)).setText(text);
    }

    /**
     * Walks the club certification form through its refusals in order (name, address, logo), then
     * the upload and the submit, each failing first on a broken route. Finally the club is read as
     * a member, who shares it and gets a read-only form.
     */
    @Test
    public void theOwnerCertifiesTheClubWithALogoAndOthersReadIt() throws Exception {
        // The title-bar button in the team's chat opens the club page for the seeded team.
        ClubTeamNativeActivity club = fromTeamChat("俱乐部", ClubTeamNativeActivity.class);
        // the title (the team's reply, which tells the owner) and the certification (the club's) come back in either order
        await(() -> "申请俱乐部认证".equals(((TextView) club.findViewById(R.id.tv_certification)).getText().toString())
                && "周末车队".equals(((TextView) club.findViewById(R.id.tv_title)).getText().toString()));
        click(club.findViewById(R.id.tv_certification));
        ClubAuthenticationActivity form = next(club, ClubAuthenticationActivity.class);
        assertEquals("请填写俱乐部名称", toast(() -> click(form.findViewById(R.id.btn_complete))));
        fill(form, R.id.name_layout, "周末车队");
        fill(form, R.id.person_layout, "阿星");
        fill(form, R.id.phone_layout, "13800000000");
        EditText members = (EditText) form.findViewById(R.id.member_layout).findViewById(R.id.item_title);
        // The member count field takes digits only: appending non-digits leaves it empty, while
        // appending 12 keeps it.
        members.getText().append("三十六");
        assertEquals("", members.getText().toString());
        members.getText().append("12");
        assertEquals("请选择地址", toast(() -> click(form.findViewById(R.id.btn_complete))));

        click(form.findViewById(R.id.address_layout));
        // The address picker is a popup, not a dialog. Child 1 holds the wheels, and setting its
        // first NumberPicker to 10 gives the address asserted below. Clicking child 0 writes the
        // choice into the row.
        ViewGroup wheels = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) ((LinearLayout) wheels.getChildAt(1)).getChildAt(0)).setValue(10);
        wheels.getChildAt(0).performClick();
        assertEquals("江苏,南京", ((TextView) form.findViewById(R.id.address_layout).findViewById(R.id.item_detail)).getText().toString());
        assertEquals("请上传logo", toast(() -> click(form.findViewById(R.id.btn_complete))));

        // Writes a 600 by 600 PNG into the cache so the gallery result points at a readable file.
        File picked = new File(form.getCacheDir(), "logo.png");
        ImageIO.write(new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "png", picked);
        click(form.findViewById(R.id.image_logo));
        // Menu item 0 opens the gallery with ACTION_GET_CONTENT, and its result leads straight to
        // a crop request for the same Uri.
        pick(0);
        Intent gallery = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(form).getNextStartedActivity();
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The form reads the cropped image from the crop's output path, so a 560 by 560 PNG is
        // written there before the crop result is delivered.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(560, 560, BufferedImage.TYPE_INT_RGB), "png", cropped);
        String error = form.getString(R.string.common_network_error);
        // breakCall returns the route it replaced, and server.route puts it back. With the token
        // route broken the crop result ends in the network error toast; the same crop intent is
        // delivered again once it works.
        StandInServer.Route token = breakCall("getQiniuToken");
        assertEquals(error, toast(() -> shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent())));
        server.route("getQiniuToken", token);
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The logo shows only after the upload succeeds.
        await(() -> ((ImageView) form.findViewById(R.id.image_logo)).getDrawable() != null);

        // Submitting fails the same way, and the loading dialog must be closed after the error.
        StandInServer.Route submit = breakCall("editClubInfo");
        assertEquals(error, toast(() -> click(form.findViewById(R.id.btn_complete))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.route("editClubInfo", submit);
        click(form.findViewById(R.id.btn_complete));
        // The club is stored under the team id, and its logo is the key of the first stored file.
        await(() -> server.store.clubs.containsKey("900"));
        assertEquals("江苏,南京", server.store.clubs.get("900").get("CI_Address"));
        assertEquals(server.store.files.keySet().iterator().next(), server.store.clubs.get("900").get("CI_Logo"));
        Predicate<View> ok = v -> v instanceof TextView && "好的".equals(((TextView) v).getText().toString());
        // the loading dialog shows first; wait for the one the reply brings
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ok) != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ok).performClick();
        // Confirming the reply's dialog closes the form.
        assertTrue(form.isFinishing());

        // Opened with the stored club passed as a ClubModel under the key shown and with editing
        // enabled: the name comes filled in and its detail text is empty.
        ClubAuthenticationActivity edit = Robolectric.buildActivity(ClubAuthenticationActivity.class, new Intent(main, ClubAuthenticationActivity.class)
                .putExtra("EXTRA_TID", "900").putExtra("EXTEXTRA_CLUBMODELRA", clubModel()).putExtra("EXTRA_ENABLE", true)).setup().get();
        assertEquals("周末车队", ((EditText) edit.findViewById(R.id.name_layout).findViewById(R.id.item_title)).getText().toString());
        assertEquals("", ((TextView) edit.findViewById(R.id.name_layout).findViewById(R.id.item_detail)).getText().toString());
        // With 10002 as owner, 10001 reads the club as a member, and the certification button's
        // label changes to match.
        team.creator = "10002";
        ClubTeamNativeActivity read = Robolectric.buildActivity(ClubTeamNativeActivity.class, new Intent(main, ClubTeamNativeActivity.class)
                .putExtra("EXTRA_TID", "900")).setup().get();
        await(() -> "俱乐部认证信息".equals(((TextView) read.findViewById(R.id.tv_certification)).getText().toString())
                && "周末车队".equals(((TextView) read.findViewById(R.id.tv_title)).getText().toString()));
        assertTrue(((TextView) read.findViewById(R.id.tv_content)).getText().toString().contains("周末车队"));
        // Item 0 of the right title button's menu shares the club to a contact; the list has two
        // rows, and row 1 is the friend 10002.
        click(read.findViewById(R.id.tv_right));
        pick(0);
        ContactsActivity contacts = next(read, ContactsActivity.class);
        // Runs queued main-thread work so the contacts screen fills its list.
        ShadowLooper.idleMainLooper();
        ListView friends = (ListView) find(contacts.getWindow().getDecorView(), v -> v instanceof ListView);
        await(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        assertEquals("小卡", friends.getAdapter().getItem(1));
        friends.performItemClick(null, 1, 1);
        await(contacts::isFinishing);
        // The shared card is the first message in 10002's inbox. Its attach text parses back into
        // a club card with the club's name, its address, a page link carrying the encrypted team
        // id and a 96-pixel thumbnail of the logo.
        ClubTeamAttachment card = (ClubTeamAttachment) new CustomAttachParser().parse((String) server.store.inbox("10002").messages.get(0).get("attach"));
        assertEquals("周末车队", card.getShareTitle());
        assertTrue(card.getShareContent().contains("江苏,南京"));
        assertEquals("http://activity.app.example/ClubSpecial/HomePage.html?group=" + AppUtility.URLParamEncrypt("900"), card.getTargetUrl());
        assertEquals(QiniuHelper.getThumbnail96Url(server.store.files.keySet().iterator().next()), card.getShareImageUrl());
        // For a member the form opens read-only, with the submit button gone.
        click(read.findViewById(R.id.tv_certification));
        ClubAuthenticationActivity readOnly = next(read, ClubAuthenticationActivity.class);
        assertEquals(View.GONE, readOnly.findViewById(R.id.btn_complete).getVisibility());
    }

    /**
     * Round-trips the store's club map through Gson JSON to build a ClubModel for the edit
     * screen's extra. Map keys that match no ClubModel field are dropped, leaving those fields
     * unset.
     */
    private ClubModel clubModel() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(server.store.clubs.get("900")), ClubModel.class);
    }
}
