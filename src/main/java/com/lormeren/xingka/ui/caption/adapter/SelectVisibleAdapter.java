/*
 * Single-choice list of VisibleInfo options, each row showing a title, an optional intro and a
 * check box. mSelectedItem holds the chosen position. A click on a row or its check box stores the
 * new position, rebinds every row so only that row shows checked, and then forwards the click to
 * an optional AdapterView.OnItemClickListener.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormeren.android.ui.widget.SmoothCheckBox;
import com.lormeren.xingka.R;
import com.lormeren.xingka.entity.VisibleInfo;

import java.util.List;

public class SelectVisibleAdapter extends RecyclerView.Adapter<SelectVisibleAdapter.ItemViewHolder> {

    private List<VisibleInfo> visibleInfoList;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * -1 matches no position, so no row is checked; the constructor overwrites it with the
     * caller's initial selection.
     */
    private int mSelectedItem = -1;


    public SelectVisibleAdapter(List<VisibleInfo> infos, int selecteItem) {
        this.visibleInfoList = infos;
        this.mSelectedItem = selecteItem;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_visible, parent, false);

        return new ItemViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        VisibleInfo info = visibleInfoList.get(position);
        // Any exception while filling the row is printed and swallowed, leaving the row with
        // whatever was set before the failure.
        try {
            holder.setDataToView(info, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return visibleInfoList.size();
    }

    public void onItemHolderClick(ItemViewHolder holder) {
        if (onItemClickListener != null) {
            // The parent argument is null; the id comes from the holder, and this adapter does not
            // override getItemId.
            onItemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
        }
    }


     /**
      * A non-static inner class, so onClick reads and writes the enclosing adapter's mSelectedItem
      * and list directly.
      */
     class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        TextView titleText;
        @BindView(R.id.tv_intro)
        TextView introText;
        @BindView(R.id.checkedView)
        SmoothCheckBox checkedView;

         private SelectVisibleAdapter mAdapter;

        public ItemViewHolder(View itemView,SelectVisibleAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            checkedView.setOnClickListener(this);
        }

        public void setDataToView(VisibleInfo info, final int position) throws Exception {
            // Only the row at mSelectedItem is checked; every other row is explicitly unchecked,
            // clearing state left by recycling.
            checkedView.setChecked(position == mSelectedItem, false);
            titleText.setText(info.getTitle());
            // A null or empty intro hides the intro view with GONE, so the row shrinks to just the
            // title.
            if (!TextUtils.isEmpty(info.getIntro())){
                introText.setText(info.getIntro());
                introText.setVisibility(View.VISIBLE);
            }else {
                introText.setVisibility(View.GONE);
            }
        }
        @Override
        public void onClick(View v) {
            mSelectedItem = getAdapterPosition();
            // Every row is refreshed, not just the old and new choice, because the earlier
            // selection is not kept separately. Example: choosing row 2 after row 0 rebinds both,
            // unchecking 0 and checking 2.
            notifyItemRangeChanged(0, visibleInfoList.size());
            mAdapter.onItemHolderClick(this);
        }


    }

}
