/*
 * Adapter for SectionItem rows that can be reordered by dragging a handle and removed by a
 * horizontal swipe. It implements both the drag and the swipe contracts of the advrecyclerview
 * library. During a drag the library calls onCheckCanStartDrag and onMoveItem. During a swipe it
 * calls onGetSwipeReactionType, onSetSwipeBackground and then onSwipeItem, whose returned action
 * performs the removal. Items live in the caller's list, which both moves and removals change in
 * place, and getItemId gives both features the stable ids they track rows by.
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
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionRemoveItem;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder;
import com.orhanobut.logger.Logger;
import com.lormeren.xingka.R;
import com.lormeren.xingka.entity.SectionItem;
import com.lormeren.xingka.utils.ViewUtils;

import java.util.List;

/**
 * @Description: 长按拖动，右滑删除图说 适配器
 */

public class SectionDraggableSwipeableAdapter extends RecyclerView.Adapter<SectionDraggableSwipeableAdapter.ItemViewHolder>
        implements SwipeableItemAdapter<SectionDraggableSwipeableAdapter.ItemViewHolder>, DraggableItemAdapter<SectionDraggableSwipeableAdapter.ItemViewHolder> {

    private EventListener mEventListener;
    /**
     * Applied to every row and to its swipeable container in onBindViewHolder; while a field is
     * null, that view is given a null listener.
     */
    private View.OnClickListener mItemViewOnClickListener;
    private View.OnClickListener mSwipeableViewContainerOnClickListener;

    private List<SectionItem> mSectionItems;

    /**
     * The library slides the view returned by getSwipeableContainerView, here mContainer, while
     * the background set on itemView by onSetSwipeBackground shows behind it.
     */
    public static class ItemViewHolder extends AbstractDraggableSwipeableItemViewHolder {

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

        @Override
        public View getSwipeableContainerView() {
            return mContainer;
        }
    }

    interface Swipeable extends SwipeableItemConstants {
    }

    public interface EventListener {
        void onItemRemoved(int position);

        void onItemViewClicked(View v, boolean pinned);
    }

    public SectionDraggableSwipeableAdapter(List<SectionItem> sectionItems) {
        mSectionItems = sectionItems;

        // DraggableItemAdapter and SwipeableItemAdapter require stable ID, and also
        // have to implement the getItemId() method appropriately.
        setHasStableIds(true);
    }

    /**
     * Copies into the existing list rather than swapping the reference, keeping the constructor's
     * list shared with the adapter.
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

        holder.itemView.setOnClickListener(mItemViewOnClickListener);
        holder.mContainer.setOnClickListener(mSwipeableViewContainerOnClickListener);

        if (position == 0) {
            holder.timelineTop.setVisibility(View.INVISIBLE);
        } else {
            holder.timelineTop.setVisibility(View.VISIBLE);
        }

        // The first row hides its top connector and the last row hides its bottom one, so the
        // timeline ends at the list edges. Recycled holders need the explicit VISIBLE branches.
        if (position == (mSectionItems.size() - 1)) {
            holder.timelineBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.timelineBottom.setVisibility(View.VISIBLE);
        }

        // set text
        holder.mTextView.setText("第" + String.valueOf(item.getId() + 1) + "段图说");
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

        // Converts the itemView-relative touch into container coordinates, rounding the
        // translation to the nearest pixel, before hit-testing the handle.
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

        // This adapter has no move callback, so a move only updates the list and the view.
        if (fromPosition == toPosition) {
            return;
        }

        // Remove-then-insert shifts the items in between by one. Example: moving 2 to 0 in [A, B,
        // C] gives [C, A, B].
        final SectionItem item = mSectionItems.remove(fromPosition);

        mSectionItems.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public SwipeResultAction onSwipeItem(ItemViewHolder holder, int position, int result) {
        // Only a cancelled swipe returns the default action, which keeps the item. A right swipe
        // and any other result, including a left swipe, build SwipeRightResultAction, which
        // deletes the item at this position.
        switch (result) {
            // disable background change
            case SwipeableItemConstants.RESULT_CANCELED:
                return new SwipeResultActionDefault();

            // remove item
            case SwipeableItemConstants.RESULT_SWIPED_RIGHT:

                return new SwipeRightResultAction(this, position);

            default:
                return new SwipeRightResultAction(this, position);
        }
    }

    @Override
    public int onGetSwipeReactionType(ItemViewHolder holder, int position, int x, int y) {
        // Both horizontal directions are allowed, so left swipes reach the default branch of
        // onSwipeItem.
        return SwipeableItemConstants.REACTION_CAN_SWIPE_BOTH_H;
    }

    @Override
    public void onSetSwipeBackground(ItemViewHolder holder, int position, int type) {
        Logger.d("--> type = " + type);
        // bgRes stays 0 for any other type, such as a left-swipe background, and
        // setBackgroundResource(0) clears the row background.
        int bgRes = 0;
        switch (type) {
            case SwipeableItemConstants.DRAWABLE_SWIPE_NEUTRAL_BACKGROUND:
                bgRes = R.drawable.bg_swipe_item_neutral;
                break;
            case SwipeableItemConstants.DRAWABLE_SWIPE_RIGHT_BACKGROUND:
                bgRes = R.drawable.bg_swipe_item_right;
                break;
        }

        holder.itemView.setBackgroundResource(bgRes);
    }

    //删除某一项
    private class SwipeRightResultAction extends SwipeResultActionRemoveItem {
        /**
         * Captures the adapter and the position the swipe finished on; the removal in
         * onPerformAction uses this position.
         */
        private SectionDraggableSwipeableAdapter adapter;
        private int position;

        public SwipeRightResultAction(SectionDraggableSwipeableAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }


        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            // Runs after the superclass action. It drops the item from the shared list and rebinds
            // every row, so the timeline ends move to the new first and last rows.
            adapter.mSectionItems.remove(position);
            adapter.notifyDataSetChanged();
        }
    }


}
