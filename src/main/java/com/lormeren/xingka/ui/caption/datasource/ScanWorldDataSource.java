/*
 * Loads a paged video feed from getVideoMain, filtered by account, a friends-only flag, a tag and
 * a timestamp. Paging works as in the other data sources: refresh loads page 1, loadMore loads the
 * current page plus one, and hasMore checks against a page count computed from the record count. A
 * page-1 load replaces the stored timestamp with the current time, and later pages reuse that
 * value. A response that fails or has no items is reported as an empty list rather than as an
 * error. Only transport failures reach sendError.
 */
package com.lormeren.xingka.ui.caption.datasource;

import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.RetrofitRequestHandle;
import com.lormeren.xingka.api.XKApiService;
import com.lormeren.xingka.api.model.VideoInfo;
import com.lormeren.xingka.api.model.VideoInfoList;
import com.lormeren.xingka.utils.Security;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanWorldDataSource implements IAsyncDataSource<List<VideoInfo>> {

    private int mMaxPage = 0;
    /**
     * Starts from the page given to the constructor, so a loadMore issued before any refresh
     * requests that page plus one.
     */
    private int mCurrentPage = 1;
    private List<VideoInfo> mainMessageBeen = new ArrayList<>();

    private String mCurrentAccount;
    private String mOnlyFriends;
    private String mTimeStamp;
    /**
     * The tag filter is public, so it can be changed from outside; the next request encrypts its
     * current value.
     */
    public String mTagID;
    /**
     * Kept as a string because it is sent as-is, and it is parsed as an integer only when the page
     * count is computed.
     */
    private String mPerpage;

    public ScanWorldDataSource(String mCurrentAccount,String mOnlyFriends,String mTimeStamp,String mTagID,String mPage,String mPerpage){
        this.mCurrentAccount = mCurrentAccount;
        this.mOnlyFriends = mOnlyFriends;
        this.mTimeStamp = mTimeStamp;
        this.mTagID = mTagID;
        this.mPerpage = mPerpage;
        // Throws NumberFormatException if the page string is not a decimal integer.
        this.mCurrentPage = Integer.parseInt(mPage);
    }

    @Override
    public boolean hasMore() {
        return mCurrentPage < mMaxPage ;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<VideoInfo>> responseSender) throws Exception {
        return loadData(responseSender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<VideoInfo>> responseSender) throws Exception {
        return loadData(responseSender, mCurrentPage + 1);
    }


    private RequestHandle loadData(final ResponseSender<List<VideoInfo>> sender, final int page){

        String mMAccount = Security.aesEncrypt(mCurrentAccount);
        String mOnlyFriends = Security.aesEncrypt(this.mOnlyFriends);
        String mTagID = Security.aesEncrypt(this.mTagID);
        String mPage = Security.aesEncrypt(String.valueOf(page));
        String mPer_page = Security.aesEncrypt(this.mPerpage);

        // Only a page-1 load takes a fresh time. A loadMore sends the time of the last page-1
        // load, or the constructor's timestamp if no page-1 load has happened.
        if (page == 1) {
            SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.mTimeStamp = localSimpleDateFormat.format(new Date());
        }
        String mTimeStamp = Security.aesEncrypt(this.mTimeStamp);

        XKApiService apiService = ApiModule.apiService_1();
        Call<VideoInfoList> videoMain = apiService.getVideoMain(mMAccount, mOnlyFriends, mTimeStamp, mTagID, mPage, mPer_page);
        videoMain.enqueue(new Callback<VideoInfoList>() {
            @Override
            public void onResponse(Call<VideoInfoList> call, Response<VideoInfoList> response) {
                if (response!= null) {
                    VideoInfoList videoInfoList = response.body();
                    if (videoInfoList != null && videoInfoList.isSuccess() && videoInfoList.getMainMessage().size() > 0){
                        // The same ceiling division as elsewhere: a page size of "10" and 25
                        // records give (25 + 9) / 10 = 3 pages. The division fails if the page
                        // size is "0".
                        mMaxPage = (videoInfoList.getRecordCount() + Integer.parseInt(mPerpage) - 1) / Integer.parseInt(mPerpage);
                        mCurrentPage = page;
                        if (mainMessageBeen != null) {
                            mainMessageBeen.clear();
                        }
                        mainMessageBeen.addAll(videoInfoList.getMainMessage());
                        sender.sendData(mainMessageBeen);
                    }else{
                        if(mainMessageBeen != null)
                            mainMessageBeen.clear();
                        sender.sendData(mainMessageBeen);

                    }
                }

            }

            @Override
            public void onFailure(Call<VideoInfoList> call, Throwable t) {
                sender.sendError(new Exception(t));
            }
        });

        return new RetrofitRequestHandle(videoMain);
    }


}
