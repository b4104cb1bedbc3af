/*
 * Loads the current account's videos page by page for a paging list controller: refresh asks for
 * page 1 and loadMore for the page after the last one that succeeded. Every request parameter is
 * passed through Security.aesEncrypt before the Retrofit call is queued. The asynchronous callback
 * then updates the page counters and hands either the video list or an error to the sender.
 * hasMore reads those counters, so it is false until a response has set the page count.
 */
package com.lormeren.xingka.ui.trackway.datasource;

import com.orhanobut.logger.Logger;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.RetrofitRequestHandle;
import com.lormeren.xingka.api.model.UserVideo;
import com.lormeren.xingka.api.model.UserVideoRepo;
import com.lormeren.xingka.utils.Security;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * My视频列表数据加载（Pgaer:1开始）
 */
public class MyVideoDataSource implements IAsyncDataSource<List<UserVideo>> {
    private static final int DEFAULT_PER_PAGE = 10;

    private String mCurrentAccount;
    private String mIsHidden;

    private int mMaxPage = 0;
    private int mPage;
    private int mPerPage = DEFAULT_PER_PAGE;

    public MyVideoDataSource(String currentAccount, String isHidden) {

        this.mCurrentAccount = currentAccount;
        this.mIsHidden = isHidden;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<UserVideo>> sender) throws Exception {// 下拉加载最新
        return loadUserVideos(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<UserVideo>> sender) throws Exception {
        return loadUserVideos(sender, mPage + 1);
    }

    @Override
    public boolean hasMore() {
        return mPage < mMaxPage;
    }

    private RequestHandle loadUserVideos(final ResponseSender<List<UserVideo>> sender, final int page) throws Exception {
        Logger.d("---> 刷新 " + page + " / " + mMaxPage);

        String sAccount = Security.aesEncrypt(mCurrentAccount);
        String sIsHidden = Security.aesEncrypt(mIsHidden);
        String sPage = Security.aesEncrypt(String.valueOf(page));
        String sPerPage = Security.aesEncrypt(String.valueOf(mPerPage));

        Call<UserVideoRepo> call = ApiModule.apiService_1().myVideo(
                sAccount,
                sIsHidden,
                sPage,
                sPerPage
        );
        call.enqueue(new Callback<UserVideoRepo>() {

            @Override
            public void onResponse(Call<UserVideoRepo> call, Response<UserVideoRepo> response) {
                UserVideoRepo repo = response.body();
                if (repo == null) {
                    // A response without a body goes down the same error path as a network
                    // failure.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Ceiling division: 25 records at 10 per page give (25 + 9) / 10 = 3 pages, and 0
                // records give 0, so hasMore turns false. This runs before the success check, so
                // it updates even when the server reports an error.
                mMaxPage = (repo.getRecordCount() + mPerPage - 1) / mPerPage;
                if (repo.isSuccess()) {
                    // The page advances only on success, so after an error the next loadMore asks
                    // for the same page again.
                    mPage = page;
                    sender.sendData(repo.getUserVideoList());
                } else {
                    sender.sendError(new Exception(repo.getMsg()));
                }
            }

            @Override
            public void onFailure(Call<UserVideoRepo> call, Throwable t) {
                sender.sendError(new Exception(t));
            }
        });
        return new RetrofitRequestHandle(call);

    }

}
