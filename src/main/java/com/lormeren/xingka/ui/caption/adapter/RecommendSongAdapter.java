/*
 * Lists recommended songs under one header row that offers a no-music choice, so the user picks
 * either one song or none. Adapter position 0 is the header and position p holds song p - 1, while
 * mSelectedPosition stores the song index. The inner holders share mSelectedPosition and
 * mSelectSong with the adapter and forward their clicks to one View.OnClickListener through
 * onItemHolderClick. setHeaderView must be called before the list is shown, since without a header
 * the adapter reports no rows.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.Song;

import java.util.List;

public class RecommendSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_HEADER = 1001;
    private final int TYPE_SONG = 1002;
    private List<Song> songList;
    private Context mContext;
    private View.OnClickListener mOnlickListener;
    /**
     * Index into songList of the chosen song, or -1 when none.
     */
    private int mSelectedPosition = -1;
    /**
     * True when a song is chosen rather than the no-music option; drives the header's no-music
     * mark.
     */
    private boolean mSelectSong = false;
    private View mHeaderView;

    public RecommendSongAdapter(Context context, List<Song> songList) {
        this.mContext = context;
        this.songList = songList;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.mOnlickListener = listener;
    }

    public void onItemHolderClick(View v) {
        if (mOnlickListener != null) {
            mOnlickListener.onClick(v);
        }
    }

    /**
     * Marks the song whose id matches the given song's id as chosen, without notifying the song
     * rows; if no id matches, the state stays as it was.
     */
    public void updateSelect(Song song){
        if(song == null || songList == null || songList.size() == 0){
            return;
        }
        for (int i = 0; i < songList.size(); i++) {
            // TextUtils.equals also treats two null ids as equal.
            if(TextUtils.equals(songList.get(i).getId(),song.getId())){
                mSelectedPosition = i;
                if(!mSelectSong){
                    mSelectSong = true;
                    if(mHeaderView != null){
                        // Only the header row is refreshed, so its no-music mark hides on the
                        // first change from no-music to a song.
                        notifyItemChanged(0);
                    }
                }

                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // Each header holder wraps the same mHeaderView instance, which works because there is
            // only one header row.
            viewHolder = new HeaderHolder(mHeaderView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_music, parent, false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            ((HeaderHolder) holder).updateHeader();
        } else {
            // Shifts past the header: adapter position 3 reads songList.get(2). A missing header
            // needs no check here because getItemCount is then 0.
            Song song = songList.get(position - 1);
            ((ItemViewHolder) holder).updateSongInfo(song, position - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_SONG;
    }

    @Override
    public int getItemCount() {
        int extras = mHeaderView == null ? 0 : 1;
        // With a header and 5 songs this returns 6; with a header and a null list, 1; without a
        // header, 0 whatever the list holds.
        return extras == 0 ? 0 : songList == null ? extras : songList.size() + extras;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_name)
        TextView nameText;
        @BindView(R.id.checkedView)
        RadioButton checkedView;
        @BindView(R.id.iv_play_active)
        ImageView playActiveImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            checkedView.setOnClickListener(this);
        }

        public void updateSongInfo(Song song, int position) {
            checkedView.setChecked(position == mSelectedPosition);
            StringBuffer str = new StringBuffer();
            str.append(song.getName());
            if (!TextUtils.isEmpty(song.getArtist())) {
                str.append(" - " + song.getArtist());
            }
            nameText.setText(str.toString());
        }

        @Override
        public void onClick(View v) {
            if(!mSelectSong){
                mSelectSong = true;
            }
            // Converts the adapter position to a song index, so row 3 becomes 2; the full refresh
            // then rebinds the header too, hiding its no-music mark.
            mSelectedPosition = getAdapterPosition() - 1;
            notifyDataSetChanged();
            // 给view设置一个数据，当做索引
            v.setTag(mSelectedPosition);
            // The listener receives either the row view or its radio button, whichever was tapped.
            onItemHolderClick(v);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.recommend)
        View recommend;
        @BindView(R.id.no_music)
        View noMusic;
        @BindView(R.id.no_music_iv)
        View noMusicIv;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            noMusic.setOnClickListener(this);
        }

        public void updateHeader() {
            // INVISIBLE keeps the recommend label's space in the header layout while hiding it.
            if (songList == null || songList.size() == 0) {
                recommend.setVisibility(View.INVISIBLE);
            } else {
                recommend.setVisibility(View.VISIBLE);
            }
            noMusicIv.setVisibility(mSelectSong ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.no_music:
                    // Each tap toggles between no-music and song mode; switching to no-music
                    // clears the song choice and rebinds every row so no radio stays checked,
                    // while switching back leaves mSelectedPosition as it is.
                    mSelectSong = !mSelectSong;
                    if(!mSelectSong){
                        mSelectedPosition = -1;
                        notifyDataSetChanged();
                    }
                    noMusicIv.setVisibility(mSelectSong ? View.INVISIBLE : View.VISIBLE);
                    onItemHolderClick(v);
                    break;
            }
        }
    }
}
