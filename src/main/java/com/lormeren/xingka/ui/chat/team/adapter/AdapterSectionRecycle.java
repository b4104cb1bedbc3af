/*
 * Shows a sectioned list of team kinds: each SectionHeader becomes a plain text title row and each
 * TeamSmallType child becomes an inflated row with icon, title and description. The base
 * SectionRecyclerViewAdapter walks the sections, asks for section and child holders, and then
 * binds each one with the section or child it belongs to. A tap on a child row is handed to the
 * listener set by setOnItemClick.
 */
package com.lormeren.xingka.ui.chat.team.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.TeamSmallType;
import com.lormeren.xingka.event.OnItemClick;
import com.lormeren.xingka.ui.chat.team.viewholder.ChildViewHolder;
import com.lormeren.xingka.ui.chat.team.viewholder.SectionHeader;

import java.util.List;

/**
 * 群类型: each section's title, then its kinds of team (icon, title, description); a tap on a kind tells the listener.
 */
public class AdapterSectionRecycle extends SectionRecyclerViewAdapter<SectionHeader, TeamSmallType, AdapterSectionRecycle.SectionViewHolder, ChildViewHolder> {
    /**
     * Receives child taps; it must be set before any child row is tapped, because the click
     * handler calls it directly.
     */
    private OnItemClick mOnItemClick;

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SectionViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }

    public AdapterSectionRecycle(Context context, List<SectionHeader> sections) {
        super(context, sections);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    public SectionViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
        // The section title is built in code rather than inflated, so its look comes only from
        // this TextView and the padding below.
        TextView title = new TextView(context);
        title.setPadding(32, 24, 32, 12);
        return new SectionViewHolder(title);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ChildViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_team_type, parent, false));
    }

    @Override
    public void onBindSectionViewHolder(SectionViewHolder holder, int sectionPosition, SectionHeader section) {
        holder.title.setText(section.getSectionText());
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int sectionPosition, int childPosition, TeamSmallType child) {
        holder.name.setText(child.getTitle());
        holder.desc.setText(child.getDesc());
        holder.avatar.setImageURI(child.getIcon());
        // childPosition is the index within its own section, not within the whole list; for
        // example, the second kind of the third section reports 1.
        holder.item.setOnClickListener(v -> mOnItemClick.onItemChildClick(holder.item, childPosition, child));
    }
}
