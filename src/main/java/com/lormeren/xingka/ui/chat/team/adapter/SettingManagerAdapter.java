/*
 * Shows a RecyclerView list of account strings, each row with an avatar and a display name
 * inflated from adapter_setting_manager. The name is first taken from the contact provider and
 * then replaced asynchronously by the user-info cache. Row taps go to the hosting
 * SettingManagerActivity, and avatar taps open either the main screen or a user profile. clear and
 * update change the backing list in place.
 */
package com.lormeren.xingka.ui.chat.team.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.XKCache;
import com.lormeren.xingka.event.OnItemClickListener;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.chat.team.activity.SettingManagerActivity;
import com.lormeren.xingka.ui.mine.UserProfileActivity;

import java.util.List;

public class SettingManagerAdapter extends RecyclerView.Adapter<SettingManagerAdapter.ViewHolder> {


    private List<String> data;
    private Context context;

    /**
     * The list is kept by reference, so clear and update modify the caller's list directly.
     */
    public SettingManagerAdapter(Context context,List<String> core) {
        this.context = context;
        data = core;
    }

    public OnItemClickListener mOnItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_setting_manager, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String account = data.get(position);
        holder.avatar.loadBuddyAvatar(account);
        holder.name.setText(NimUIKit.getContactProvider().getUserDisplayName(account));
        // Rows are recycled, so the tag records which account the row currently shows; the cache
        // callback writes its name only if the tag still matches, and a late reply for an earlier
        // account cannot overwrite a reused row.
        holder.name.setTag(account);
        NimUserInfoCache.getInstance().getUserInfo(account, (success, info) -> {
            if (success && account.equals(holder.name.getTag())) {
                holder.name.setText(info.name);
            }
        });
        // The context must be a SettingManagerActivity; any other context makes this cast throw
        // when the row is tapped.
        holder.layout_adapter.setOnClickListener(v -> ((SettingManagerActivity) context).itemClicked(holder.itemView));

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (account.equals(XKCache.getAccount())){//管理进入"我"界面
                    MainActivity.launch(context,1);
                }else {
                    UserProfileActivity.launch(context, account, 3, 0);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when rows move and do not identify accounts.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adapter_layout)
        LinearLayout layout_adapter;
        @BindView(R.id.sdv_avatar)
        HeadImageView avatar;
        @BindView(R.id.tv_nickname)
        TextView name;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void clear() {
        int size = data.size();
        data.clear();
        // The size is read before clearing so the removal notice covers every old row, e.g. 4 rows
        // give notifyItemRangeRemoved(0, 4).
        notifyItemRangeRemoved(0, size);
    }

    public void update(List<String> list) {
        clear();
        data.addAll(list);
        notifyDataSetChanged();
    }
}
