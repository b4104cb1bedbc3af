/*
 * Hosts the contact screen used for browsing and for sharing an attachment into a chat. The static
 * entry points start it in a new task, hidden from recents, carrying an int type and at most one
 * attachment, each attachment kind under its own extra key. On create, the type chooses which
 * fragment fills the fragment_contacts container and which attachment, if any, goes to it. share
 * shows a two-item sheet that either runs a caller-supplied action or opens the system chooser.
 */
package com.lormeren.xingka.ui.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.flyco.dialog.widget.ActionSheetDialog;

import com.lormeren.xingka.R;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.chat.contact.ContactFrament;
import com.lormeren.xingka.ui.chat.contact.TeamAndFriendFragment;
import com.lormeren.xingka.ui.chat.session.extenion.ClubTeamAttachment;
import com.lormeren.xingka.ui.chat.session.extenion.ScanWorldAttachment;
import com.lormeren.xingka.ui.chat.session.extenion.TuShuoAttachment;

public class ContactsActivity extends BaseActivity {
    /**
     * Intent extra keys; each attachment class has its own key, so initviews can read all three
     * and pass on only the one that matches the type.
     */
    private static String EXTRA_TYPE;
    private static String EXTAR_SELECT;
    private static String EXTRA_SHARE_INFO;
    private static String EXTRA_VIDEO_INFO;
    private int type;
    private TuShuoAttachment tuShuoAttachment;
    private ClubTeamAttachment clubTeamAttachment;
    private ScanWorldAttachment scanWorldAttachment;
    static {
        EXTRA_TYPE = "EXTRA_TYPE";
        EXTAR_SELECT = "EXTAR_SELECT";
        EXTRA_SHARE_INFO = "EXTRA_SHARE_INFO";
        EXTRA_VIDEO_INFO = "EXTRA_VIDEO_INFO";
    }
    /**
     * The TuShuoAttachment stored here reaches the fragment only when type is 2.
     */
    public static void start(Context context, int type, TuShuoAttachment tuShuoAttachment) {
        Intent intent = new Intent(context, ContactsActivity.class);
        // NEW_TASK lets a non-Activity Context start this screen; EXCLUDE_FROM_RECENTS keeps it
        // out of the recent-apps list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTAR_SELECT,tuShuoAttachment);
        context.startActivity(intent);
    }  public static void start(Context context, int type, ClubTeamAttachment clubTeamAttachment) {
        // Club-team overload; its attachment is read only when type is 3.
        Intent intent = new Intent(context, ContactsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_SHARE_INFO,clubTeamAttachment);
        context.startActivity(intent);
    }    public static void launch(Context context, int type) {
        // Carries no attachment, so types 2 to 4 started this way hand the fragment only nulls.
        Intent intent = new Intent(context, ContactsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }    public static void start(Context context, int type, ScanWorldAttachment scanWorldAttachment) {
        // Scan-world overload; its attachment is read only when type is 4.
        Intent intent = new Intent(context, ContactsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_VIDEO_INFO,scanWorldAttachment);
        context.startActivity(intent);
    }
    /** 分享: to a 星卡好友 (this screen, with the item), or out through the apps that take the shared text. */
    public static void share(Activity from, Runnable toFriends, Intent send, String title) {
        // Item 0 is the in-app friend route and item 1 the chooser, matching the position check in
        // the listener below.
        ActionSheetDialog dialog = new ActionSheetDialog(from, new String[]{"星卡好友", "其他应用"}, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            // The sheet is dismissed before either branch runs, so it does not stay open behind
            // the next screen.
            dialog.dismiss();
            if (position == 0) {
                toFriends.run();
            } else {
                // Any position other than 0 opens the system chooser over the caller's send
                // intent, using the given title.
                from.startActivity(Intent.createChooser(send, title));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        // Views are bound before initviews, which adds the fragment into the layout inflated
        // above.
        ButterKnife.bind(this);
        initviews();

    }
    private void initviews() {
        // A missing type reads as 1, the plain contact list; a value outside 1 to 4 adds no
        // fragment and leaves the container empty.
        type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        // Each cast yields null when its extra was not sent.
        tuShuoAttachment = (TuShuoAttachment) getIntent().getSerializableExtra(EXTAR_SELECT);
        clubTeamAttachment= (ClubTeamAttachment) getIntent().getSerializableExtra(EXTRA_SHARE_INFO);
        scanWorldAttachment=(ScanWorldAttachment) getIntent().getSerializableExtra(EXTRA_VIDEO_INFO);
        if (type==1){
            ContactFrament contactFrament = ContactFrament.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_contacts, contactFrament).commit();

        }else if(type==2){
            // The three TeamAndFriendFragment cases differ only in which argument slot gets the
            // attachment; for example, type 3 passes null, clubTeamAttachment, null.
            TeamAndFriendFragment teamAndFriendFragment = TeamAndFriendFragment.newInstance(tuShuoAttachment,null,null);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_contacts, teamAndFriendFragment).commit();

        }else if(type==3){
            TeamAndFriendFragment teamAndFriendFragment = TeamAndFriendFragment.newInstance(null,clubTeamAttachment,null);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_contacts, teamAndFriendFragment).commit();

        }else if(type==4){
            TeamAndFriendFragment teamAndFriendFragment = TeamAndFriendFragment.newInstance(null,null,scanWorldAttachment);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_contacts, teamAndFriendFragment).commit();

        }

    }
}
