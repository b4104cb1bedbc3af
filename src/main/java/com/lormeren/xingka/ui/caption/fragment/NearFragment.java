/*
 * Shows nearby users as clustered avatar markers on an AMap map centred on the current user, whose
 * position and neighbour list come from the fragment arguments. onCreateView sets up the map and
 * its listeners, then initData starts asynchronous Glide avatar loads for the user's own marker
 * and for each neighbour; every finished load calls resetMarks, which groups the filtered marker
 * options into grid clusters and redraws the map. markerList and allAccountList are filled in
 * step, so onMarkerClick can map a tapped marker to its accounts and open either one profile or a
 * popup list. The sex buttons refilter the options, and the hide button changes the user's
 * visibility on the server before redrawing.
 */
package com.lormeren.xingka.ui.caption.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.lormeren.xingka.AppSettings;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.NearManInfo;
import com.lormeren.xingka.api.model.User;
import com.lormeren.xingka.api.model.UserStateInfo;
import com.lormeren.xingka.ui.mine.UserProfileActivity;
import com.lormeren.xingka.utils.NearManUtils;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.MarkerClusterXK;
import com.lormeren.xingka.widget.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearFragment extends Fragment implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMapLoadedListener,AMap.OnCameraChangeListener{
    /**
     * Every avatar URL is built as PREFIX + image key + SUFFIX, for the map markers and for the
     * popup list rows alike.
     */
    private static final String SUFFIX = "_thumbnail96";//旋卡修改头像地址标识
    private final String PREFIX = AppSettings.getFileUrl();//旋卡修改头像地址标识
    /**
     * These sex codes are compared with DatasBean.getSex in addOthers, and as the strings "1" and
     * "2" with marker snippets in setMarkShow; ALL turns the filter off.
     */
    private static final int SEX_MAN = 1;//男
    private static final int SEX_WOMAN = 2;//女
    private static final int ALL = -1;//都显示
    private View contentView;//布局
    private Context mContext;
    private MapView mMapView = null;
    private AMap aMap = null;
    /**
     * Neighbours from the arguments; onMarkerClick also searches this list by account to fill the
     * popup.
     */
    private List<NearManInfo.DatasBean> datas;
    /**
     * Markers drawn by the last resetMarks, index-aligned with allAccountList: entry i of one
     * belongs to entry i of the other.
     */
    private List<Marker> markerList;
    private List<NearManInfo.DatasBean> datasPopupWindow;
    /**
     * Every neighbour option whose avatar load has finished, in completion order;
     * markerOptionsListAssortment holds the subset that passes the current sex filter, and that
     * subset is what resetMarks clusters.
     */
    private ArrayList<MarkerOptions> markerOptionsList;
    private ArrayList<MarkerOptions> markerOptionsListAssortment;
    private ArrayList<ArrayList<String>> allAccountList;
    private int gridSize = 100;
    /**
     * Stays null until the user's own avatar load finishes; resetMarks does nothing before then.
     */
    private MarkerOptions myMarkerOption;
    private PopupWindow popupWindow;
    private Button ibAll;
    private Button ibWoman;
    private Button ibNan;
    private Button ibHide;
    private float zoom = 15;
    private String mycenter;
    /**
     * Holds {longitude, latitude} parsed from mycenter, so index 1 is the latitude.
     */
    private Double[] arrMy;
    private Marker markerMe;
    private String urlMe;
    private boolean isSHowMe = true;//false隐身  true显示
    private ProgressHUD progressHUD;
    private String value;
    private User currentUser;
    /**
     * Set while a visibility request is in flight so a second tap cannot start an overlapping
     * request.
     */
    private boolean isUpDateState =false;
    /**
     * Zoom level of the last re-clustering; starting at 0 means the first camera stop at any real
     * zoom triggers one.
     */
    private float oldZoom = 0;//原缩放值
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_nearman_near, container, false);
        mMapView = (MapView) contentView.findViewById(R.id.fragmentnear_map);
        // MapView needs onCreate with the saved state before getMap; the lifecycle overrides below
        // pass on the remaining callbacks.
        mMapView.onCreate(savedInstanceState);
        // Keeps a map that is already stored in the field and fetches one only when none is set
        // yet.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        UiSettings uiSettings=aMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setZoomPosition(1);
        // The loading message stays up until resetMarks first runs with the own marker ready,
        // which dismisses it.
        progressHUD = new ProgressHUD();
        progressHUD.showLoadingMessage(getActivity(), "正在加载地图,请稍后...", false);
        // Runs after aMap is set, so the avatar callbacks started in initData can redraw through
        // resetMarks.
        initData();
        return contentView;
    }


    private void initData() {
        mContext = getActivity();
        datas = new ArrayList<>();
        markerList = new ArrayList<>();
        datasPopupWindow = new ArrayList<>();
        markerOptionsList = new ArrayList<>();
        markerOptionsListAssortment = new ArrayList<>();
        allAccountList = new ArrayList<>();
        ibAll = (Button) contentView.findViewById(R.id.bt_all);
        ibWoman = (Button) contentView.findViewById(R.id.bt_woman);
        ibNan = (Button) contentView.findViewById(R.id.bt_man);
        ibHide = (Button) contentView.findViewById(R.id.bt_hide);
        ibAll.setOnClickListener(this);
        ibWoman.setOnClickListener(this);
        ibNan.setOnClickListener(this);
        ibHide.setOnClickListener(this);
        //初始化数据
        currentUser = AccountInfo.getInstance().loadAccount();
        String avatarKey = currentUser.getAvatar();
       // A mapID of -1 means hidden and any other value means shown; hide() writes 1 or -1 back.
       if (currentUser.getMapID()!=-1){
           isSHowMe =true;
       }else {
           isSHowMe =false;
       }
         if (isSHowMe){
             ibHide.setText("隐身");
         }else {
             ibHide.setText("显示");
         }
        urlMe = PREFIX + avatarKey + SUFFIX;
        // The fragment must be created with an arguments bundle holding the parcelable list and
        // the centre string.
        NearManInfo result = getArguments().getParcelable("NearmanBean");
        mycenter = getArguments().getString("NearmanCenter");
        // If either is missing, no markers are built and arrMy stays null.
        if (result == null || mycenter == null) {
            return;
        }
        // For example "117.2,31.8" gives arrMy {117.2, 31.8}.
        arrMy = stringToDou(mycenter);
        datas = result.getDatas();
        // Both calls only start image loads; markers appear later from the load callbacks.
        addMe();
        addOthers();

    }

    /*
    添加我自己
     */
    private void addMe() {
        // The marker view is inflated here, but it becomes an icon only after the avatar bitmap
        // has been placed into it.
        final View viewMe = View.inflate(mContext, R.layout.mark_icon_me, null);
        final ImageView ivIcon = (ImageView) viewMe.findViewById(R.id.iv_mark_icon_me_head);
        Glide.with(mContext).load(urlMe).asBitmap().centerCrop().into(new BitmapImageViewTarget(ivIcon) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                ivIcon.setImageDrawable(circularBitmapDrawable);
                // LatLng takes latitude first, hence index 1 before index 0.
                LatLng latLng = new LatLng(arrMy[1], arrMy[0]);
                //创建markerOption
                myMarkerOption = new MarkerOptions().position(latLng);
                // fromView renders the view as it looks now, so the circular avatar has to be set
                // first, as done just above.
                myMarkerOption.icon(BitmapDescriptorFactory.fromView(viewMe));
                if (aMap!=null){
                    resetMarks();
                }

            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On a failed load, the default avatar goes through the same path, so the user's
                // marker is still created.
                setResource(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_avatar_default));//没有头像也标出
            }
        });
    }

    /*
    添加其他人
     */
    private void addOthers() {
        // Each neighbour gets its own view and Glide load; an option joins the lists only when its
        // load completes or fails, so markers appear one by one in completion order.
        for (int i = 0; i < datas.size(); i++) {
            final NearManInfo.DatasBean datasBean = datas.get(i);
            Double[] doubles = stringToDou(datas.get(i).get_location());
            //位置
            LatLng latLng = new LatLng(doubles[1], doubles[0]);
            //创建markerOption
             final MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            // The anchor puts the point 18% in from the icon's left edge and at its bottom edge.
            markerOption.anchor(0.18f,1f);
            final View viewOther = View.inflate(mContext, R.layout.mark_icon_only, null);
            //性别
            if (SEX_MAN == datas.get(i).getSex()) {
                viewOther.setBackgroundResource(R.mipmap.mark_icon_man);
            } else if (SEX_WOMAN == datas.get(i).getSex()) {
                viewOther.setBackgroundResource(R.mipmap.mark_icon_woman);
            }


            final TextView tvName = (TextView) viewOther.findViewById(R.id.tv_mark_icon_name);
            final TextView tvDistance = (TextView) viewOther.findViewById(R.id.tv_mark_icon_distance);
            final ImageView iv = (ImageView) viewOther.findViewById(R.id.iv_mark_icon_head);
            tvName.setText(datas.get(i).getNick());
            tvDistance.setText("相距" + NearManUtils.getDistance(datas.get(i).get_distance()));
            String urlOther = PREFIX + datasBean.getImg() + SUFFIX;
            //加载中心圆形图片
            Glide.with(mContext).load(urlOther).asBitmap().centerCrop().into(new BitmapImageViewTarget(iv) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    iv.setImageDrawable(circularBitmapDrawable);
                    markerOption.icon(BitmapDescriptorFactory.fromView(viewOther));
                    // The title carries the account, which onMarkerClick reads for single markers;
                    // the snippet carries the sex as a string, e.g. 2 becomes "2" for setMarkShow.
                    markerOption.title(datasBean.getAccount());
                    markerOption.snippet(datasBean.getSex()+"");
                     markerOptionsList.add(markerOption);
                     markerOptionsListAssortment.add(markerOption);
                    if (aMap!=null){
                        resetMarks();
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    setResource(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_avatar_default));//没有头像也标出
                }
            });
        }
    }

    /*
    重置标记
     */
    public void resetMarks() {
        // Neighbour loads that finish first only pile up options; the own marker's callback later
        // draws them all at once.
        if (myMarkerOption == null) {//自己的标记还没有好
            return;
        }
        progressHUD.dismiss();
        // The projection is taken now, so clusters match the current zoom; onCameraChangeFinish
        // calls this again when the zoom changes.
        Projection projection = aMap.getProjection();
        List<MarkerClusterXK> clustersMarkerXK = new ArrayList<>();
        // Greedy grouping: each option joins the first cluster whose bounds hold its position,
        // otherwise it starts a new one. Example: A starts cluster 1, B inside A's bounds joins
        // it, and C outside starts cluster 2. The result therefore depends on list order.
        for (MarkerOptions mp : markerOptionsListAssortment) {
            if (clustersMarkerXK.size() == 0) {
                clustersMarkerXK.add(new MarkerClusterXK(getActivity(), mp, projection, gridSize));
                continue;
            }
            boolean isIn = false;
            for (MarkerClusterXK cluster : clustersMarkerXK) {
                if (cluster.getBounds().contains(mp.getPosition())) {
                    cluster.addMarker(mp);
                    isIn = true;
                    break;
                }
            }
            if (!isIn) {
                clustersMarkerXK.add(new MarkerClusterXK(getActivity(), mp, projection, gridSize));
            }
        }
        // When visible, the own option joins the first cluster containing it so the count includes
        // the user; if no cluster contains it, it appears only as its own marker.
        if (isSHowMe){
            for (MarkerClusterXK cluster : clustersMarkerXK) {
                if (cluster.getBounds().contains(myMarkerOption.getPosition())) {
                    cluster.addMarker(myMarkerOption);
                    break;
                }
            }
        }
        // clear removes every marker, including the previous own marker, so the own marker is
        // added again on each redraw.
        aMap.clear();
        markerMe = aMap.addMarker(myMarkerOption);
        markerMe.setVisible(isSHowMe);
        // Both lists are cleared together so their indices stay aligned with the markers added
        // below.
        allAccountList.clear();
        markerList.clear();
        for (MarkerClusterXK markerClusterXK : clustersMarkerXK) {
            ArrayList<String> accountList = markerClusterXK.getAccountList();
            ArrayList<MarkerOptions> includeMarkers = markerClusterXK.getincludeMarkers();
            // A cluster holding more than one option gets the aggregate look, and a lone option
            // gets the single look.
            if (includeMarkers.size() > 1) {
                markerClusterXK.setpositionAndIcon("聚合点");
            } else {
                markerClusterXK.setpositionAndIcon("单个");
            }
            Marker marker = aMap.addMarker(markerClusterXK.getOptions());
            markerList.add(marker);
            allAccountList.add(accountList);
        }
    }

    /*
    截取字符串
     */
    public Double[] stringToDou(String s) {
        // Expects "longitude,latitude"; a null input returns a fixed fallback pair, and a
        // non-numeric part makes parseDouble throw NumberFormatException.
        Double[] arr;
        if (s == null) {
            arr = new Double[]{117.284049, 31.826138};
        } else {
            arr = new Double[2];
            String[] split = s.split(",");
            for (int i = 0; i < split.length; i++) {
                arr[i] = Double.parseDouble(split[i]);
            }
        }
        return arr;
    }
    /*
    Mark 点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Linear search for the tapped marker among the cluster markers; the own marker is not in
        // markerList, so tapping it matches nothing.
        for (int i = 0; i < markerList.size(); i++) {
            if (marker.equals(markerList.get(i))&& aMap!=null) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
                // Uses the same index i because allAccountList was filled alongside markerList.
                ArrayList<String> strings = allAccountList.get(i);
                // For a multi-account cluster, each account is looked up in datas to build the
                // popup rows; accounts with no match are skipped.
                if (strings.size() > 1) {
                    datasPopupWindow.clear();
                    for (int j = 0; j < strings.size(); j++) {
                        for (int k = 0; k < datas.size(); k++) {
                            if (TextUtils.equals(datas.get(k).getAccount(), strings.get(j))) {
                                datasPopupWindow.add(datas.get(k));
                                break;
                            }
                        }
                    }
                    showPopupWindow(datasPopupWindow);
                } else {
                    // A single marker opens the profile of the account stored in the tapped
                    // marker's title.
                    Logger.i("Account:"+marker.getTitle().toString());
                    UserProfileActivity.launch(mContext,marker.getTitle().toString(), 1, 0);
                }
            }
        }
        // Returning true reports the click as handled to AMap.
        return true;
    }


    /*
    弹出PopWindow
     */
    private void showPopupWindow(List<NearManInfo.DatasBean> datasToShow) {
        //显示宽度
        int screenWidth = NearFragment.this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = NearFragment.this.getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // The popup spans the screen minus 40dp per side and minus 200dp of height. E.g. a
        // 1080px-wide screen at density 3 gives 1080 - 120*2 = 840px.
        int width = screenWidth - NearManUtils.dp2px(mContext, 40)*2;
        int height = screenHeight - NearManUtils.dp2px(mContext, 200);//显示单个的过长
        // The window and its view are built only on the first call; the adapter keeps the list it
        // was given, which onMarkerClick always passes as datasPopupWindow and refills in place.
        if (popupWindow == null) {
            View contentView = createopupPWindowView(datasToShow);
            popupWindow = new PopupWindow(contentView, width, height, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
        }
        int xoff = NearManUtils.dp2px(mContext, 20);//自定义偏移
        // showAsDropDown places the window below ibAll, so a negative offset of height plus 60dp
        // lifts it above that button.
        int yoff =-height - NearManUtils.dp2px(mContext, 60);//自定义偏移
        popupWindow.showAsDropDown(ibAll, xoff, yoff);
    }

    /*
    创建PopWindow布局
     */
    private View createopupPWindowView(final List<NearManInfo.DatasBean> datas) {
        // The datas parameter here hides the field, so item clicks read from the list that was
        // passed in, not from the full neighbour list.
        View view = View.inflate(mContext, R.layout.popup_listview_shape, null);
        ListView listView = (ListView) view.findViewById(R.id.listview_popue);
        Button btDismiss = (Button) view.findViewById(R.id.bt_popue_listview_shape);
        btDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }

            }
        });
        listView.setAdapter(new MyADapter(datas));
        listView.setVerticalScrollBarEnabled(false);//无滑动指示
        //item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window is not null here, because this list lives only inside it.
                popupWindow.dismiss();
                Logger.i("Account:"+datas.get(position).getAccount());
                UserProfileActivity.launch(mContext,datas.get(position).getAccount(), 1, 0);
            }
        });
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return view;
    }
    /*
    PopupWindow listview Adapter
     */
    private class MyADapter extends BaseAdapter {
        /**
         * Keeps a reference to the caller's list rather than a copy, so refilling that list
         * changes the rows.
         */
        private List<NearManInfo.DatasBean> datas;

        public MyADapter(List<NearManInfo.DatasBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public NearManInfo.DatasBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; row clicks use the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Views are inflated only when no recycled view exists; a recycled view brings its
            // ViewHolder back through the tag.
            if (convertView == null) {
                convertView = View.inflate(NearFragment.this.getContext(), R.layout.near_man_list_item_popue, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_icon = (SimpleDraweeView) convertView.findViewById(R.id.popue_iv_head);
                viewHolder.iv_sex = (ImageView) convertView.findViewById(R.id.popue_iv_sex);
                viewHolder.tv1 = (TextView) convertView.findViewById(R.id.popue_tv_name1);
                viewHolder.tv2 = (TextView) convertView.findViewById(R.id.popue_tv_name2);
                viewHolder.distance = (TextView) convertView.findViewById(R.id.popue_distance);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            NearManInfo.DatasBean data = getItem(position);
            Uri uri = Uri.parse(PREFIX + data.getImg() + SUFFIX);
            //设置用户头像
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    .setRoundingParams(RoundingParams.asCircle())//设为圆角
                    .build();
            viewHolder.iv_icon.setHierarchy(hierarchy);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setTapToRetryEnabled(false)
                    .build();
            viewHolder.iv_icon.setController(controller);
            //性别图标不显示
            viewHolder.iv_sex.setVisibility(View.INVISIBLE);
            //名字
            viewHolder.tv1.setText(data.getNick());
            //城市
            viewHolder.tv2.setText(data.get_city() + " " + data.get_district());
            //距离
            viewHolder.distance.setText(NearManUtils.getDistance(data.get_distance()));
            return convertView;
        }
    }

    //Item的布局
    class ViewHolder {
        SimpleDraweeView iv_icon;
        ImageView iv_sex;
        TextView tv1;
        TextView tv2;
        TextView distance;
    }



    /*
    四个按钮的点击事件
     */
    @Override
    public void onClick(View v) {
        // The all, woman and man buttons refilter and redraw the markers; the hide button starts
        // the visibility toggle.
        switch (v.getId()) {
            case R.id.bt_all:
                setMarkShow(ALL);
                break;
            case R.id.bt_woman:
                setMarkShow(SEX_WOMAN);
                break;
            case R.id.bt_man:
                setMarkShow(SEX_MAN);
                break;
            case R.id.bt_hide:
               hide();
                break;
        }
    }

    /*
    隐藏或者显示
     */
    private void hide() {
        // Only one toggle may run at a time; later taps just show a wait message until the flag is
        // cleared.
        if (isUpDateState){
            NearManUtils.showToast(mContext,"正在更新状态,请稍后...");
        }else {
            isUpDateState =true;
            // The requested state is the opposite of the current one: encrypted "0" to hide while
            // shown, encrypted "1" to show while hidden.
            if (isSHowMe){
                value =  Security.aesEncrypt(String.valueOf(0));
            }else {
                value =  Security.aesEncrypt(String.valueOf(1));
            }
            final String account = Security.aesEncrypt(String.valueOf(currentUser.getAccount()));
            ApiModule.apiService_1().getMap_SetUserState(account, value).enqueue(new Callback<UserStateInfo>() {
                @Override
                public void onResponse(Call<UserStateInfo> call, Response<UserStateInfo> response) {
                    // The local state flips only on a successful reply, and mapID is saved as 1 or
                    // -1 to match the check in initData.
                    if (response.body() != null && response.body().isSuccess()) {
                        isSHowMe = !isSHowMe;
                        if (markerMe!=null){
                            markerMe.setVisible(isSHowMe);
                        }
                        if (isSHowMe) {
                            ibHide.setText("隐身");
                            NearManUtils.showToast(mContext, "显示成功");
                            currentUser.setMapID(1);
                            AccountInfo.getInstance().saveAccount(currentUser);
                        } else {
                            ibHide.setText("显示");
                            NearManUtils.showToast(mContext, "隐身成功");
                            currentUser.setMapID(-1);
                            AccountInfo.getInstance().saveAccount(currentUser);
                        }
                        // Sends the coordinates again, latitude (index 1) before longitude (index
                        // 0), each encrypted.
                        UploadocationInfo(account,Security.aesEncrypt(String.valueOf(arrMy[1])),Security.aesEncrypt(String.valueOf(arrMy[0])));
                        isUpDateState =false;
                        // Redraws so the own marker joins or leaves the clusters according to the
                        // new visibility.
                        resetMarks();
                    } else {
                        upDataStateFailure();
                    }
                }
                @Override
                public void onFailure(Call<UserStateInfo> call, Throwable t) {
                    upDataStateFailure();
                }
            });
        }
    }

    /**
     * isSHowMe is still unchanged on failure, so the message names the action that was attempted;
     * clearing the flag allows another try.
     */
    public void upDataStateFailure(){
        if (isSHowMe) {
            NearManUtils.showToast(mContext, "隐身失败");
        } else {
            NearManUtils.showToast(mContext, "显示失败");
        }
        isUpDateState =false;
    }


    /*
    更新地图标记
     */
    public void setMarkShow(int sex) {
        // The filtered list is rebuilt from the full list each time, matching snippets "1" or "2"
        // set in addOthers; any other code leaves it empty, so only the own marker is drawn.
        markerOptionsListAssortment.clear();
        switch (sex) {
            case ALL:
               for (int i=0;i<markerOptionsList.size();i++){
                   markerOptionsListAssortment.add(markerOptionsList.get(i));
               }
                break;
            case SEX_MAN:
               for (int i=0;i<markerOptionsList.size();i++){
                    if (markerOptionsList.get(i).getSnippet().equals("1")){
                        markerOptionsListAssortment.add(markerOptionsList.get(i));
                    }
               }
                break;
            case SEX_WOMAN:
                for (int i=0;i<markerOptionsList.size();i++){
                    if (markerOptionsList.get(i).getSnippet().equals("2")){
                        markerOptionsListAssortment.add(markerOptionsList.get(i));
                    }
                }
                break;
        }
        resetMarks();
    }


    /*
    地图加载完成监听
     */
    @Override
    public void onMapLoaded() {
        // Centres the camera on the user's own position at the starting zoom, with no tilt and no
        // bearing.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(arrMy[1],arrMy[0]), zoom,0,0)));
    }

    /*
    画面移动发生时
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) { }

    /*
    画面移动完成时
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
         float newZoom = cameraPosition.zoom;
        // Only a zoom change re-clusters; a pan at zoom 15 redraws nothing, but zooming to 16
        // does.
        if (oldZoom!=newZoom){
            oldZoom =newZoom;
            resetMarks();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle override passes its call to the MapView so the map follows the fragment's
        // state.
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    /*
上传坐标
 */
    public void UploadocationInfo(String account, String latitude,String longitude) {
        // The position upload runs in the background and ignores both the reply and any failure.
        Call<UserStateInfo> call = ApiModule.apiService_1().editLastAliveTimeWithCoordinate(account,latitude,longitude);
        call.enqueue(new Callback<UserStateInfo>() {
            @Override
            public void onResponse(Call<UserStateInfo> call, Response<UserStateInfo> response) {
            }
            @Override
            public void onFailure(Call<UserStateInfo> call, Throwable t) {
            }
        });
    }
}
