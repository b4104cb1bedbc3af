/*
 * Connects the NetEase IM UI kit to the app. init installs a ContactProvider that asks the app's
 * server for a user's name and avatar and for the friend list, initialises NIMClient, registers
 * CustomAttachParser and calls SessionHelper.init. login later sets the kit's account and calls
 * NIMClient.init again, with that account and a server link from AppSettings. Both server calls
 * send the current account through me() and pass their replies to reply().
 */
package com.lormeren.xingka.ui.chat;

import android.content.Context;

import com.lormeren.xingka.AppSettings;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.UserInfo;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.ui.chat.session.SessionHelper;
import com.lormeren.xingka.ui.chat.session.extenion.CustomAttachParser;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.utils.Security;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfo;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 聊天: the IM kit joined to the app. The kit learns the users (name, avatar) and the user's friends (those the user
 * follows) from the app's server; the app's messages (a shared photo story, travel post, club or video) and their
 * bubbles are registered at the start, signed out; the signed-in user signs in to the IM cloud (login).
 */
public class XKUIKit {
    public static void init(Context context) {
        NimUIKit.init(context, new ContactProvider() {
            @Override
            public void fetchUserInfo(String account, SimpleCallback<NimUserInfo> callback) {
                // The requested account is encrypted like the caller's own, and the one UserInfo
                // in a successful reply becomes the kit's NimUserInfo.
                ApiModule.apiService_1().getUserInfo(me(), Security.aesEncrypt(account)).enqueue(reply(callback, repo ->
                        userInfo(repo.getUserInfo())));
            }

            @Override
            public void fetchFriends(SimpleCallback<List<NimUserInfo>> callback) {
                // Type "1" (encrypted) asks for the users the current user follows, the same code
                // BusinessCardActivity uses for its 关注 list. Each user becomes a NimUserInfo in
                // the server's order, so a reply of three users gives a list of three.
                ApiModule.apiService_1().getFriendList(me(), me(), Security.aesEncrypt("1")).enqueue(reply(callback, repo -> {
                    List<NimUserInfo> friends = new ArrayList<>();
                    for (UserInfo user : repo.getUserList()) {
                        friends.add(userInfo(user));
                    }
                    return friends;
                }));
            }

            @Override
            public String getUserDisplayName(String account) {
                // Answered from NimUserInfoCache without any server call.
                return NimUserInfoCache.getInstance().getUserDisplayName(account);
            }
        });
        // Initialised here with no login info or options; login() calls NIMClient.init again once
        // an account is known.
        NIMClient.init(context, null, null);
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        SessionHelper.init();
    }

    /** Signs the signed-in user in to the IM cloud. */
    public static void login(Context context) {
        // The numeric account becomes the IM account id as its decimal string, e.g. 10086 becomes
        // "10086".
        String account = String.valueOf(AccountInfo.getInstance().loadAccount().getAccount());
        NimUIKit.setAccount(account);
        SDKOptions options = new SDKOptions();
        options.serverConfig = new ServerAddresses();
        options.serverConfig.defaultLink = AppSettings.getImUrl();
        NIMClient.init(context, new LoginInfo(account, ""), options);
    }

    public static void startContactSelect(Context context, ContactSelectActivity.Option option, int requestCode) {
        NimUIKit.startContactSelect(context, option, requestCode);
    }

    /**
     * The current account, encrypted, as each request here sends it; it is read again on every
     * call rather than stored.
     */
    private static String me() {
        return Security.aesEncrypt(String.valueOf(AccountInfo.getInstance().loadAccount().getAccount()));
    }

    private static NimUserInfo userInfo(UserInfo user) {
        // The account number becomes a string here too, so the kit's ids match the ones login()
        // sets.
        return new NimUserInfo(String.valueOf(user.getAccount()), user.getNickname(), QiniuHelper.getAvatarThumbnail(user.getAvatar()));
    }

    /**
     * Turns a successful server reply into the value the kit's callback expects.
     */
    private interface Reading<R, T> {
        T read(R repo);
    }

    /** The server's reply read into what the kit asked for; a refused or failed call answers nothing. */
    private static <R extends XKRepo, T> Callback<R> reply(SimpleCallback<T> callback, Reading<R, T> reading) {
        return new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                R repo = response.body();
                // A missing body (as on an HTTP error) and one the server marks unsuccessful both
                // report false with null; reading runs only on success.
                if (repo != null && repo.isSuccess()) {
                    callback.onResult(true, reading.read(repo));
                } else {
                    callback.onResult(false, null);
                }
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                // Network and conversion failures end the same way, so the kit gets exactly one
                // answer per call.
                callback.onResult(false, null);
            }
        };
    }
}
