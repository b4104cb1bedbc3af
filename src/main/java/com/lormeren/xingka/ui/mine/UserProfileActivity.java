/*
 * Shows another user's profile. onCreate at once fills in what the launch Intent already holds,
 * the account and the official flag. It then fetches the rest with getUserInfo, and show fills in
 * the name, note, avatar and follow state. Following sends addFriend and, on success, switches the
 * button to its followed state through showFollowed, the only method here that sets the button's
 * text and enabled state.
 */
package com.lormeren.xingka.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.ReplyCallback;
import com.lormeren.xingka.api.model.UserInfo;
import com.lormeren.xingka.api.model.UserInfoRepo;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;

/**
 * 用户资料: another user's page: avatar, name, 星卡号 and note, follow, and the way to the user's card.
 */
public class UserProfileActivity extends BaseActivity {
    public static final String KEY_ACCOUNT = "ACCOUNT";
    public static final String KEY_FROM = "FROM";
    public static final String KEY_OFFICIAL = "OFFICIAL";

    /**
     * Account of the profile shown. It is read once in onCreate and used by the card link, the
     * info request and follow.
     */
    private String mAccount;
    private TextView mFollowView;

    /** from: the screen it is opened from; official: 1 for an official account. */
    public static void launch(Context context, String account, int from, int official) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(KEY_OFFICIAL, official);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        mAccount = getIntent().getStringExtra(KEY_ACCOUNT);
        ((TextView) findViewById(R.id.tv_title)).setText("用户资料");
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_business_card).setOnClickListener(v -> BusinessCardActivity.launch(this, mAccount));
        mFollowView = (TextView) findViewById(R.id.btn_add_follow);
        mFollowView.setOnClickListener(v -> follow());
        ((TextView) findViewById(R.id.tv_xingka_number)).setText(
                (getIntent().getIntExtra(KEY_OFFICIAL, 0) == 1 ? "官方账号 " : "星卡号 ") + mAccount);
        // The signed-in user goes first, as viewer, then the profile's account, both encrypted
        // with Security.aesEncrypt. Until the reply arrives, name, note and avatar keep what the
        // layout shows; only onSuccess is handled here.
        ApiModule.apiService_1().getUserInfo(Security.aesEncrypt(String.valueOf(currentUser.getAccount())), Security.aesEncrypt(mAccount))
                .enqueue(new ReplyCallback<UserInfoRepo>(mContext) {
                    @Override
                    protected void onSuccess(UserInfoRepo repo) {
                        show(repo.getUserInfo());
                    }
                });
    }

    /**
     * A null or empty note shows a placeholder text instead. isFriend decides whether the follow
     * button starts out enabled.
     */
    private void show(UserInfo user) {
        ((TextView) findViewById(R.id.tv_username)).setText(user.getNickname());
        ((TextView) findViewById(R.id.tv_note)).setText(TextUtils.isEmpty(user.getNote()) ? "这个人很懒，什么都没写" : user.getNote());
        ((SimpleDraweeView) findViewById(R.id.sdv_avatar)).setImageURI(QiniuHelper.getAvatarThumbnail(user.getAvatar()));
        showFollowed(user.isFriend());
    }

    private void showFollowed(boolean followed) {
        mFollowView.setText(followed ? "已关注" : getString(R.string.caption_add_follow));
        // Once followed, the button is disabled, so no second addFriend can be sent from it.
        // Nothing on this screen turns it back on.
        mFollowView.setEnabled(!followed);
    }

    private void follow() {
        ApiModule.apiService_1().addFriend(Security.aesEncrypt(String.valueOf(currentUser.getAccount())), Security.aesEncrypt(mAccount))
                .enqueue(new ReplyCallback<XKRepo>(mContext) {
                    @Override
                    protected void onSuccess(XKRepo repo) {
                        ProgressHUD.showSuccessMessage(mContext, "关注成功");
                        // The button is updated locally on success; the profile is not fetched
                        // again.
                        showFollowed(true);
                    }
                });
    }
}
