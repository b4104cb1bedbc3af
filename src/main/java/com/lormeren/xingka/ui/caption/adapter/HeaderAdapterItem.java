/*
 * Fills the header row of the photo-story editor grid from its fields and wires its views to
 * PhotoTopicReleaseActivity. The title text calls editTitle, the change-cover text calls
 * changeCover and the music text calls addMusic. The cover and music are read from the public
 * fields on each bind, so once the activity changes imgPath or musicName, a rebind shows the new
 * values.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.ajalt.flexadapter.FlexAdapterItem;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ui.caption.PhotoTopicReleaseActivity;

import java.io.File;

/**
 * 图说头部: the cover, the title and the music of the photo story being composed; each opens its editor.
 */
public class HeaderAdapterItem extends FlexAdapterItem<HeaderAdapterItem.ViewHolder> {
    private final PhotoTopicReleaseActivity activity;
    private final String title;
    private final int span;
    /**
     * Local file path of the cover, loaded centre-cropped with Glide.
     */
    public String imgPath;
    /**
     * Empty or null means no music is chosen, and the row then offers to add one.
     */
    public String musicName;

    public HeaderAdapterItem(PhotoTopicReleaseActivity activity, String title, String coverPath, int span) {
        this.activity = activity;
        this.title = title;
        this.imgPath = coverPath;
        this.span = span;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_release_header;
    }

    @Override
    public int getSpan() {
        return span;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        Glide.with(activity).load(new File(imgPath)).centerCrop().into(holder.cover);
        holder.title.setText(title);
        // Both texts start with the {xk-music} token; a chosen name replaces the 添加背景音乐 prompt.
        holder.music.setText(TextUtils.isEmpty(musicName) ? "{xk-music} 添加背景音乐" : "{xk-music} " + musicName);
        // Each handler receives the tapped View.
        holder.title.setOnClickListener(activity::editTitle);
        holder.changeCover.setOnClickListener(activity::changeCover);
        holder.music.setOnClickListener(activity::addMusic);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView changeCover;
        final TextView music;

        ViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            changeCover = (TextView) itemView.findViewById(R.id.tv_change_cover);
            music = (TextView) itemView.findViewById(R.id.tv_music);
        }
    }
}
