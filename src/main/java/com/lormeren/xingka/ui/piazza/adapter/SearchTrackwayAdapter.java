/*
 * Fills the rows of a trackway search list. Each row shows the author's avatar, sex icon, display
 * name, official badge and post age, then the post text, title, start date with trip length, route
 * and a horizontal strip of images. getView reuses a recycled row's holder from its tag, so the
 * branches set visibility both ways to clear state left by the previous item. Taps on the text or
 * the row open a detail screen through openDetail. Tapping an image first records a reading
 * through addReadingRecord and then opens a full-screen photo pager.
 */
package com.lormeren.xingka.ui.piazza.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.lormeren.xingka.Global;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.ImageItem;
import com.lormeren.xingka.api.model.SearchTrackway;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.ui.caption.OfficalCaptionInfoActivity;
import com.lormeren.xingka.ui.common.PhotoPagerActivity;
import com.lormeren.xingka.ui.trackway.TrackwayDetailActivity;
import com.lormeren.xingka.ui.trackway.adapter.TrackwayImageAdapterRv;
import com.lormeren.xingka.utils.EmojiParserOpt;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.utils.Security;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchTrackwayAdapter extends BaseAdapter {
    public static final String DEFAULT_AVATAR_KEY = "00000000-0000-0000-0000-000000000000";

    private Activity mContext;
    private List<SearchTrackway> trackwayInfoList = new ArrayList<>();

    /**
     * Public and also settable later; getView attaches it to the avatar and the more button only
     * while it is non-null.
     */
    public View.OnClickListener mOnClickListener;
    private View.OnLongClickListener mOnLongClickListener;

    public SearchTrackwayAdapter(Activity context, List<SearchTrackway> trackwayList, View.OnLongClickListener longClickListener,View.OnClickListener clickListener){
        mContext = context;
        // The adapter keeps the caller's list itself, not a copy, so later edits to that list
        // appear once the adapter is notified.
        trackwayInfoList = trackwayList;
        mOnLongClickListener = longClickListener;
        mOnClickListener = clickListener;

    }

    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public void setmOnLongClickListener(View.OnLongClickListener mOnLongClickListener) {
        this.mOnLongClickListener = mOnLongClickListener;
    }

    //添加阅读记录
    private void addReadingRecord(String tGuid, String author) {

        // Both ids are encrypted before sending, and the call is enqueued asynchronously so a tap
        // never waits on the network; only the outcome is logged.
        final String sTGuid = Security.aesEncrypt(tGuid);
        final String sAuthor = Security.aesEncrypt(author);
        Call<XKRepo> call = ApiModule.apiService_1().travelTogetherReadAdd(sTGuid, sAuthor);
        call.enqueue(new Callback<XKRepo>() {
            @Override
            public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {
                XKRepo xkRepo = response.body();
                // A missing body, as Retrofit returns for a non-success HTTP status, and a body
                // reporting failure are both logged as failure.
                if(xkRepo != null && xkRepo.isSuccess()){
                    Logger.d("阅读记录添加成功!");
                } else {
                    Logger.d("阅读记录添加失败!");
                }
            }

            @Override
            public void onFailure(Call<XKRepo> call, Throwable t) {

            }
        });

    }

    @Override
    public int getCount() {
        return trackwayInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return trackwayInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemViewHolder holder;
        if (convertView != null) {
            // A recycled row already carries its holder in its tag, so the view lookups run only
            // once per inflated row.
            holder = (ItemViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_trackway, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }

        final SearchTrackway trackwayInfo = trackwayInfoList.get(position);

        //顶线
        holder.topLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        Uri uri = Uri.parse(QiniuHelper.getThumbnail96Url(trackwayInfo.getAvatar()));
        if (!DEFAULT_AVATAR_KEY.equals(trackwayInfo.getAvatar())) {
            holder.avatar.setImageURI(uri);
        } else {
            holder.avatar.setImageURI(Uri.parse("res:///" + R.mipmap.ic_avatar_default));
        }
//        用户性别
        if(trackwayInfo.getSex() == 1){
            // Sex 1 shows the boy icon, 2 the girl icon, and any other value hides it; the first
            // two branches re-show the icon because a recycled row may have hidden it.
            holder.mSex.setVisibility(View.VISIBLE);
            holder.mSex.setImageResource(R.mipmap.icon_boy);
        }else if(trackwayInfo.getSex() == 2){
            holder.mSex.setVisibility(View.VISIBLE);
            holder.mSex.setImageResource(R.mipmap.icon_girl);
        }else{
            holder.mSex.setVisibility(View.GONE);
        }

        //用户备注
        if(!TextUtils.isEmpty(trackwayInfo.getRemark())){
            // The name falls back in order: remark, then nickname with emoji codes turned into
            // Unicode, then the account number.
            holder.name.setText(trackwayInfo.getRemark());
        }else{
            if (!TextUtils.isEmpty(trackwayInfo.getNick())) {
                holder.name.setText(EmojiParserOpt.parseToUnicode(trackwayInfo.getNick()));
            } else {
                holder.name.setText(String.valueOf(trackwayInfo.getAccount()));
            }
        }

        //官号标识
        if(trackwayInfo.isOffical()){
            holder.officalAccount.setVisibility(View.VISIBLE);
        }else{
            holder.officalAccount.setVisibility(View.GONE);
        }

        //时间戳
        String datetime=trackwayInfo.getAddTime().substring(6,19);
        // The 13 characters at indexes 6 to 18 of addTime are read as a millisecond count; an
        // addTime shorter than 19 characters throws StringIndexOutOfBoundsException, and
        // non-digits there throw NumberFormatException. The begin and end dates below are sliced
        // the same way.
        long timestamp = Long.parseLong(datetime);
        holder.aftertime.setText(Global.dayToNow(timestamp));

        //描述内容: 无内容则隐藏; 超过6行显示"更多"按钮
        if (!TextUtils.isEmpty(trackwayInfo.getContent())) {
            holder.describe_content.setVisibility(View.VISIBLE);
            holder.describe_content.setText(EmojiParserOpt.parseToUnicode(trackwayInfo.getContent()));

            final ItemViewHolder itemHolder = holder;
            // getLineCount is only meaningful once the TextView has laid out the new text, so the
            // check is posted to run after layout; 7 or more lines show the more button, 6 or
            // fewer hide it.
            holder.describe_content.post(new Runnable() {
                @Override
                public void run() {
                    itemHolder.moreContentBtn.setVisibility(
                            itemHolder.describe_content.getLineCount() > 6 ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // Clearing the text and hiding the button keeps a recycled row from showing the
            // previous item's content or its more button.
            holder.describe_content.setText("");
            holder.describe_content.setVisibility(View.GONE);
            holder.moreContentBtn.setVisibility(View.GONE);
        }

        if(mOnLongClickListener!=null){
            holder.describe_content.setOnLongClickListener(mOnLongClickListener);
        }

        //描述内容短按-跳转到详情页
        holder.describe_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(trackwayInfo);
            }
        });

        //标题
        holder.trackway_title.setText(trackwayInfo.getTitle());

        //出发日期和天数
        SimpleDateFormat sdr=new SimpleDateFormat("yyyy-MM-dd");
        //开始日期
        String startTimeString=trackwayInfo.getBeginDate().substring(6,19);
        //结束日期
        String endTimeString = trackwayInfo.getEndDate().substring(6,19);

        //yyyy-MM-dd date
        String startTimeStr=sdr.format(new Long(startTimeString));
        //使用SimpleDateFormat解析一个字符串表示的时间，得到一个Date对象
        Date startDate = null;
        Date endDate = null;
        // Formatting each millisecond value as yyyy-MM-dd and parsing it back drops the time of
        // day, leaving midnight in the device's default zone, so the difference below counts
        // calendar days.
        try{
            startDate=sdr.parse(startTimeStr);
            String endTimeStr = sdr.format(new Long(endTimeString));
            endDate = sdr.parse(endTimeStr);
        }catch(ParseException e){
            e.printStackTrace();
        }

        //获取表示开始日期那天的一个Calendar对象
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);

        long startTime = startCalendar.getTimeInMillis();
        long endTime = endCalendar.getTimeInMillis();
        // The count is inclusive: start and end on the same day give 0 / 86,400,000 + 1 = 1, and
        // an end three days after the start gives 3 + 1 = 4.
        Long days = (endTime - startTime) /(24 * 60 * 60 * 1000) + 1;
        holder.trackway_date.setText("出发日期:" + startTimeStr + " 全程" + days + "天");

        //经过路线
        String address = "";
        // Stops are joined with " - " and the last one gets no separator, so stops A, B and C give
        // "A - B - C"; an empty list leaves the route blank.
        for (int i = 0; i < trackwayInfo.getLineInfoList().size(); i++) {
            if (i == trackwayInfo.getLineInfoList().size() - 1) {
                address = address + trackwayInfo.getLineInfoList().get(i).getAddress();
            } else {
                address = address + trackwayInfo.getLineInfoList().get(i).getAddress() + " - ";
            }
        }
        holder.trackway_line.setText(address);

        if (trackwayInfo.getImageList().size() > 0) {
            holder.swipeViewLayout.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            // The holder keeps a single horizontal layout manager, so rebinding a recycled row
            // reuses it instead of creating a new one each time.
            holder.recyclerView.setLayoutManager(holder.getLayoutManager());
            final List<String> originalImageKeys;
            final List<String> imageKeys = new ArrayList<String>();
            originalImageKeys = new ArrayList<>();
            imageKeys.clear();
            // The image adapter is created over an empty list that is filled after setAdapter; the
            // notify at the end of this branch makes it pick up the keys.
            final TrackwayImageAdapterRv swipeAdapter = new TrackwayImageAdapterRv(mContext, imageKeys, 1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped image view's tag is read as an int and becomes the pager's
                    // starting index.
                    int index = (int) v.getTag();

                    //统计-添加浏览次数
                    addReadingRecord(trackwayInfo.gettGuid(),String.valueOf(trackwayInfo.getAccount()));

                    ArrayList<String> imageUrls = new ArrayList<String>();
                    for (String key : originalImageKeys) {
                        // Full-size URLs are built from the keys at tap time, so nothing is
                        // converted for rows whose images are never opened.
                        imageUrls.add(QiniuHelper.getOriginalWithKey(key));
                    }
                    Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                    intent.putExtra("current_item", index);
                    intent.putExtra("photos", imageUrls);
                    intent.putExtra("user_nick", trackwayInfo.getNick());
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
            });
            holder.recyclerView.setAdapter(swipeAdapter);

            for (ImageItem image : trackwayInfo.getImageList()) {
                imageKeys.add(image.imgSrc);
                originalImageKeys.add(image.imgSrc);
            }

            // Child views left from the row's previous item are dropped before the adapter is told
            // its data changed.
            holder.recyclerView.removeAllViewsInLayout();
            swipeAdapter.notifyDataSetChanged();
        } else {
            // The strip is hidden when there are no images; getImageList must not be null, since
            // size() is called on it.
            holder.swipeViewLayout.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.GONE);
        }

        //点击container任意处-跳转到详情页
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(trackwayInfo);
            }
        });

        // The avatar and more button carry the row's SearchTrackway as their tag, so one shared
        // listener can tell which item was tapped.
        if(mOnClickListener!=null){
            holder.avatar.setTag(trackwayInfo);
            holder.avatar.setOnClickListener(mOnClickListener);
            holder.moreContentBtn.setTag(trackwayInfo);
            holder.moreContentBtn.setOnClickListener(mOnClickListener);
        }

        return convertView;
    }

    /**
     * Official posts that have a web URL open as an article page; every other post, including an
     * official one without a URL, opens the trackway detail screen keyed by guid and author
     * account.
     */
    private void openDetail(SearchTrackway trackwayInfo){
        //当为官号并且webUrl不为空的时候, 提供webUrl进入文章
        if(trackwayInfo.isOffical() && !TextUtils.isEmpty(trackwayInfo.getWebUrl())) {
            //跳转到文章详情页
            OfficalCaptionInfoActivity.launch(mContext, trackwayInfo.getWebUrl(),
                    trackwayInfo.gettGuid(), trackwayInfo.getNick());
        }else{
            TrackwayDetailActivity.launch(mContext, trackwayInfo.gettGuid(), String.valueOf(trackwayInfo.getAccount()));
        }
    }

    /**
     * Holds one row's views, filled from the row layout's ids by ButterKnife; container is the row
     * root, set by hand because no id binds it.
     */
    static class ItemViewHolder {
        @BindView(R.id.sdv_avatar)
        SimpleDraweeView avatar;//头像
        @BindView(R.id.top_line)
        View topLine;
        @BindView(R.id.tv_officalaccount)
        TextView officalAccount;//官号
        @BindView(R.id.tv_username)
        TextView name;//姓名

        @BindView(R.id.iv_sex)
        ImageView mSex;//性别标识
        @BindView(R.id.tv_aftertime)
        TextView aftertime;//时间
        @BindView(R.id.trackway_title)
        TextView trackway_title;//标题
        @BindView(R.id.describe_content)
        TextView describe_content;//内容
        @BindView(R.id.trackway_time_text)
        TextView trackway_date;//日期
        @BindView(R.id.trackway_line_text)
        TextView trackway_line;//路线
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.btn_content_more)
        ImageView moreContentBtn;//更多
        @BindView(R.id.swipeview_layout)
        LinearLayout swipeViewLayout;

        View container;
        private Context context;
        private LinearLayoutManager linearLayoutManager;

        public ItemViewHolder(View itemView) {
            context = itemView.getContext();
            container = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * The horizontal manager is created lazily on first use and then kept for the life of this
         * holder.
         */
        public LinearLayoutManager getLayoutManager() {
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            }
            return linearLayoutManager;
        }
    }

}
