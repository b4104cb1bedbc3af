/*
 * Shows a club team's name and certification details, and lets the user share the club or open its
 * certification screen. Each time the screen resumes, onResume asks two sources. TeamDataCache
 * supplies the name and creator, which sets mOwner, and the server supplies the ClubModel kept in
 * mClub. Each answer calls show, which redraws the details and the certification button from
 * whatever has arrived. share and the certification tap read the same fields, so what they use
 * depends on which answers have come in.
 */
package com.lormeren.xingka.ui.chat.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.ReplyCallback;
import com.lormeren.xingka.api.model.ClubModel;
import com.lormeren.xingka.api.model.ClubModelRepo;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.chat.activity.ContactsActivity;
import com.lormeren.xingka.ui.chat.session.extenion.ClubTeamAttachment;
import com.netease.nim.uikit.cache.TeamDataCache;

/**
 * 俱乐部主页: a club (a team) by its id: its name and its certification as the server holds it. Its owner applies for
 * the certification or changes it; others read it. Anyone shares it.
 */
public class ClubTeamNativeActivity extends BaseActivity {
    private static final String EXTRA_TID = "EXTRA_TID";
    /** A club's home page, by its id (encrypted), as the square's club banners address it. */
    private static final String HOME_PAGE = "http://activity.app.example/ClubSpecial/HomePage.html?group=%s";

    private String mTeamId;
    /**
     * True when the current account created the team. It stays false until the team answer
     * arrives.
     */
    private boolean mOwner;
    /**
     * Null until the server answers. show and share treat null as an uncertified club.
     */
    private ClubModel mClub;

    public static void launch(Context context, String teamId) {
        context.startActivity(new Intent(context, ClubTeamNativeActivity.class).putExtra(EXTRA_TID, teamId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_team_native);
        mTeamId = getIntent().getStringExtra(EXTRA_TID);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // The tap passes mClub and mOwner as they are at that moment: null and false if neither
        // answer has come yet.
        findViewById(R.id.tv_certification).setOnClickListener(v ->
                ClubAuthenticationActivity.start(this, mTeamId, mClub, mOwner, null));
        TextView share = (TextView) findViewById(R.id.tv_right);
        share.setText("分享");
        share.setOnClickListener(v -> share());
    }

    /** 分享俱乐部: to a 星卡好友 as a card that opens its home page, or through the apps that take a shared text. */
    private void share() {
        String name = ((TextView) findViewById(R.id.tv_title)).getText().toString();
        // Without a club record the card text is null. Otherwise it is the details text that show
        // put on screen.
        String text = mClub == null ? null : ((TextView) findViewById(R.id.tv_content)).getText().toString();
        // The page address carries the team id after AppUtility.URLParamEncrypt, not the raw id.
        String url = String.format(HOME_PAGE, AppUtility.URLParamEncrypt(mTeamId));
        // The logo is looked up even without a club record, with null as its key.
        String logo = QiniuHelper.getAvatarThumbnail(mClub == null ? null : mClub.getCI_Logo());
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // Other apps receive only the name and the page address, as plain text.
        send.putExtra(Intent.EXTRA_TEXT, name + " " + url);
        // ContactsActivity.share receives both routes: a runnable that opens ContactsActivity with
        // 3 and the club card, and the text intent for other apps, titled "分享俱乐部".
        ContactsActivity.share(this, () -> ContactsActivity.start(this, 3, new ClubTeamAttachment(name, text, url, logo)), send, "分享俱乐部");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both sources are queried again on every resume, so coming back from the certification
        // screen shows a changed name or record.
        TeamDataCache.getInstance().fetchTeamById(mTeamId, (success, team) -> {
            if (success) {
                ((TextView) findViewById(R.id.tv_title)).setText(team.getName());
                // The accounts are compared as strings, so currentUser's account is converted to
                // text first.
                mOwner = String.valueOf(currentUser.getAccount()).equals(team.getCreator());
                show();
            }
        });
        // Both ids are encrypted with Security.aesEncrypt before the request.
        ApiModule.apiService_1().getClubInfo(Security.aesEncrypt(String.valueOf(currentUser.getAccount())), Security.aesEncrypt(mTeamId))
                .enqueue(new ReplyCallback<ClubModelRepo>(mContext) {
                    @Override
                    protected void onSuccess(ClubModelRepo repo) {
                        // If the reply carries no club info, mClub becomes null and show treats
                        // the club as not certified.
                        mClub = repo.getClubInfo();
                        show();
                    }
                });
    }

    /**
     * Redraws from the current fields alone, so the result is the same whichever callback calls it
     * last.
     */
    private void show() {
        ((TextView) findViewById(R.id.tv_content)).setText(mClub == null ? "尚未认证" : getString(R.string.club_name) + "：" + mClub.getCI_Name()
                + "\n" + getString(R.string.club_person) + "：" + mClub.getCI_Person() + "\n" + getString(R.string.club_address) + "：" + mClub.getCI_Address()
                + "\n" + getString(R.string.club_member) + "：" + mClub.getCI_MemberNum());
        TextView certification = (TextView) findViewById(R.id.tv_certification);
        certification.setText(mClub == null ? "申请俱乐部认证" : "俱乐部认证信息");
        // The owner always sees the button, and others see it only when a record exists. A
        // non-owner of an uncertified club sees no button, while its owner sees "申请俱乐部认证".
        certification.setVisibility(mOwner || mClub != null ? View.VISIBLE : View.GONE);
    }
}
