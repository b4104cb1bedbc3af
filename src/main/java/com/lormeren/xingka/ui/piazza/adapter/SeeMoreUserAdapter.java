/*
 * Shows recommended users in a RecyclerView, each row with an avatar, a nickname, interest and fan
 * counts, and a follow button. Data arrives through notifyDataChanged from the shizhefei MVC
 * helper, which either replaces or appends to the list held here. onBindViewHolder reads rows from
 * that same list by position. Taps on the avatar, name or follow button are passed with the row
 * position to the listener from setOnItemClickListener, which must be set before rows are bound
 * for those taps to be wired.
 */
package com.lormeren.xingka.ui.piazza.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.CommentItem;
import com.lormeren.xingka.api.model.RecommendUserInfo;
import com.lormeren.xingka.api.model.User;
import com.lormeren.xingka.event.OnItemClickListener;
import com.lormeren.xingka.utils.QiniuHelper;
import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class SeeMoreUserAdapter extends RecyclerView.Adapter<SeeMoreUserAdapter.ItemViewHolder> implements IDataAdapter<List<RecommendUserInfo>> {
    /**
     * Backing list shared by getItemCount, onBindViewHolder and getData; getData hands out this
     * list itself, so callers see later appends.
     */
    List<RecommendUserInfo> recommendUserInfos = new ArrayList<>();
    public OnItemClickListener mOnItemClickListener;

    private String mAccount;
    private Context mContext;
    private User mCurrentUser;
    private LayoutInflater inflater;

    public SeeMoreUserAdapter(Activity context, String account) {
        mContext = context;
        mAccount = account;
        inflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_see_more_user, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        RecommendUserInfo recommendUserInfo = recommendUserInfos.get(position);
        // 用户头像
        if (recommendUserInfo.getImg() != null && !recommendUserInfo.getImg().equals(CommentItem.NO_GUID)) {
            holder.avatar.setImageURI(Uri.parse(QiniuHelper.getThumbnail96Url(recommendUserInfo.getImg())));
        } else {
            holder.avatar.setImageURI(Uri.parse("res:///" + R.mipmap.ic_avatar_default));
        }

        holder.name.setText(recommendUserInfo.getNickName());
        // For example, 12 interests and 30 fans render as "12 关注 / 30 粉丝".
        holder.tv_fan.setText(recommendUserInfo.getInterestNum()+" 关注 / "+recommendUserInfo.getFansNum()+" 粉丝");
        // Each branch sets visibility, selection, text and enabled state in full because holders
        // are recycled. Leaving one out would carry the previous row's button state into this row.
        if (recommendUserInfo.isFriend()) {
            holder.addFollowButton.setVisibility(View.VISIBLE);
            holder.addFollowButton.setSelected(true);
            holder.addFollowButton.setText("已关注");
            holder.addFollowButton.setEnabled(false);
        } else {
            // The current user is loaded on first need and cached for later binds.
            User currentUser = getCurrentUser();
            if (currentUser != null && recommendUserInfo.getAccount() == currentUser.getAccount()) {
                holder.addFollowButton.setVisibility(View.GONE);
            } else {
                holder.addFollowButton.setVisibility(View.VISIBLE);
                holder.addFollowButton.setSelected(false);
                holder.addFollowButton.setText(R.string.piazza_add_friend);
                holder.addFollowButton.setEnabled(true);
            }
        }

        // The listeners capture this bind's position and are set again on every bind, so a
        // recycled holder reports the row it now shows.
        if (mOnItemClickListener != null) {
            holder.addFollowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemChildClick(v, position);
                }
            });
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemChildClick(v, position);
                }
            });
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemChildClick(v, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return recommendUserInfos.size();
    }

    @Override
    public void notifyDataChanged(List<RecommendUserInfo> data, boolean isRefresh) {
        // A refresh replaces the list, while a load-more page is added after the existing rows;
        // for example, 20 rows plus a 20-row page gives 40. notifyDataSetChanged then redraws
        // every row.
        if (isRefresh) {
            recommendUserInfos.clear();
        }
        recommendUserInfos.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<RecommendUserInfo> getData() {
        return recommendUserInfos;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.tv_nick)
        TextView name;
        @BindView(R.id.tv_fan)
        TextView tv_fan;
        @BindView(R.id.btn_add_follow)
        IconicFontTextView addFollowButton;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * AccountInfo is asked again whenever nothing is cached, so a null load is retried on the next
     * call.
     */
    private User getCurrentUser() {
        if (mCurrentUser == null) {
            mCurrentUser = AccountInfo.getInstance().loadAccount();
        }
        return mCurrentUser;
    }
}
