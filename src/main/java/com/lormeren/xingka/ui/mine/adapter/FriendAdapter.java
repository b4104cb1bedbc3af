/*
 * Adapts a list of SearchUser to item_friend rows. Each row shows the avatar thumbnail from
 * QiniuHelper, and the nickname passed through EmojiParserOpt.parseToUnicode. It also shows the
 * account, prefixed with 官方账号 when isAdmin is true and with 星卡号 otherwise.
 */
package com.lormeren.xingka.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.SearchUser;
import com.lormeren.xingka.utils.EmojiParserOpt;
import com.lormeren.xingka.utils.QiniuHelper;

import java.util.List;

/**
 * 咖友: users, each with avatar, name and 星卡号 (an official account says so).
 */
public class FriendAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The caller's list is stored as given, with no copy. Later changes to it show up once the
     * adapter is notified.
     */
    private final List<SearchUser> mUsers;

    public FriendAdapter(Context context, List<SearchUser> users) {
        mContext = context;
        mUsers = users;
    }

    @Override
    public int getCount() {
        return mUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay tied to a user when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Avatar, name and account are all set again below, so
        // nothing from the row's previous user stays visible.
        View row = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_friend, parent, false);
        SearchUser user = mUsers.get(position);
        ((SimpleDraweeView) row.findViewById(R.id.sdv_avatar)).setImageURI(QiniuHelper.getAvatarThumbnail(user.getAvatar()));
        ((TextView) row.findViewById(R.id.tv_name)).setText(EmojiParserOpt.parseToUnicode(user.getNickname()));
        ((TextView) row.findViewById(R.id.tv_content)).setText((user.isAdmin() ? "官方账号 " : "星卡号 ") + user.getAccount());
        return row;
    }
}
