/*
 * Feeds a RecyclerView with image rows built from a list of strings. Each row is sized from the
 * screen width and loads its picture either from a remote key or from a local file path, depending
 * on type. ButterKnife binds the holder's views, and one click listener shared by all rows learns
 * the clicked position from the outer view's tag.
 */
package com.lormeren.xingka.ui.trackway.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.QiniuHelper;

import java.util.List;

public class TrackwayImageAdapterRv extends RecyclerView.Adapter<TrackwayImageAdapterRv.ImageViewHolder> {

    private LayoutInflater mInflater;
    private List<String> mData;
    private int type;
    private View.OnClickListener mListener;

    public TrackwayImageAdapterRv(Context context, List<String> data, int type, View.OnClickListener onClickListener) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        this.type = type;
        this.mListener = onClickListener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_trackway_swipe_content_view, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Three thumbnails share the width left after 145dp. For example, at a 1080px screen where
        // 145dp is 435px, the width is (1080 - 435) / 3 = 215 and the height is 215 * 3 / 4 = 161
        // by integer division.
        int pictureWidth = (AppUtility.getScreenWidth() - AppUtility.dip2px(145.0F)) / 3;

        ViewGroup.LayoutParams params = holder.imageView1.getLayoutParams();
        params.width = pictureWidth;
        params.height = pictureWidth * 3 / 4;
        holder.imageView1.setLayoutParams(params);
        holder.imageView1.setTag(R.id.image_tag,position);
        if (type == 1) {// 七牛远程图片
            String imageUrl = QiniuHelper.getTopicCoverWithKey(mData.get(position));
            holder.imageView1.setImageURI(Uri.parse(imageUrl));
        } else {
            String image = String.format("%s%s","file:///",mData.get(position));
            holder.imageView1.setImageURI(image);
        }

        // The right-side view shows only on the last row, and only when there are more than three
        // entries.
        if (mData.size() > 3 && position == mData.size() - 1) {
            holder.viewRight.setVisibility(View.VISIBLE);
        } else {
            holder.viewRight.setVisibility(View.GONE);
        }
        if (null != mListener) {
            // The shared listener finds which row was clicked from this position tag.
            holder.outer.setTag(position);
            holder.outer.setOnClickListener(mListener);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image1)
        SimpleDraweeView imageView1;
        @BindView(R.id.view_right)
        View viewRight;
        @BindView(R.id.item_trackway_swipe_outer)
        View outer;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
