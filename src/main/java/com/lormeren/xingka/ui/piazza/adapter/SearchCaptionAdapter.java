/*
 * Shows photo-story search results by borrowing CaptionListAdapter's view holders and binding
 * inside a plain BaseAdapter. The results list is shared with the caller, and notifyDataSetChanged
 * copies it into the inner adapter before redrawing. Each row sends avatar taps to the click
 * listener, with the topic as tag, and long presses on the text to the long-press listener.
 */
package com.lormeren.xingka.ui.piazza.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.PhotoTopic;
import com.lormeren.xingka.api.model.SearchPhotoTopic;
import com.lormeren.xingka.ui.caption.adapter.CaptionListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索图说: the photo stories found, each drawn as the feed draws it (CaptionListAdapter); its avatar goes to the
 * host, as do long presses on its text.
 */
public class SearchCaptionAdapter extends BaseAdapter {
    private final List<SearchPhotoTopic> mTopics;
    private final View.OnLongClickListener mOnLongClickListener;
    private final View.OnClickListener mOnClickListener;
    /**
     * Built with the signed-in account as a string; it supplies the row layout and binding.
     */
    private final CaptionListAdapter mFeed;

    public SearchCaptionAdapter(Activity context, List<SearchPhotoTopic> topics, View.OnLongClickListener onLongClickListener,
                                View.OnClickListener onClickListener) {
        mTopics = topics;
        mOnLongClickListener = onLongClickListener;
        mOnClickListener = onClickListener;
        mFeed = new CaptionListAdapter(context, String.valueOf(AccountInfo.getInstance().loadAccount().getAccount()));
    }

    @Override
    public void notifyDataSetChanged() {
        // Must be called after the caller changes mTopics and before the rows bind, because
        // getView binds from mFeed's own copy, which is refreshed only here.
        mFeed.notifyDataChanged(new ArrayList<PhotoTopic>(mTopics), true);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTopics.size();
    }

    @Override
    public Object getItem(int position) {
        return mTopics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row carries its holder as tag, set below, so the cast holds only for views
        // this adapter made.
        CaptionListAdapter.ItemViewHolder holder = convertView == null ? mFeed.onCreateViewHolder(parent, 0)
                : (CaptionListAdapter.ItemViewHolder) convertView.getTag();
        mFeed.onBindViewHolder(holder, position);
        holder.itemView.setTag(holder);
        View avatar = holder.itemView.findViewById(R.id.sdv_avatar);
        // The host's click listener reads this tag to know whose avatar was tapped.
        avatar.setTag(mTopics.get(position));
        avatar.setOnClickListener(mOnClickListener);
        holder.itemView.findViewById(R.id.tv_content).setOnLongClickListener(mOnLongClickListener);
        return holder.itemView;
    }
}
