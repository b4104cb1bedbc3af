// Stand-in for FlexAdapter (ajalt; not served here): a RecyclerView adapter over items that make and bind their own
// views and say the grid cells they span. An item that allows it is dragged (after a long press) over items of its
// own kind; the listener hears once, on the drop, the positions it came from and went to.
package com.github.ajalt.flexadapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class FlexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ItemDraggedListener {
        void onItemDragged(FlexAdapterItem item, int fromPosition, int toPosition);
    }

    private final List<FlexAdapterItem> items = new ArrayList<>();
    private ItemDraggedListener draggedListener;
    private final ItemTouchHelper touchHelper = new ItemTouchHelper(new DragCallback());

    public void resetItems(List<? extends FlexAdapterItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void notifyItemChanged(FlexAdapterItem item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void setItemDraggedListener(ItemDraggedListener listener) {
        draggedListener = listener;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position).getSpan();
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutRes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (FlexAdapterItem item : items) {
            if (item.getLayoutRes() == viewType) {
                return item.createViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
            }
        }
        throw new IllegalStateException("no item of layout " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position).bindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    private class DragCallback extends ItemTouchHelper.Callback {
        private int from = -1;
        private int to = -1;

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            int position = holder.getAdapterPosition();
            return position < 0 ? 0 : makeMovementFlags(items.get(position).getDragDirs(), 0);
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return items.get(target.getAdapterPosition()).getClass() == items.get(current.getAdapterPosition()).getClass();
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            int fromPosition = current.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            if (from < 0) {
                from = fromPosition;
            }
            to = toPosition;
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            super.clearView(recyclerView, holder);
            if (from >= 0 && from != to && draggedListener != null) {
                draggedListener.onItemDragged(items.get(to), from, to);
            }
            from = -1;
            to = -1;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        }
    }
}
