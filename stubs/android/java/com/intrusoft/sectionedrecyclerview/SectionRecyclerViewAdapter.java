// Stand-in for intrusoft's SectionedRecyclerView (not served here): a list of sections, each its header then its
// items, read from the list of sections the adapter was given as that list stands.
package com.intrusoft.sectionedrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class SectionRecyclerViewAdapter<S extends Section<C>, C, SVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SECTION = 0;
    private static final int CHILD = 1;
    protected final Context context;
    private final List<S> sections;

    public SectionRecyclerViewAdapter(Context context, List<S> sections) {
        this.context = context;
        this.sections = sections;
    }

    public abstract SVH onCreateSectionViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindSectionViewHolder(SVH holder, int sectionPosition, S section);

    public abstract void onBindChildViewHolder(CVH holder, int sectionPosition, int childPosition, C child);

    public void insertNewSection(S section) {
        sections.add(section);
        notifyDataSetChanged();
    }

    /** The section of the position, and the item in it (-1: its header). */
    private int[] locate(int position) {
        for (int section = 0; ; section++) {
            int size = 1 + sections.get(section).getChildItems().size();
            if (position < size) {
                return new int[]{section, position - 1};
            }
            position -= size;
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (S section : sections) {
            count += 1 + section.getChildItems().size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? SECTION : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == SECTION ? onCreateSectionViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        S section = sections.get(at[0]);
        if (at[1] < 0) {
            onBindSectionViewHolder((SVH) holder, at[0], section);
        } else {
            onBindChildViewHolder((CVH) holder, at[0], at[1], section.getChildItems().get(at[1]));
        }
    }
}
