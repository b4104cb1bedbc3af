/*
 * Lists the nicknames of the users who praised a post, and opens a user's page on tap. launch puts
 * the post's guid, its author's account and a type in the Intent. onCreate builds a plain ListView
 * and asks the server for the post's detail: the photo-story endpoint for type 1, the video
 * endpoint otherwise. The viewer's account, the guid and the author are each passed through
 * Security.aesEncrypt. The reply's praise list fills mPraises and the adapter in the same order,
 * so a row's position indexes its PraiseItem.
 */
package com.lormeren.xingka.ui.caption;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.ReplyCallback;
import com.lormeren.xingka.api.model.PhotoTopicRepo;
import com.lormeren.xingka.api.model.PraiseItem;
import com.lormeren.xingka.api.model.ScanWorldInfoRepo;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.mine.UserProfileActivity;
import com.lormeren.xingka.utils.EmojiParserOpt;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 点赞的人: the users who praised a photo story or a video; a tap opens the user's page.
 */
public class PraiseListActivity extends BaseActivity {
    /** type 1: a photo story, 3: a scan-world video. */
    public static final int TYPE_PHOTO_TOPIC = 1;
    private static final String KEY_GUID = "GUID";
    private static final String KEY_AUTHOR = "AUTHOR";
    /**
     * Kept in step with mAdapter index for index, so the click handler can map a row back to its
     * user.
     */
    private final List<PraiseItem> mPraises = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void launch(Activity from, String guid, String authorAccount, int type) {
        Intent intent = new Intent(from, PraiseListActivity.class);
        intent.putExtra(KEY_GUID, guid);
        intent.putExtra(KEY_AUTHOR, authorAccount);
        intent.putExtra("TYPE", type);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("点赞的人");
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            PraiseItem item = mPraises.get(position);
            // Opens the praising user's page, passing 1 for an admin and 0 otherwise as the last
            // argument.
            UserProfileActivity.launch(this, String.valueOf(item.getAccount()), 1, item.isAdmin() ? 1 : 0);
        });
        setContentView(listView);
        // With no signed-in user, the account sent is 0.
        String account = currentUser == null ? "0" : String.valueOf(currentUser.getAccount());
        // Any type but 1 takes the video request below, including a missing extra, which reads as
        // 0.
        if (getIntent().getIntExtra("TYPE", 0) == TYPE_PHOTO_TOPIC) {
            ApiModule.apiService_1().photoTopicDetailNoC(Security.aesEncrypt(account), Security.aesEncrypt(getIntent().getStringExtra(KEY_GUID)),
                    Security.aesEncrypt(getIntent().getStringExtra(KEY_AUTHOR))).enqueue(new ReplyCallback<PhotoTopicRepo>(mContext) {
                @Override
                protected void onSuccess(PhotoTopicRepo repo) {
                    show(repo.getPhotoTopic().getPraiseMessage());
                }
            });
            // Keeps the video request from also running for a photo story.
            return;
        }
        ApiModule.apiService_1().videoDetailNoC(Security.aesEncrypt(account), Security.aesEncrypt(getIntent().getStringExtra(KEY_GUID)),
                Security.aesEncrypt(getIntent().getStringExtra(KEY_AUTHOR))).enqueue(new Callback<ScanWorldInfoRepo>() {
            @Override
            public void onResponse(Call<ScanWorldInfoRepo> call, Response<ScanWorldInfoRepo> response) {
                ScanWorldInfoRepo repo = response.body();
                // A missing body, or a reply without its main message, shows 暂无数据 instead of a
                // list.
                if (repo == null || repo.getMainMessageBean() == null) {
                    ProgressHUD.showInfoMessage(mContext, "暂无数据");
                    return;
                }
                show(repo.getMainMessageBean().getPraiseMessage());
            }

            @Override
            public void onFailure(Call<ScanWorldInfoRepo> call, Throwable t) {
                ProgressHUD.showInfoMessage(mContext, getString(R.string.common_network_error));
            }
        });
    }

    /**
     * Expects to run once on an empty mPraises, since it adds a row for every entry of mPraises
     * and not just the new ones. Each nickname goes through EmojiParserOpt.parseToUnicode before
     * it is shown.
     */
    private void show(List<PraiseItem> praises) {
        mPraises.addAll(praises);
        for (PraiseItem item : mPraises) {
            mAdapter.add(EmojiParserOpt.parseToUnicode(item.getNick()));
        }
    }
}
