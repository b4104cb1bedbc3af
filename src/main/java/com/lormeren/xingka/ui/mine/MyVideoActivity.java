/*
 * Lists the current user's videos with pull-to-refresh. MVCSwipeRefreshHelper drives
 * MyVideoDataSource, built from the user's account and "1", and passes each page it gets to
 * VideoAdapter, which holds the rows collected so far. Tapping a row opens ScanWorldDetailActivity
 * for that video and its owner's account.
 */
package com.lormeren.xingka.ui.mine;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.xingka.Global;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.UserVideo;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.caption.ScanWorldDetailActivity;
import com.lormeren.xingka.ui.caption.adapter.ScanWorldListAdapter;
import com.lormeren.xingka.ui.trackway.datasource.MyVideoDataSource;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的视频: the user's videos, newest first, page by page; a tap opens one.
 */
public class MyVideoActivity extends BaseActivity {
    private MVCHelper<List<UserVideo>> mMvcHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_topic_list);
        ((TextView) findViewById(R.id.tv_title)).setText("我的视频");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        mMvcHelper = new MVCSwipeRefreshHelper<>((SwipeRefreshLayout) findViewById(R.id.refresh_layout));
        mMvcHelper.setDataSource(new MyVideoDataSource(String.valueOf(currentUser.getAccount()), "1"));
        mMvcHelper.setAdapter(new VideoAdapter());
        // Starts the first load immediately instead of waiting for the user to pull.
        mMvcHelper.refresh();
    }

    @Override
    protected void onDestroy() {
        mMvcHelper.destory();
        super.onDestroy();
    }

    private class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataAdapter<List<UserVideo>> {
        /**
         * Holds the rows from every page loaded so far; notifyDataChanged is the only place that
         * changes it.
         */
        private final List<UserVideo> videos = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated item_my_collect row. Its child views are looked up again on every bind.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_my_collect, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cover URL is VIDEO_HOST, then the video guid, then a fixed vframe query. The
            // title line adds Global.dayToNow of the number parsed from characters 6 through 18 of
            // getAddTime. Those 13 characters must all be digits, or parseLong throws.
            UserVideo video = videos.get(position);
            ((SimpleDraweeView) holder.itemView.findViewById(R.id.sdv_cover)).setImageURI(
                    Uri.parse(String.format(ScanWorldListAdapter.VIDEO_HOST + "%s?vframe/jpg/offset/1/w/1024", video.getVideoGuid())));
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(video.getTitle() + "  "
                    + Global.dayToNow(Long.parseLong(video.getAddTime().substring(6, 19))));
            // The listener is set again on every bind, so a recycled row opens the video now bound
            // to it and not an earlier one.
            holder.itemView.setOnClickListener(v -> ScanWorldDetailActivity.launch(MyVideoActivity.this, video.getV_Guid(), String.valueOf(video.getAccount())));
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        public void notifyDataChanged(List<UserVideo> data, boolean isRefresh) {
            // A refresh replaces the list, while a load-more appends to it, so pages stay in the
            // order they arrived.
            if (isRefresh) {
                videos.clear();
            }
            videos.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public List<UserVideo> getData() {
            return videos;
        }

        @Override
        public boolean isEmpty() {
            return videos.isEmpty();
        }
    }
}
