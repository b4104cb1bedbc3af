/*
 * Loads the comments of one photo topic page by page for a shizhefei MVC list, using an
 * asynchronous Retrofit call. refresh asks for page 1, loadMore asks for the page after the last
 * one that loaded successfully, and hasMore compares that page with a page count derived from the
 * server's record count. Both page fields change only inside the success callback, so a failed
 * request leaves paging where it was. Every successful response replaces the contents of one
 * shared list, and that same list is handed to the sender, so the sender receives only the latest
 * page rather than an accumulation.
 */
package com.lormeren.xingka.ui.caption.datasource;

import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.RetrofitRequestHandle;
import com.lormeren.xingka.api.model.CommentItem;
import com.lormeren.xingka.api.model.CommentRepo;
import com.lormeren.xingka.utils.Security;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 说说评论数据源
 */

public class PhotoTopicCommentsDataSource implements IAsyncDataSource<List<CommentItem>> {

    /**
     * Page count from the last successful response; while it is 0, hasMore is false.
     */
    private int mMaxPage = 0;
    /**
     * Last page that loaded successfully; it starts at 0, so a loadMore before any success
     * requests page 1.
     */
    private int mPage;
    private int mPerPage = DEFAULT_PER_PAGE;

    private static final int DEFAULT_PER_PAGE = 20;

    private String mAccount;
    private String mPGuid;
    private String mAuthor;

    private List<CommentItem> mCommentItems = new ArrayList<>();

    public PhotoTopicCommentsDataSource(String account, String pGuid, String author) {
        mAccount = account;
        mPGuid = pGuid;
        mAuthor = author;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<CommentItem>> responseSender) throws Exception {
        // Page numbers are 1-based.
        return loadComments(responseSender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<CommentItem>> responseSender) throws Exception {
        return loadComments(responseSender, mPage + 1);
    }

    @Override
    public boolean hasMore() {

        return mPage < mMaxPage;
    }

    private RequestHandle loadComments(final ResponseSender<List<CommentItem>> sender, final int page) throws Exception {

        // Every request parameter, including the page number and page size, goes through
        // Security.aesEncrypt before the call.
        String account = Security.aesEncrypt(mAccount);
        String pGuid = Security.aesEncrypt(mPGuid);
        String author = Security.aesEncrypt(mAuthor);
        String pageNum = Security.aesEncrypt(String.valueOf(page));
        String pageSize = Security.aesEncrypt(String.valueOf(mPerPage));

        Call<CommentRepo> commentRepoCall = ApiModule.apiService_1().photoTopicDetailOnlyCPages(account, pGuid, author, pageNum, pageSize);
        commentRepoCall.enqueue(new Callback<CommentRepo>() {
            @Override
            public void onResponse(Call<CommentRepo> call, Response<CommentRepo> response) {

                CommentRepo body = response.body();
                if (body != null && body.isSuccess()) {
                    mPage = page;
                    // Ceiling division: 45 records at 20 per page gives (45 + 19) / 20 = 3 pages,
                    // and 0 records gives 0 pages.
                    mMaxPage = (body.getRecordCount() + mPerPage - 1) / mPerPage;

                    // The list is cleared rather than recreated, so any holder of the reference
                    // previously sent sees it change.
                    if (mCommentItems != null) {
                        mCommentItems.clear();
                    }

                    mCommentItems.addAll(body.getCommentItemList());
                    sender.sendData(mCommentItems);
                } else {
                    // On a non-2xx reply Retrofit's body() is null, so the error message is empty.
                    sender.sendError(new Exception(body == null ? "" : body.getMsg()));
                }

            }

            @Override
            public void onFailure(Call<CommentRepo> call, Throwable t) {
                sender.sendError(new Exception(t));
            }
        });

        return new RetrofitRequestHandle(commentRepoCall);
    }
}
