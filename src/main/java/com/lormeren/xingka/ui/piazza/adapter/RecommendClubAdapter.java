/*
 * Shows recommended clubs in a RecyclerView. updata replaces the whole list and redraws it. Each
 * bound row shows the club's name, intro and logo, and opens the club's team screen when its
 * container is tapped. The adapter owns mClubs; callers hand in lists whose elements are added to
 * it.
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
import com.lormeren.xingka.ui.chat.team.activity.ClubTeamNativeActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendClubAdapter extends RecyclerView.Adapter<RecommendClubAdapter.ItemViewHolder> {
    private List<RecommendClub> mClubs = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    public RecommendClubAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecommendClubAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches rows itself.
        View itemView = mInflater.inflate(R.layout.adapter_club, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecommendClubAdapter.ItemViewHolder holder, int position) {
        final RecommendClub clubInfo = mClubs.get(position);
        holder.clubName.setText(clubInfo.getName());
        holder.clubIntro.setText(clubInfo.getIntro());
        Uri imageUri =  Uri.parse(clubInfo.getLogo());
        holder.clubImage.setImageURI(imageUri);
        // A new listener is set on every bind and replaces the one from the row's previous club,
        // so a recycled row always opens the club it currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClubTeamNativeActivity.launch(mContext, clubInfo.getTeamID());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mClubs.size();
    }


    /**
     * Replaces rather than appends: old items are cleared first, then all of data is added. An
     * empty list empties the adapter, and a null list makes addAll throw.
     */
    public void updata(List<RecommendClub> data) {
        if (mClubs != null) {
            mClubs.clear();
        }
        mClubs.addAll(data);
        notifyDataSetChanged();
    }


    static class  ItemViewHolder extends  RecyclerView.ViewHolder {
        @BindView(R.id.item_recommend_club)
        ViewGroup container;
        @BindView(R.id.club_image)
        ImageView clubImage;
        @BindView(R.id.club_name)
        TextView clubName;
        @BindView(R.id.club_intro)
        TextView clubIntro;

        /**
         * The annotated fields are bound to views inside itemView at construction, so every holder
         * is ready before onBindViewHolder uses it.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
