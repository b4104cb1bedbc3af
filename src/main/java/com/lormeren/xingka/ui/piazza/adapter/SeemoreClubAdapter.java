/*
 * Shows recommended clubs in a RecyclerView, each row with a logo, name and intro. Taps on the row
 * container are reported to a listener together with the row position. The rows use
 * RecommendClubAdapter.ItemViewHolder and are inflated from adapter_club. notifyDataChanged fills
 * mClubs, and getItemCount and onBindViewHolder read from it.
 */
package com.lormeren.xingka.ui.piazza.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.RecommendClub;
import com.lormeren.xingka.event.OnItemClickListener;
import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class SeemoreClubAdapter extends RecyclerView.Adapter<RecommendClubAdapter.ItemViewHolder> implements
        IDataAdapter<List<RecommendClub>> {

    private Context mContext;
    public OnItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;

    /**
     * Backing rows for count and binding; getData returns this list itself rather than a copy.
     */
    private List<RecommendClub> mClubs = new ArrayList<RecommendClub>();

    public SeemoreClubAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    @Override
    public RecommendClubAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.adapter_club, parent, false);
        return new RecommendClubAdapter.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecommendClubAdapter.ItemViewHolder holder, final int position) {
        RecommendClub clubInfo = mClubs.get(position);
        holder.clubName.setText(clubInfo.getName());
        holder.clubIntro.setText(clubInfo.getIntro());
        // The logo string is parsed straight into a URI and handed to the ImageView, with no
        // thumbnail or default-image step.
        Uri imageUri = Uri.parse(clubInfo.getLogo());
        holder.clubImage.setImageURI(imageUri);
        // Only the container gets a click listener, and only when one is set. It captures the
        // position of this bind.
        if (mOnItemClickListener != null) {
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemChildClick(v, position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mClubs.size();
    }

    @Override
    public void notifyDataChanged(List<RecommendClub> recommendClubs, boolean isRefresh) {
        // A refresh clears the list before appending, while a load-more page goes at the end.
        // notifyDataSetChanged redraws all rows.
        if (isRefresh) {
            mClubs.clear();
        }
        mClubs.addAll(recommendClubs);
        notifyDataSetChanged();
    }

    @Override
    public List<RecommendClub> getData() {
        return mClubs;
    }

    @Override
    public boolean isEmpty() {
        // Reports empty only when no rows are held, for example before the first page arrives or
        // after a refresh that returned an empty page.
        return mClubs.isEmpty();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_recommend_club)
        ViewGroup container;
        @BindView(R.id.club_image)
        ImageView clubImage;
        @BindView(R.id.club_name)
        TextView clubName;
        @BindView(R.id.club_intro)
        TextView clubIntro;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
