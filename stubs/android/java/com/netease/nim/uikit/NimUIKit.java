// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): its start, what the app gives it (who is signed
// in, the users and friends), the bubbles the app registers for its messages, and the screens it opens.
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NimUIKit {
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> holders = new LinkedHashMap<>();
    private static ContactProvider contactProvider;
    private static String account;
    private static SessionCustomization p2pCustomization;
    private static SessionCustomization teamCustomization;

    /**
     * The context is ignored in this stub; the real kit's init keeps it for the kit's own later
     * use.
     */
    public static void init(Context context, ContactProvider provider) {
        contactProvider = provider;
    }

    /** The account signed in: what the kit knew of the last one is dropped. */
    public static void setAccount(String account) {
        NimUIKit.account = account;
        NimUserInfoCache.getInstance().clear();
        TeamDataCache.getInstance().clear();
    }

    public static String getAccount() {
        return account;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachment, Class<? extends MsgViewHolderBase> holder) {
        holders.put(attachment, holder);
    }

    /** Every kind of bubble, the text one first. */
    public static List<Class<? extends MsgViewHolderBase>> getMsgItemViewHolders() {
        List<Class<? extends MsgViewHolderBase>> all = new ArrayList<>();
        all.add(MsgViewHolderText.class);
        all.addAll(holders.values());
        return all;
    }

    /** The bubble of the message: the one registered for its attachment, else the text one. */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(IMMessage message) {
        Class<? extends MsgViewHolderBase> holder = message.getAttachment() == null ? null : holders.get(message.getAttachment().getClass());
        return holder == null ? MsgViewHolderText.class : holder;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        p2pCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        teamCustomization = customization;
    }

    public static void startP2PSession(Context context, String account) {
        MessageActivity.start(context, account, SessionTypeEnum.P2P, p2pCustomization);
    }

    public static void startTeamSession(Context context, String teamId) {
        MessageActivity.start(context, teamId, SessionTypeEnum.Team, teamCustomization);
    }

    public static void startContactSelect(Context context, ContactSelectActivity.Option option, int requestCode) {
        ((Activity) context).startActivityForResult(ContactSelectActivity.intent(context, option), requestCode);
    }
}
