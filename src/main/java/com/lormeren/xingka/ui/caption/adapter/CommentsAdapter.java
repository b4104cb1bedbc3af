/*
 * Puts an optional header view at position 0 and the comments after it. One
 * CommentListForScanAdapter builds and binds every comment row, and it shares this adapter's own
 * comment list. Pages arrive through notifyDataChanged: a refresh replaces the list and any other
 * page appends to it.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lormeren.xingka.api.model.CommentItem;
import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论: a header, then the comments with their replies (the rows of the detail screens' comment list), page by page.
 */
public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataAdapter<List<CommentItem>> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COMMENT = 1;
    private final List<CommentItem> mComments = new ArrayList<>();
    private View mHeader;
    private CommentListForScanAdapter mRows;

    public void addHeader(View header) {
        mHeader = header;
    }

    @Override
    public int getItemViewType(int position) {
        return mHeader != null && position == 0 ? TYPE_HEADER : TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mRows == null) {
            // Made on the first holder, when a Context is at hand; it is given mComments itself,
            // so later pages reach it without copying.
            mRows = new CommentListForScanAdapter(parent.getContext(), mComments, null, null, 2);
        }
        // Calling getView with index 0 here only supplies an inflated row; onBindViewHolder
        // overwrites its content.
        View view = viewType == TYPE_HEADER ? mHeader : mRows.getView(0, null, parent);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_COMMENT) {
            // Positions count the header, so one is taken off: with a header, position 3 binds
            // comment 2.
            mRows.getView(position - (mHeader == null ? 0 : 1), holder.itemView, (ViewGroup) holder.itemView.getParent());
        }
    }

    @Override
    public int getItemCount() {
        // With a header, 5 comments give 6 items.
        return mComments.size() + (mHeader == null ? 0 : 1);
    }

    /** A refresh shows its page in place of the comments; a further page adds its own (the source reuses its list). */
    @Override
    public void notifyDataChanged(List<CommentItem> data, boolean isRefresh) {
        if (isRefresh) {
            mComments.clear();
        }
        mComments.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<CommentItem> getData() {
        return mComments;
    }

    @Override
    public boolean isEmpty() {
        return mComments.isEmpty();
    }
}
