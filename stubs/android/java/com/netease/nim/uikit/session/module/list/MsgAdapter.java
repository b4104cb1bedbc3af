// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): the messages of a conversation, each drawn by its bubble; a bubble
// is reused only for a message of its own kind.
package com.netease.nim.uikit.session.module.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseAdapter {
    private final Context context;
    private final List<IMMessage> items = new ArrayList<>();
    private final List<Class<? extends MsgViewHolderBase>> holders = NimUIKit.getMsgItemViewHolders();

    public MsgAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<IMMessage> messages) {
        items.clear();
        items.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * This stub ignores isRelocateTime and only removes the matching message, while the kit's
     * adapter, when the flag is true, also moves the shown time tip onto a neighbouring message.
     */
    public void deleteItem(IMMessage message, boolean isRelocateTime) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(message.getUuid())) {
                items.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return holders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return holders.indexOf(NimUIKit.getMsgItemViewHolder(items.get(position)));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            try {
                MsgViewHolderBase holder = holders.get(getItemViewType(position)).newInstance();
                row = holder.create(context, parent, this);
                row.setTag(holder);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        ((MsgViewHolderBase) row.getTag()).bind(items.get(position));
        return row;
    }
}
