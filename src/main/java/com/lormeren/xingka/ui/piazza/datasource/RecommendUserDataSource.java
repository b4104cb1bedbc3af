/*
 * Loads recommended users in pages of 20 for the shizhefei MVC helper. refresh starts from page 1,
 * loadMore asks for mPage + 1, and hasMore stays true while the last successful page is below the
 * server-derived page count. Each request parameter is encrypted with Security.aesEncrypt, and the
 * Retrofit call runs asynchronously. Its callback updates the paging fields and answers through
 * the ResponseSender, while the caller gets a handle that wraps the call.
 */
package com.lormeren.xingka.ui.piazza.datasource;

import com.orhanobut.logger.Logger;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.RetrofitRequestHandle;
import com.lormeren.xingka.api.model.RecommendUserInfo;
import com.lormeren.xingka.api.model.RecommendUserRepo;
import com.lormeren.xingka.utils.Security;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendUserDataSource implements IAsyncDataSource<List<RecommendUserInfo>> {

    /**
     * Total pages from the most recent response body; 0 until then.
     */
    private int mMaxPage = 0;
    /**
     * Page number of the last successful load, which the next loadMore builds on.
     */
    private int mPage;
    private int mPerPage = 20;

    private List<RecommendUserInfo> recommendUserInfos = new ArrayList<>();

    private String mCurrentAccount;

    public RecommendUserDataSource(String account) {
        mCurrentAccount = account;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<RecommendUserInfo>> sender) throws Exception {
        return loadData(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<RecommendUserInfo>> sender) throws Exception {
        return loadData(sender, mPage + 1);
    }

    @Override
    public boolean hasMore() {
        return mPage < mMaxPage;
    }


    private RequestHandle loadData(final ResponseSender<List<RecommendUserInfo>> sender, final int page) throws Exception {
        Logger.d("---> 刷新 " + page + " / " + mMaxPage);

        String sAccount = Security.aesEncrypt(mCurrentAccount);
        String sPage = Security.aesEncrypt(String.valueOf(page));
        String sPerPage = Security.aesEncrypt(String.valueOf(mPerPage));

        Call<RecommendUserRepo> call = ApiModule.apiService_1().getRecommendUser(sAccount, sPage, sPerPage);

        call.enqueue(new Callback<RecommendUserRepo>() {
            @Override
            public void onResponse(Call<RecommendUserRepo> call, Response<RecommendUserRepo> response) {
                RecommendUserRepo repo = response.body();

                // return empty
                if (repo == null) {
                    sender.sendData(new ArrayList<RecommendUserInfo>());
                    // A response with no body counts as an empty page and leaves mPage and
                    // mMaxPage untouched.
                    return;
                }

                // For example, 20 records gives (20 + 19) / 20 = 1 page, so hasMore turns false
                // after page 1, and 0 records gives 0 pages.
                mMaxPage = (repo.getRecordCount() + mPerPage - 1) / mPerPage;

                if (repo.isSuccess()) {
                    mPage = page;
                    // The same list instance is cleared and refilled on each success, so it holds
                    // only the newest page.
                    if (recommendUserInfos != null) {
                        recommendUserInfos.clear();
                    }
                    recommendUserInfos.addAll(repo.getRecommendInfo());
                    sender.sendData(recommendUserInfos);
                } else {
                    sender.sendError(new Exception(repo.getMsg()));
                }
            }

            @Override
            public void onFailure(Call<RecommendUserRepo> call, Throwable t) {
                // Network or parsing failures are passed on as an error, and the page counters
                // keep their values.
                sender.sendError(new Exception(t));
            }
        });

        return new RetrofitRequestHandle(call);

    }

}
