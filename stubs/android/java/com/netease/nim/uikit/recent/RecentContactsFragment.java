// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): the recent conversations, those tagged sticky first, then the
// newest; each row drawn by the holder a subclass names; a tap opens the conversation.
package com.netease.nim.uikit.recent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.recent.viewholder.CommonRecentViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentContactsFragment extends Fragment {
    public static final long RECENT_TAG_STICKY = 1;

    protected final List<RecentContact> items = new ArrayList<>();
    protected RecentContactsCallback callback;
    private BaseAdapter adapter;
    private final Observer<List<RecentContact>> recentObserver = recents -> load();

    /** The holder of each row. */
    protected Class<? extends CommonRecentViewHolder> viewHolderClass() {
        return CommonRecentViewHolder.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new BaseAdapter() {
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
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView;
                if (row == null) {
                    try {
                        CommonRecentViewHolder holder = viewHolderClass().newInstance();
                        row = holder.create(getActivity(), callback);
                        row.setTag(holder);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
                ((CommonRecentViewHolder) row.getTag()).refresh(items.get(position));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            RecentContact recent = items.get(position);
            if (recent.getSessionType() == SessionTypeEnum.P2P) {
                NimUIKit.startP2PSession(getActivity(), recent.getContactId());
            } else {
                NimUIKit.startTeamSession(getActivity(), recent.getContactId());
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroyView();
    }

    /** A conversation kept at the top: one tagged sticky. */
    protected boolean isSticky(RecentContact recent) {
        return (recent.getTag() & RECENT_TAG_STICKY) != 0;
    }

    protected void load() {
        List<RecentContact> recents = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        Collections.sort(recents, (a, b) -> isSticky(a) != isSticky(b) ? Boolean.compare(isSticky(b), isSticky(a)) : Long.compare(b.getTime(), a.getTime()));
        items.clear();
        items.addAll(recents);
        adapter.notifyDataSetChanged();
    }
}
