/*
 * Lists one account's photo stories page by page with pull-to-refresh. MVCSwipeRefreshHelper asks
 * PhotoTopicsDataSource for the first or the next page and passes the results to
 * CaptionListAdapter. The data source remembers the last page it loaded and the page count worked
 * out from the server's record count, and hasMore compares the two. The viewer is always the
 * signed-in user; the account whose stories are listed comes from the launch extra.
 */
package com.lormeren.xingka.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.RetrofitRequestHandle;
import com.lormeren.xingka.api.model.OfficialPhotoTopicTypeRepo;
import com.lormeren.xingka.api.model.PhotoTopic;
import com.lormeren.xingka.api.model.PhotoTopicList;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.caption.adapter.CaptionListAdapter;
import com.lormeren.xingka.utils.Security;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 图说列表: an account's photo stories (the official account's, under a kind of the square; or the user's own),
 * newest first, page by page.
 */
public class OfficalPhotoTopicListActivity extends BaseActivity {
    private static final String KEY_ACCOUNT = "ACCOUNT";
    private static final String KEY_TYPE = "TYPE";
    /**
     * Page size, sent with every request and used to work out the page count.
     */
    private static final int PER_PAGE = 10;

    private MVCHelper<List<PhotoTopic>> mMvcHelper;

    public static void launch(Context context, String account, OfficialPhotoTopicTypeRepo.OfficialPhotoTopicType type) {
        Intent intent = new Intent(context, OfficalPhotoTopicListActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_topic_list);
        OfficialPhotoTopicTypeRepo.OfficialPhotoTopicType type =
                (OfficialPhotoTopicTypeRepo.OfficialPhotoTopicType) getIntent().getSerializableExtra(KEY_TYPE);
        ((TextView) findViewById(R.id.tv_title)).setText(type == null ? "图说" : type.getTitle());
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        mMvcHelper = new MVCSwipeRefreshHelper<>((SwipeRefreshLayout) findViewById(R.id.refresh_layout));
        // The first argument is the signed-in viewer, the second the account whose stories are
        // listed, as passed to launch.
        mMvcHelper.setDataSource(new PhotoTopicsDataSource(String.valueOf(currentUser.getAccount()), getIntent().getStringExtra(KEY_ACCOUNT)));
        mMvcHelper.setAdapter(new CaptionListAdapter(this, String.valueOf(currentUser.getAccount())));
        mMvcHelper.refresh();
    }

    @Override
    protected void onDestroy() {
        mMvcHelper.destory();
        super.onDestroy();
    }

    /** The account's photo stories as the viewer sees them, PER_PAGE a page from page 1. */
    private static class PhotoTopicsDataSource implements IAsyncDataSource<List<PhotoTopic>> {
        private final String mViewer;
        private final String mAccount;
        /**
         * mPage is the last page loaded successfully, 0 before any load. mMaxPage is the page
         * count from the latest successful response. Both change only inside onResponse, after a
         * successful reply.
         */
        private int mPage;
        private int mMaxPage;

        PhotoTopicsDataSource(String viewer, String account) {
            mViewer = viewer;
            mAccount = account;
        }

        @Override
        public RequestHandle refresh(ResponseSender<List<PhotoTopic>> sender) {
            return load(sender, 1);
        }

        @Override
        public RequestHandle loadMore(ResponseSender<List<PhotoTopic>> sender) {
            // Asks for the page after the last one loaded. A failed load leaves mPage unchanged,
            // so the next loadMore asks for the same page again.
            return load(sender, mPage + 1);
        }

        @Override
        public boolean hasMore() {
            // Both fields start at 0, so hasMore is false until a load succeeds.
            return mPage < mMaxPage;
        }

        private RequestHandle load(ResponseSender<List<PhotoTopic>> sender, int page) {
            // Viewer, account, page number and page size are each turned into a string and
            // encrypted with Security.aesEncrypt before sending.
            Call<PhotoTopicList> call = ApiModule.apiService_1().getPhotoTopicList(Security.aesEncrypt(mViewer), Security.aesEncrypt(mAccount),
                    Security.aesEncrypt(String.valueOf(page)), Security.aesEncrypt(String.valueOf(PER_PAGE)));
            call.enqueue(new Callback<PhotoTopicList>() {
                @Override
                public void onResponse(Call<PhotoTopicList> call, Response<PhotoTopicList> response) {
                    PhotoTopicList repo = response.body();
                    // A missing body, as Retrofit gives for a non-2xx response, or a reply that
                    // reports failure is sent as an error. The error carries the server message,
                    // or an empty message when there is no body. The page fields stay as they were
                    // in both cases.
                    if (repo == null || !repo.isSuccess()) {
                        sender.sendError(new Exception(repo == null ? "" : repo.getMsg()));
                        return;
                    }
                    mPage = page;
                    // This is ceiling division. With 25 records and PER_PAGE 10, (25+9)/10 gives 3
                    // pages; 20 records give 2, and 0 records give 0, so hasMore turns false.
                    mMaxPage = (repo.getRecordCount() + PER_PAGE - 1) / PER_PAGE;
                    sender.sendData(repo.getPhotoTopicList());
                }

                @Override
                public void onFailure(Call<PhotoTopicList> call, Throwable t) {
                    sender.sendError(new Exception(t));
                }
            });
            // The enqueued call is returned wrapped in RetrofitRequestHandle, the RequestHandle
            // type the helper expects.
            return new RetrofitRequestHandle(call);
        }
    }
}
