/*
 * Renders recommended users as rows with an avatar, nickname, follow and fan counts, and a follow
 * button, and forwards row and child taps to an OnItemClickListener. updata swaps in a new list.
 * onBindViewHolder picks the avatar source, then puts the follow button into one of three states
 * based on the item's friend flag and whether the item is the signed-in user. The signed-in user
 * is loaded lazily through getCurrentUser and cached for later binds.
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

import java.util.ArrayList;
import java.util.List;

public class RecommendUserAdapter extends RecyclerView.Adapter<RecommendUserAdapter.ItemViewHolder> {
    private Activity mContext;

    /**
     * Read at bind time: if it is null when a row is bound, that row gets no click listeners at
     * all, so set it before rows are bound.
     */
    public OnItemClickListener mOnItemClickListener;

    private String mCurrentAccount;
    private User mCurrentUser;
   /**
    * Backing list; updata clears and refills it in place.
    */
   List<RecommendUserInfo> recommendUserInfos = new ArrayList<>();

    private LayoutInflater inflater;

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.mOnItemClickListener = listener;

    }

    public RecommendUserAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecommendUserAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_recommned_user, parent, false);

        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecommendUserAdapter.ItemViewHolder holder, final int position) {
        final RecommendUserInfo recommendUserInfo = recommendUserInfos.get(position);

        if (recommendUserInfo.getImg() == null || recommendUserInfo.getImg().equals(CommentItem.NO_GUID)) {
            holder.avatar.setImageURI(Uri.parse("res:///" + R.mipmap.ic_avatar_default));
        } else {
            holder.avatar.setImageURI(Uri.parse(QiniuHelper.getThumbnail96Url(recommendUserInfo.getImg())));
        }

        holder.name.setText(recommendUserInfo.getNickName());
        // Counts of 12 and 30, for example, give "12关注 / " and "30粉丝".
        holder.followNum.setText(recommendUserInfo.getInterestNum() + "关注 / ");
        holder.fansNum.setText(recommendUserInfo.getFansNum() + "粉丝");




        // Three button states: a followed user gets a selected, disabled button; the signed-in
        // user's own row hides it; everyone else gets an enabled button with the add-friend text.
        // Every branch sets visibility, so a recycled row never keeps a previous row's visibility.
        if (recommendUserInfo.isFriend()) {
            holder.addFollowButton.setVisibility(View.VISIBLE);
            holder.addFollowButton.setSelected(true);
            holder.addFollowButton.setText("已关注");
            holder.addFollowButton.setEnabled(false);

        } else {
            //判断是否为自己
            User currentUser = getCurrentUser();
            // When no stored user exists, currentUser is null and no row is treated as the
            // viewer's own.
            if (currentUser != null && recommendUserInfo.getAccount() == currentUser.getAccount()) {
                holder.addFollowButton.setVisibility(View.GONE);
            } else {
                holder.addFollowButton.setVisibility(View.VISIBLE);
                holder.addFollowButton.setSelected(false);
                holder.addFollowButton.setText(R.string.piazza_add_friend);
                holder.addFollowButton.setEnabled(true);
            }
        }


        // The listener receives the row itself for onItemClick and the tapped child view for
        // onItemChildClick, so the receiver can switch on the child's id.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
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

    /**
     * Replaces rather than appends. An empty list empties the adapter, and a null list makes
     * addAll throw.
     */
    public void updata(List<RecommendUserInfo> data) {
        if (recommendUserInfos != null) {
            recommendUserInfos.clear();
        }
        recommendUserInfos.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Loads the account once and caches it. The cache check only tests for null, so if loadAccount
     * returns null, the load is retried on the next bind.
     */
    private User getCurrentUser() {
        if (mCurrentUser == null) {
            mCurrentUser = AccountInfo.getInstance().loadAccount();
        }
        return mCurrentUser;
    }
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_follow_num)
        TextView followNum;
        @BindView(R.id.tv_fans_num)
        TextView fansNum;
        @BindView(R.id.btn_add_follow)
        IconicFontTextView addFollowButton;
        private Context context;

        public ItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }
    }
}
