/*
 * Lists the user's collected items in a grid driven by MVCUltraHelper. The helper asks
 * CollectionSource for pages and passes each page to CollectionAdapter through notifyDataChanged,
 * while the pull layout starts refreshes. The adapter's items list is the list the grid shows and
 * the one the click handler reads. An item's type picks both the form of its cover URL and the
 * detail screen it opens. The helper is refreshed on every resume and destroyed with the view.
 */
package com.lormeren.xingka.ui.trackway.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.RetrofitRequestHandle;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.CollectionItem;
import com.lormeren.xingka.api.model.CollectionRepo;
import com.lormeren.xingka.ui.caption.PhotoTopicDetailActivity;
import com.lormeren.xingka.ui.caption.ScanWorldDetailActivity;
import com.lormeren.xingka.ui.caption.adapter.ScanWorldListAdapter;
import com.lormeren.xingka.ui.trackway.TrackwayDetailActivity;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.GridViewWithHeaderAndFooter;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的收藏: the photo stories, travel posts and videos the user collected, newest first, a grid pulled down to
 * refresh; a tap opens one.
 */
public class MyCollectFragment extends Fragment {
    /**
     * Items per page, also the divisor for the page count.
     */
    private static final int PER_PAGE = 18;
    /**
     * Type codes as CollectionItem reports them; any other code is treated as a video.
     */
    private static final int TYPE_PHOTO_TOPIC = 1;
    private static final int TYPE_TRAVEL_TOGETHER = 2;

    PtrClassicFrameLayout mRefreshLayout;
    GridViewWithHeaderAndFooter mGridView;

    private MVCHelper<List<CollectionItem>> mMvcHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collect, container, false);
        ButterKnife.bind(this, view);
        CollectionAdapter adapter = new CollectionAdapter();
        mGridView.setAdapter(adapter);
        // position is read straight from adapter.items.
        mGridView.setOnItemClickListener((parent, item, position, id) -> open(adapter.items.get(position)));
        mMvcHelper = new MVCUltraHelper<>(mRefreshLayout);
        // The data source needs the signed-in account, read once here.
        mMvcHelper.setDataSource(new CollectionSource(String.valueOf(AccountInfo.getInstance().loadAccount().getAccount())));
        mMvcHelper.setAdapter(adapter);
        return view;
    }

    /** Each time the user comes back to the list (from a post deleted or no longer collected), what the server holds. */
    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreateView on first show, so this call does the first load as
        // well.
        mMvcHelper.refresh();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the helper built in onCreateView, which builds a new one each time the view
        // is recreated.
        mMvcHelper.destory();
        super.onDestroyView();
    }

    private void open(CollectionItem item) {
        String author = String.valueOf(item.getAccount());
        // Type 1 opens a photo story, 2 a travel post, and anything else the video detail.
        if (item.getType() == TYPE_PHOTO_TOPIC) {
            PhotoTopicDetailActivity.launch(getActivity(), item.getGuid(), author);
        } else if (item.getType() == TYPE_TRAVEL_TOGETHER) {
            TrackwayDetailActivity.launch(getActivity(), item.getGuid(), author);
        } else {
            ScanWorldDetailActivity.launch(getActivity(), item.getGuid(), author);
        }
    }

    private class CollectionAdapter extends BaseAdapter implements IDataAdapter<List<CollectionItem>> {
        final List<CollectionItem> items = new ArrayList<>();

        @Override
        public void notifyDataChanged(List<CollectionItem> data, boolean isRefresh) {
            // A refresh replaces the list; a further page appends to it.
            if (isRefresh) {
                items.clear();
            }
            items.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public List<CollectionItem> getData() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = convertView != null ? convertView : LayoutInflater.from(getActivity()).inflate(R.layout.item_my_collect, parent, false);
            CollectionItem item = items.get(position);
            // For photo stories and travel posts the cover is an image key, turned into a cover
            // URL; for other types it is a video key, turned into a frame URL under VIDEO_HOST.
            String cover = item.getType() == TYPE_PHOTO_TOPIC || item.getType() == TYPE_TRAVEL_TOGETHER
                    ? QiniuHelper.getTopicCoverWithKey(item.getCover())
                    : String.format(ScanWorldListAdapter.VIDEO_HOST + "%s?vframe/jpg/offset/1/w/1024", item.getCover());
            ((SimpleDraweeView) cell.findViewById(R.id.sdv_cover)).setImageURI(item.getCover() == null ? null : Uri.parse(cover));
            ((TextView) cell.findViewById(R.id.tv_title)).setText(item.getTitle());
            return cell;
        }
    }

    /** The user's collections, PER_PAGE a page from page 1. */
    private static class CollectionSource implements IAsyncDataSource<List<CollectionItem>> {
        private final String mAccount;
        /**
         * The last page loaded; 0 until the first success, so hasMore is false before then.
         */
        private int mPage;
        private int mMaxPage;

        CollectionSource(String account) {
            mAccount = account;
        }

        @Override
        public RequestHandle refresh(ResponseSender<List<CollectionItem>> sender) {
            return load(sender, 1);
        }

        @Override
        public RequestHandle loadMore(ResponseSender<List<CollectionItem>> sender) {
            // Asks for the page after the last one that succeeded.
            return load(sender, mPage + 1);
        }

        @Override
        public boolean hasMore() {
            // True while pages remain, e.g. after page 2 of 3.
            return mPage < mMaxPage;
        }

        /**
         * Fetches one page and hands its items, or an error, to sender.
         */
        private RequestHandle load(ResponseSender<List<CollectionItem>> sender, int page) {
            Call<CollectionRepo> call = ApiModule.apiService_1().myCollection(Security.aesEncrypt(mAccount),
                    Security.aesEncrypt(String.valueOf(page)), Security.aesEncrypt(String.valueOf(PER_PAGE)));
            call.enqueue(new Callback<CollectionRepo>() {
                @Override
                public void onResponse(Call<CollectionRepo> call, Response<CollectionRepo> response) {
                    CollectionRepo repo = response.body();
                    if (repo == null || !repo.isSuccess()) {
                        // A missing body gives an empty message; a server-side failure passes its
                        // msg.
                        sender.sendError(new Exception(repo == null ? "" : repo.getMsg()));
                        return;
                    }
                    // Page state moves only on success, so a failed load-more asks for the same
                    // page again.
                    mPage = page;
                    // A ceiling division: 37 records give (37 + 17) / 18 = 3 pages.
                    mMaxPage = (repo.getRecordCount() + PER_PAGE - 1) / PER_PAGE;
                    sender.sendData(repo.getCollectionList());
                }

                @Override
                public void onFailure(Call<CollectionRepo> call, Throwable t) {
                    sender.sendError(new Exception(t));
                }
            });
            // Wraps the call as the RequestHandle the helper expects.
            return new RetrofitRequestHandle(call);
        }
    }
}
