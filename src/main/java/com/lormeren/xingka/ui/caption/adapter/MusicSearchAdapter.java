/*
 * Shows songs as single-choice rows in a RecyclerView, where tapping a row marks it chosen and
 * reports the tap to an outside listener. Each row is an inner ItemViewHolder that reads and
 * writes the adapter's mSelectedPosition directly. A click stores the tapped position, rebinds
 * every row so only that one shows a checked radio button and the play-active icon, then calls
 * onItemHolderClick. The song list is stored as passed in, so callers that change it must notify
 * the adapter themselves.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.Song;

import java.util.List;

public class MusicSearchAdapter extends RecyclerView.Adapter<MusicSearchAdapter.ItemViewHolder> {
    private List<Song> songList;
    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Adapter position of the chosen row; -1 means none.
     */
    private int mSelectedPosition = -1;

    public MusicSearchAdapter(Context context, List<Song> songList) {
        this.songList = songList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 重置选中位置
     */
    public void resetSelected() {
        // Only resets the value; rows already on screen keep their checked look until they are
        // next bound.
        mSelectedPosition = -1;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_search_result, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view, this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Song song = songList.get(position);
        if (mSelectedPosition == position) {
            holder.playActiveImage.setVisibility(View.VISIBLE);
        } else {
            holder.playActiveImage.setVisibility(View.GONE);
        }
        try {
            // Errors while building the label are printed and swallowed, so one failing row does
            // not abort binding.
            holder.setDataToView(song, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return songList.size();
    }

    public void onItemHolderClick(ItemViewHolder holder) {
        if (onItemClickListener != null) {
            // The parent argument is null because there is no AdapterView here; the position is
            // the holder's current adapter position.
            onItemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MusicSearchAdapter mAdapter;
        @BindView(R.id.tv_name)
        TextView nameText;
        @BindView(R.id.checkedView)
        RadioButton checkedView;
        @BindView(R.id.iv_play_active)
        ImageView playActiveImage;

        public ItemViewHolder(View itemView, MusicSearchAdapter adapter) {
            super(itemView);
            this.mAdapter = adapter;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            checkedView.setOnClickListener(this);
        }

        public void setDataToView(Song song, int position) throws Exception{
            checkedView.setChecked(position == mSelectedPosition);
            StringBuffer str = new StringBuffer();
            str.append(song.getName());
            if(!TextUtils.isEmpty(song.getArtist())){
                str.append(" - "+song.getArtist());
            }
            nameText.setText(str.toString());
        }

        @Override
        public void onClick(View v) {
            // Because the holder is an inner class, this writes the adapter's shared selection.
            // Tapping row 2 after row 0 sets it to 2, and the full-range refresh below rebinds
            // rows 0 and 2 along with the rest, unchecking one and checking the other.
            mSelectedPosition = getAdapterPosition();
            notifyItemRangeChanged(0, songList.size());
            mAdapter.onItemHolderClick(this);
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }
}
