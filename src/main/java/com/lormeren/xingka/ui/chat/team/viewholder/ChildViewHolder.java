/*
 * Holds one child row of a sectioned team-type list. It looks up the name, description, avatar and
 * container views by id once, when the holder is created, so binding code can set them directly
 * through the public fields.
 */
package com.lormeren.xingka.ui.chat.team.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.xingka.R;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public TextView name, desc;
    public SimpleDraweeView avatar;
    public LinearLayout item;

    public ChildViewHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.small_team_type);
        avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
        desc = (TextView) itemView.findViewById(R.id.small_team_desc);
        item = (LinearLayout) itemView.findViewById(R.id.layout_item);
    }
}
