/*
 * Loads the official video list page by page, with a fixed page size of 20 and no filters apart
 * from the account. Unlike ScanWorldDataSource, every load, including loadMore, stamps the request
 * with the current time. Each response falls into one of three outcomes: items present replace the
 * shared list and advance the page, a null or unsuccessful body becomes an error carrying the
 * server message, and a successful but empty body sends an empty list. The page counters change
 * only in the first outcome, so hasMore keeps its earlier answer after an error or an empty page.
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

public class ScanworldOfficaDataSource implements IAsyncDataSource<List<VideoInfo>> {

    private String mCurrentAccount;
    private int mMaxPage = 0;
    private int mCurrentPage = 1;
    /**
     * A fixed page size that is sent to the server and also used as the divisor for the page
     * count.
     */
    private int mPerpage = 20;

    private String mTimeStamp;

    private List<VideoInfo> mainMessageBeen = new ArrayList<>();


    public ScanworldOfficaDataSource(String mCurrentAccount) {
        this.mCurrentAccount = mCurrentAccount;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<VideoInfo>> responseSender) throws Exception {
        return loadData(responseSender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<VideoInfo>> responseSender) throws Exception {
        return loadData(responseSender, mCurrentPage + 1);
    }

    @Override
    public boolean hasMore() {
        return mCurrentPage < mMaxPage ;
    }

    private RequestHandle loadData(final ResponseSender<List<VideoInfo>> sender, final int page) {

        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Uses the device's local time and default time zone, and it is regenerated on every
        // request rather than only on page 1.
        this.mTimeStamp = localSimpleDateFormat.format(new Date());

        String mAccount = Security.aesEncrypt(this.mCurrentAccount);
        String mPage = Security.aesEncrypt(String.valueOf(page));
        String mPer_page = Security.aesEncrypt(String.valueOf(this.mPerpage));
        String mTimeSTamp = Security.aesEncrypt(this.mTimeStamp);

        XKApiService apiService = ApiModule.apiService_1();
        Call<VideoInfoList> videoMain = apiService.getVideoOfficialList(mAccount, mTimeSTamp, mPage, mPer_page);
        videoMain.enqueue(new Callback<VideoInfoList>() {
            @Override
            public void onResponse(Call<VideoInfoList> call, Response<VideoInfoList> response) {
                VideoInfoList body = response.body();
                if(body!= null && body.isSuccess() && body.getMainMessage().size() > 0){
                    // Ceiling division: 41 records at 20 per page gives (41 + 19) / 20 = 3 pages.
                    mMaxPage = (body.getRecordCount() + mPerpage - 1) / mPerpage;
                    mCurrentPage = page;

                    if (mainMessageBeen != null) {
                        mainMessageBeen.clear();
                    }
                    mainMessageBeen.addAll(body.getMainMessage());
                    sender.sendData(mainMessageBeen);
                } else if (body == null || !body.isSuccess()) {
                    sender.sendError(new Exception(body == null ? "" : body.getMsg()));
                }else{
                    if (mainMessageBeen != null) {
                        mainMessageBeen.clear();
                    }
                    sender.sendData(mainMessageBeen);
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
