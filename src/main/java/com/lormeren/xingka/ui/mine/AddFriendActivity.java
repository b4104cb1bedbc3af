/*
 * Loads three lists at start: recommended users, the users followed and the fans, with each
 * request encrypted using the current user's account. Each reply fills a list of nicknames for its
 * ListView and, in the same order, a list of account numbers, so a row's position picks the
 * account to open. Official accounts from any list are gathered into one set. Tapping a row, or
 * finding a 星卡号, opens UserProfileActivity with a flag of 1 for official accounts and 0 otherwise.
 */
package com.lormeren.xingka.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.ReplyCallback;
import com.lormeren.xingka.api.model.RecommendUserInfo;
import com.lormeren.xingka.api.model.RecommendUserRepo;
import com.lormeren.xingka.api.model.UserInfo;
import com.lormeren.xingka.api.model.UserInfoRepo;
import com.lormeren.xingka.api.model.UserListRepo;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import butterknife.ButterKnife;

/**
 * 添加好友: find a user by 星卡号, or pick one of the recommended users, those I follow, or my fans.
 */
public class AddFriendActivity extends BaseActivity {
    /**
     * Number of recommended users requested; it is sent encrypted like every other parameter.
     */
    private static final String RECOMMEND_COUNT = "10";

    ListView mLvFirst;
    ListView mLvSecond;
    ListView mLvThird;
    ListView mLvFouth;

    private final List<Long> mRecommended = new ArrayList<>();
    private final List<Long> mAttentions = new ArrayList<>();
    private final List<Long> mFans = new ArrayList<>();
    /**
     * A set, so an account seen in several lists is stored once; open looks the flag up here.
     */
    private final Set<Long> mOfficial = new HashSet<>();
    private String mAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.tv_title)).setText("添加好友");
        // The fourth list has no use on this screen.
        mLvFouth.setVisibility(View.GONE);
        // Encrypted once and reused by every request below.
        mAccount = Security.aesEncrypt(String.valueOf(currentUser.getAccount()));
        ApiModule.apiService_1().getRecommendUser(mAccount, Security.aesEncrypt("1"), Security.aesEncrypt(RECOMMEND_COUNT))
                .enqueue(new ReplyCallback<RecommendUserRepo>(mContext) {
                    @Override
                    protected void onSuccess(RecommendUserRepo repo) {
                        List<String> names = new ArrayList<>();
                        for (RecommendUserInfo user : repo.getRecommendInfo()) {
                            // Accounts are appended in the same order as names, so the list's row
                            // positions index mRecommended directly.
                            mRecommended.add(user.getAccount());
                            if (user.isOfficial()) {
                                mOfficial.add(user.getAccount());
                            }
                            names.add(user.getNickName());
                        }
                        mLvFirst.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
                    }
                });
        loadFriends("1", mAttentions, mLvSecond);
        loadFriends("2", mFans, mLvThird);
    }

    /** type 1: the users I follow, 2: my fans. */
    private void loadFriends(String type, List<Long> accounts, ListView list) {
        // The current account is passed as both of the first two parameters.
        ApiModule.apiService_1().getFriendList(mAccount, mAccount, Security.aesEncrypt(type))
                .enqueue(new ReplyCallback<UserListRepo>(mContext) {
                    @Override
                    protected void onSuccess(UserListRepo repo) {
                        List<String> names = new ArrayList<>();
                        for (UserInfo user : repo.getUserList()) {
                            // accounts is the list passed in: mAttentions for type 1, mFans for
                            // type 2.
                            accounts.add(user.getAccount());
                            if (user.isOfficial()) {
                                mOfficial.add(user.getAccount());
                            }
                            names.add(user.getNickname());
                        }
                        list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
                    }
                });
    }

    private void open(long account) {
        // For example, an account in mOfficial opens the profile with flag 1, and any other
        // account with 0.
        UserProfileActivity.launch(this, String.valueOf(account), 0, mOfficial.contains(account) ? 1 : 0);
    }

    void onFirstItemClik(int position) {
        open(mRecommended.get(position));
    }

    void onSecondItemClik(int position) {
        open(mAttentions.get(position));
    }

    void onThirdItemClik(int position) {
        open(mFans.get(position));
    }

    void onSearch() {
        String key = ((EditText) findViewById(R.id.et_search_key)).getText().toString().trim();
        // An empty key shows a prompt and sends nothing.
        if (TextUtils.isEmpty(key)) {
            ProgressHUD.showInfoMessage(mContext, "请输入要查找的星卡号");
            return;
        }
        ApiModule.apiService_1().getUserInfo(mAccount, Security.aesEncrypt(key))
                .enqueue(new ReplyCallback<UserInfoRepo>(mContext) {
                    @Override
                    protected void onSuccess(UserInfoRepo repo) {
                        // The typed key, not the encrypted one, goes to the profile screen.
                        UserProfileActivity.launch(mContext, key, 0, repo.getUserInfo().isOfficial() ? 1 : 0);
                    }
                });
    }

    void onBack() {
        finish();
    }
}
