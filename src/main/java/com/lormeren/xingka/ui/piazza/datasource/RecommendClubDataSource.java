/*
 * Loads recommended clubs page by page for the shizhefei MVC helper. refresh requests page 1, and
 * loadMore requests the page after the last successful one. hasMore compares that page with a page
 * count derived from the server's record total. The account, page number and page size each pass
 * through Security.aesEncrypt before the asynchronous Retrofit call. Results and errors go back
 * through the ResponseSender, and the returned handle wraps the call.
 */
package com.lormeren.xingka.ui.piazza.datasource;

import com.orhanobut.logger.Logger;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.RetrofitRequestHandle;
import com.lormeren.xingka.api.model.RecommendClub;
import com.lormeren.xingka.api.model.RecommendClubRepo;
import com.lormeren.xingka.utils.Security;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendClubDataSource implements IAsyncDataSource<List<RecommendClub>> {
    /**
     * Page count from the latest response. It is 0 until a response arrives, so hasMore starts out
     * false.
     */
    private int mMaxPage = 0;
    /**
     * Last page loaded successfully. It is 0 before any load, so a loadMore at that point asks for
     * page 1.
     */
    private int mPage;
    private int mPerPage = 20;

    private List<RecommendClub> data = new ArrayList<>();

    private String mCurrentAccount;

    public RecommendClubDataSource(String account) {
        mCurrentAccount = account;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<RecommendClub>> sender) throws Exception {
        return loadData(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<RecommendClub>> sender) throws
            Exception {
        return loadData(sender, mPage + 1);
    }

    @Override
    public boolean hasMore() {
        return mPage < mMaxPage;
    }

    private RequestHandle loadData(final ResponseSender<List<RecommendClub>> sender, final int page) throws Exception {
        Logger.d("---> 刷新 " + page + " / " + mMaxPage);

        String sAccount = Security.aesEncrypt(mCurrentAccount);
        String sPage = Security.aesEncrypt(String.valueOf(page));
        String sPerPage = Security.aesEncrypt(String.valueOf(mPerPage));
        Call<RecommendClubRepo> call = ApiModule.apiService_1().squareRecommendClubList(sAccount, sPage, sPerPage);

        call.enqueue(new Callback<RecommendClubRepo>() {
            @Override
            public void onResponse(Call<RecommendClubRepo> call, Response<RecommendClubRepo> response) {
                RecommendClubRepo repo = response.body();
                // return empty
                if (repo == null) {
                    // A response without a body is sent as an empty page, and mPage and mMaxPage
                    // keep their values.
                    sender.sendData(new ArrayList<RecommendClub>());
                } else {
                    // Ceiling division: 45 records at 20 per page gives (45 + 19) / 20 = 3 pages.
                    // This runs even when isSuccess is false.
                    mMaxPage = (repo.getRecordCount() + mPerPage - 1) / mPerPage;

                    if (repo.isSuccess()) {
                        mPage = page;
                        // The list is cleared on every success, so the sender receives only the
                        // page just loaded; appending earlier pages is left to the adapter.
                        if (data != null) {
                            data.clear();
                        }
                        data.addAll(repo.getRecommendClubList());
                        sender.sendData(data);
                    } else {
                        sender.sendError(new Exception(repo.getMsg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<RecommendClubRepo> call, Throwable t) {
                // Transport or conversion failures arrive here and are wrapped as an error without
                // changing the paging state.
                sender.sendError(new Exception(t));
            }
        });

        return new RetrofitRequestHandle(call);
    }
}
