/*
 * Supplies an adapter view with one TextView per official topic type, centred and showing the
 * type's title. The list passed in is held as given and read on every call, so a change to it
 * shows only after notifyDataSetChanged.
 */
package com.lormeren.xingka.ui.mine.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormeren.xingka.api.model.OfficialPhotoTopicTypeRepo;

import java.util.List;

/**
 * 官方分类: each kind of official post by its title.
 */
public class OfficalPhotoTopicTypeAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<OfficialPhotoTopicTypeRepo.OfficialPhotoTopicType> mTypes;

    public OfficalPhotoTopicTypeAdapter(Context context, List<OfficialPhotoTopicTypeRepo.OfficialPhotoTopicType> types) {
        mContext = context;
        mTypes = types;
    }

    @Override
    public int getCount() {
        return mTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return mTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list and not the
        // type it shows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to TextView, which holds because getView here only ever
        // returns TextViews. Gravity, the 32-pixel side padding and the text are set again on each
        // bind, so a reused view never keeps an older row's text.
        TextView title = convertView != null ? (TextView) convertView : new TextView(mContext);
        title.setGravity(Gravity.CENTER);
        title.setPadding(32, 0, 32, 0);
        title.setText(mTypes.get(position).getTitle());
        return title;
    }
}
