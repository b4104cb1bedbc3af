/*
 * Finds the nearby entries around the device and shows them on two tabs. On creation the activity
 * shows a waiting panel and starts a one-shot location fix on a worker thread. A successful fix
 * becomes a "longitude,latitude" center for a radius query sent through Retrofit. The first page
 * is fetched, and further pages are appended to the same NearManInfo until the list size reaches
 * the reported count. The combined result and center then go as arguments to two fragments in a
 * view pager linked to a tab layout. A failed fix, a failed request or an empty body hides the
 * waiting panel and shows the error panel.
 */
package com.lormeren.xingka.ui.caption;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;
import com.lormeren.xingka.AppSettings;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.XKApiService;
import com.lormeren.xingka.api.model.NearManInfo;
import com.lormeren.xingka.entity.TabEntity;
import com.lormeren.xingka.ui.caption.adapter.NearManAdapter;
import com.lormeren.xingka.ui.caption.fragment.ListFragment;
import com.lormeren.xingka.ui.caption.fragment.NearFragment;
import com.lormeren.xingka.widget.NearManCustomViewPager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NearManActivity extends AppCompatActivity {
    /**
     * Built only in initFragment, and handed to the pager adapter in setViewpageTab.
     */
    private List<Fragment> fragments;
    private CommonTabLayout tabLayout;
    private NearManCustomViewPager viewpage;
    /**
     * The error and waiting panels, switched through setUI.
     */
    private LinearLayout linearLayoutErr,linearLayoutWait;
    /**
     * Holds the first page's body, and each later page's datas are appended to its list, so it
     * ends up holding every loaded result.
     */
    private NearManInfo allDataBean;
    private String key;
    /**
     * The query parameters are kept as strings and passed unchanged to getNearManInfo.
     */
    private String radius;
    private String center;
    private String limit;
    private String tableid;
    /**
     * Page number of the second request; the first request always asks for page "1".
     */
    private int pageNum;

    /**
     * Filled from mTitles in setViewpageTab, one entry per title.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab order matches the fragment order: index 0 is NearFragment and index 1 is ListFragment.
     */
    private String[] mTitles = {"附近", "列表"};
    //声明定位回调监听器
    public AMapLocationListener mLocationListener=new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null fix changes nothing, so the waiting panel stays visible.
            if (aMapLocation!=null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //定位成功回调信息，设置相关消息
                    double latitude = aMapLocation.getLatitude();//获取纬度
                    double longitude = aMapLocation.getLongitude();//获取经度
                    mLocationClient.stopLocation();//定位成功后停止定位
                    // Longitude comes first: a fix at latitude 39.9, longitude 116.4 gives
                    // "116.4,39.9".
                    center = longitude+","+latitude;
                    Logger.i("定位成功"+longitude+"..."+latitude);
                    initData();
                } else {
                    setUI(linearLayoutWait,View.GONE);
                    setUI(linearLayoutErr,View.VISIBLE);
                }
            }

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is fixed before the layout is set up.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearman);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);//设置窗口为半透明格式
        tabLayout= (CommonTabLayout) findViewById(R.id.nearman_tab);
        viewpage= (NearManCustomViewPager) findViewById(R.id.nearman_viewpage);

        Button btBack= (Button) findViewById(R.id.back_nearman);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linearLayoutErr= (LinearLayout) findViewById(R.id.nearman_error);
        // Starting state: the error panel is hidden and the waiting panel is shown until the data
        // or an error arrives.
        linearLayoutErr.setVisibility(View.GONE);
        linearLayoutWait= (LinearLayout) findViewById(R.id.nearman_wait);
        linearLayoutWait.setVisibility(View.VISIBLE);

        key="YOUR_AMAP_KEY";
        tableid="YOUR_AMAP_TABLE_ID";
        radius="50000";
        limit="100";
        // Starts at 2 because initData() without arguments already loads page 1.
        pageNum=2;

        // The location client is created and started off the UI thread, and its result arrives
        // through mLocationListener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initLocation();
            }
        }).start();
    }


    /**
     * Builds a new Retrofit instance on every call, so each apiService() call also creates a new
     * service.
     */
    public static Retrofit initRetrofit() {
     return   new Retrofit.Builder()
             .baseUrl(AppSettings.getAmapCloudUrl())
             .addConverterFactory(GsonConverterFactory.create())
             .build();
    }

    public static XKApiService apiService() {
     return   initRetrofit().create(XKApiService.class);
    }


    private void initData() {
        // Loads page 1 and then decides from the reported count whether more pages are needed.
        Call<NearManInfo> call = apiService().getNearManInfo(key, tableid, center,radius,limit,"1");
        call.enqueue(new Callback<NearManInfo>() {
            @Override
            public void onResponse(Call<NearManInfo> call, Response<NearManInfo> response) {
                // For an unsuccessful HTTP response Retrofit gives a null body, which leads to the
                // error panel below.
                if (response!=null) {
                    allDataBean = response.body();
                    if (allDataBean != null) {
                            // getCount is parsed as a decimal string. Example: with count "250"
                            // and limit 100, page 1 holds 100 items, so page 2 is requested.
                            if (Integer.parseInt(allDataBean.getCount())>allDataBean.getDatas().size()) {//总数大于已加载的个数
                                initData(String.valueOf(pageNum));
                            }else {
                                initFragment(allDataBean, center);
                            }

                    } else {
                        setUI(linearLayoutWait, View.GONE);
                        setUI(linearLayoutErr, View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFailure(Call<NearManInfo> call, Throwable t) {
                setUI(linearLayoutWait,View.GONE);
                setUI(linearLayoutErr,View.VISIBLE);
            }
        });
    }

    //加载指定页的数据，并追加到已有数据
    private void initData(String pageNum) {
        // This pageNum parameter hides the field of the same name, and only the parameter is used
        // here.
        Call<NearManInfo> call = apiService().getNearManInfo(key, tableid, center,radius,limit,pageNum);
        call.enqueue(new Callback<NearManInfo>() {
            @Override
            public void onResponse(Call<NearManInfo> call, Response<NearManInfo> response) {
                if (response!=null) {
                    NearManInfo bean = response.body();
                    if (bean != null) {
                        // Appends into the first page's list, so allDataBean must already be set,
                        // as it is when this is reached from the first request.
                        allDataBean.getDatas().addAll(bean.getDatas());
                        // Continuing the example: page 2 brings the total to 200 < 250, so page 3
                        // is requested; that brings it to 250 and the fragments are built.
                        if (Integer.parseInt(allDataBean.getCount())>allDataBean.getDatas().size()) {//总数大于已加载的个数
                                // Each next page number comes from the current one, so the field
                                // pageNum is read only once.
                                int newNum=Integer.parseInt(pageNum)+1;
                                initData("" + newNum);
                        } else {
                            initFragment(allDataBean, center);
                        }
                    } else {
                        setUI(linearLayoutWait, View.GONE);
                        setUI(linearLayoutErr, View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFailure(Call<NearManInfo> call, Throwable t) {
                setUI(linearLayoutWait,View.GONE);
                setUI(linearLayoutErr,View.VISIBLE);
            }
        });
    }


    private void initFragment(NearManInfo result,String center) {
        if (result==null){
            setUI(linearLayoutWait,View.GONE);
            setUI(linearLayoutErr,View.VISIBLE);
        }else {
            fragments = new ArrayList<>();
            NearFragment nearFragment = new NearFragment();
            ListFragment listFragment = new ListFragment();
            Bundle bundle = new Bundle();
            // Both fragments receive the same Bundle, holding the full result and the center
            // string.
            bundle.putParcelable("NearmanBean", result);
            bundle.putString("NearmanCenter", center);
            nearFragment.setArguments(bundle);
            listFragment.setArguments(bundle);
            fragments.add(nearFragment);
            fragments.add(listFragment);
            // View changes are posted to the UI thread, since initFragment is reached from network
            // callbacks.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setViewpageTab();
                    linearLayoutWait.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void setViewpageTab() {
        NearManAdapter adapter=new NearManAdapter(getSupportFragmentManager(),fragments);
        viewpage.setAdapter(adapter);
        // A limit of 2 keeps both pages alive while the other one is shown.
        viewpage.setOffscreenPageLimit(2);
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the selected tab in step when the user swipes the pager.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        for (int i=0;i<mTitles.length;i++){
            mTabEntities.add(new TabEntity(mTitles[i],0,0));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position==0){
                    // Passing false switches pages without the smooth scroll animation.
                    viewpage.setCurrentItem(0,false);
                }else if (position==1){
                    viewpage.setCurrentItem(1,false);
               }
            }

            @Override
            public void onTabReselect(final int position) {

            }
        });
    }

    /**
     * 工具方法设置控件状态是否可见
     * @param view
     * @param state
     */
    public void setUI(final LinearLayout view, final int state){
        // Posting to the UI thread lets this be called from the location and network callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(state);
            }
        });
    }

    /**
     * Both stay null until initLocation runs on the worker thread.
     */
    public AMapLocationClientOption mLocationOption=null;
    public AMapLocationClient mLocationClient=null;

    @Override
    protected void onDestroy() {
        // The check covers an activity destroyed before the worker thread has created the client.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Starts a single fix whose result goes to mLocationListener.
     */
    public void initLocation(){
        //初始化client
        mLocationClient=new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption=new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置不主动刷新WIFI
        mLocationOption.setWifiActiveScan(false);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


}
