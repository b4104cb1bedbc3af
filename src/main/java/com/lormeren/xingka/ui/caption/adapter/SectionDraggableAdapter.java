/*
 * RecyclerView adapter for a drag-reorderable list of SectionItem rows drawn as a vertical
 * timeline. It keeps the caller's list itself, so moves in onMoveItem and replacements in
 * setSectionItems change that same list object. During a drag the library asks onCheckCanStartDrag
 * whether the touch is on the handle, then calls onMoveItem as the row moves. The optional
 * EventListener hears both row clicks and moves. Stable ids from SectionItem.getId let the library
 * follow each row while its position shifts.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.orhanobut.logger.Logger;
import com.lormeren.xingka.R;
import com.lormeren.xingka.entity.SectionItem;
import com.lormeren.xingka.utils.ViewUtils;

import java.util.List;

public class SectionDraggableAdapter extends RecyclerView.Adapter<SectionDraggableAdapter.ItemViewHolder>
        implements DraggableItemAdapter<SectionDraggableAdapter.ItemViewHolder> {

    /**
     * Optional and set through setmEventListener; while null, onBindViewHolder attaches no click
     * handler and moves are not reported.
     */
    private EventListener mEventListener;
    private List<SectionItem> mSectionItems;

    public static class ItemViewHolder extends AbstractDraggableItemViewHolder {
        @BindView(R.id.container)
        FrameLayout mContainer;
        @BindView(R.id.drag_handle)
        ImageView mDragHandle;
        @BindView(android.R.id.text1)
        TextView mTextView;
        @BindView(R.id.timeline_top)
        View timelineTop;
        @BindView(R.id.timeline_bottom)
        View timelineBottom;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private interface Draggable extends DraggableItemConstants {
    }

    public interface EventListener {
        void onItemViewClicked(View v, int position);

        void onMoveItem(int fromPosition, int toPosition);
    }

    public SectionDraggableAdapter(List<SectionItem> sectionItems) {
        mSectionItems = sectionItems;
        // The drag library tracks rows by id while positions change, so ids must be stable;
        // getItemId supplies them.
        setHasStableIds(true);
    }

    /**
     * Copies into the existing list instead of swapping the reference, so the list given to the
     * constructor stays shared with the adapter.
     */
    public void setSectionItems(List<SectionItem> sectionItems) {
        mSectionItems.clear();
        mSectionItems.addAll(sectionItems);
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        return mSectionItems.get(position).getId();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_section_draggable, parent, false);

        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        SectionItem item = mSectionItems.get(position);

        if (mEventListener != null) {
            // The lambda captures the position at bind time, so a click reports the position the
            // row had when it was last bound.
            holder.itemView.setOnClickListener(v -> mEventListener.onItemViewClicked(v, position));
        }

        // Hiding the top connector on the first row and the bottom one on the last makes the
        // timeline start and end at the list edges; a single item hides both. The VISIBLE branches
        // are needed because recycled holders keep their earlier visibility.
        if (position == 0) {
            holder.timelineTop.setVisibility(View.INVISIBLE);
        } else {
            holder.timelineTop.setVisibility(View.VISIBLE);
        }

        if (position == (mSectionItems.size() - 1)) {
            holder.timelineBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.timelineBottom.setVisibility(View.VISIBLE);
        }

        // set text
        holder.mTextView.setText("第" + String.valueOf(item.getSort() + 1) + "段图说");
    }

    @Override
    public int getItemCount() {
        return mSectionItems.size();
    }

    @Override
    public boolean onCheckCanStartDrag(ItemViewHolder holder, int position, int x, int y) {
        // x, y --- relative from the itemView's top-left
        final View containerView = holder.mContainer;
        final View dragHandleView = holder.mDragHandle;

        // x and y are relative to itemView, while the handle sits inside the container.
        // Subtracting the container's left and top plus its translation rounded to the nearest
        // pixel converts the touch into container coordinates. Example: left 16 and translationX
        // 3.6 give offsetX 16 + 4 = 20, so a touch at x 50 is tested at 30.
        final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
        final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

        return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ItemViewHolder holder, int position) {
        // no drag-sortable range specified
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        Logger.d("onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")");

        // The listener is told before the early return, so it also hears moves where fromPosition
        // equals toPosition.
        if (mEventListener != null) {
            mEventListener.onMoveItem(fromPosition, toPosition);
        }

        if (fromPosition == toPosition) {
            return;
        }

        // Removing and then inserting shifts every item between the two positions by one. Example:
        // moving 0 to 2 in [A, B, C] gives [B, C, A], which matches what notifyItemMoved tells the
        // view.
        final SectionItem item = mSectionItems.remove(fromPosition);

        mSectionItems.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // A drop is accepted at every position.
        return true;
    }

    public void setmEventListener(EventListener mEventListener) {
        this.mEventListener = mEventListener;
    }
}
