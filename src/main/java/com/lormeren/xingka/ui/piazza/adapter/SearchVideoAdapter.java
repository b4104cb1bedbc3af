/*
 * Fills list rows from SearchVideo results, each showing an author header, an inline video player,
 * title, body, an optional address and up to three tag labels. getView reuses rows through the
 * ItemViewHolder kept in the row's tag and sets each shown field again on every call, so a
 * recycled row shows only the new item's data. Clicks on the row, title or content open the item's
 * detail screen. Label, avatar and long clicks go to listeners the caller supplies. putPlayerInfo
 * lets a caller hand the playing video's position to the next screen.
 */
package com.lormeren.xingka.ui.piazza.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.xingka.Global;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.CommentItem;
import com.lormeren.xingka.api.model.SearchVideo;
import com.lormeren.xingka.api.model.VideoInfo;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import com.lormeren.xingka.ui.caption.ScanWorldDetailActivity;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.EmojiParserOpt;
import com.lormeren.xingka.utils.QiniuHelper;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoAdapter extends BaseAdapter {

    /**
     * Checked for null only when a row is bound, so label views bound while it was null get no
     * click handler.
     */
    public OnItemClickListener mOnItemClickListener;
    /**
     * The constructor replaces this with the caller's own list reference, so the caller's later
     * changes show after notifyDataSetChanged.
     */
    private List<SearchVideo> mainMessageBeanList = new ArrayList<>();
    private View.OnLongClickListener mOnLongClickListener;
    /**
     * Shared avatar click handler; it can read the row's SearchVideo from the clicked avatar's
     * tag.
     */
    public View.OnClickListener mOnClickListener;

    private LayoutInflater inflater;
    private Activity mContext;


    public SearchVideoAdapter(Activity context, List<SearchVideo> list, View.OnLongClickListener longClickListener, View.OnClickListener onClickListener) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mOnLongClickListener = longClickListener;
        mainMessageBeanList = list;
        this.mOnClickListener = onClickListener;
    }

    public void setmOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setmOnLongClickListener(View.OnLongClickListener mOnLongClickListener) {
        this.mOnLongClickListener = mOnLongClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Adds the playback position and URL to the intent only when the first-floor player exists and
     * is playing. Otherwise the intent is left unchanged, and the receiver must cope without these
     * extras.
     */
    public void putPlayerInfo(Intent intent) {
        JCVideoPlayer current = JCVideoPlayerManager.getFirstFloor();
        // state 2: currently playing
        if (current != null && current.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
            intent.putExtra("ADVANCE", current.getCurrentPositionWhenPlaying());

            intent.putExtra("KEY_TAG", current.url);
        }
    }

    @Override
    public int getCount() {
        return mainMessageBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mainMessageBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A recycled row already carries its holder in its tag. A new row is inflated once and its
        // holder is stored for later reuse.
        if (convertView != null) {
            holder = (ItemViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_video, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }

        final SearchVideo messagebean = mainMessageBeanList.get(position);

        // INVISIBLE rather than GONE keeps the divider's space on the first row while hiding it.
        holder.topLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        String account = String.valueOf(messagebean.getAccount());
        JCVideoPlayerStandard videoView = holder.jcVideoView;
        Object tag = holder.videoLayout.getTag();
        // The layout's tag remembers which item's video is loaded. The player is set up and the
        // thumbnail reloaded only when the row now shows a different item, so rebinding the same
        // item leaves the player as it is.
        if (tag == null || !tag.toString().equals(messagebean.getV_Guid())) {
            String coverPath = String.format("http://video.app.example/%s?vframe/jpg/offset/1/w/1024", messagebean.getVideoGuid());
            holder.videoLayout.setTag(messagebean.getV_Guid());
            videoView.setUp("http://video.app.example/" + messagebean.getVideoGuid(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
            Glide.with(mContext).load(coverPath).into(videoView.thumbImageView);
        }
        videoView.setTag("untimely");
        // Items with no image, or with the NO_GUID marker, fall back to the bundled default
        // avatar.
        if (messagebean.getImg() != null && !messagebean.getImg().equals(CommentItem.NO_GUID)) {
            holder.avatar.setImageURI(Uri.parse(QiniuHelper.getThumbnail96Url(messagebean.getImg())));
        } else {
            holder.avatar.setImageURI(Uri.parse("res:///" + R.mipmap.ic_avatar_default));
        }
        // The name is chosen in order: the remark if set, else the nickname with emoji codes
        // converted, else the numeric account.
        if (!TextUtils.isEmpty(messagebean.getRemark())) {
            holder.name.setText(messagebean.getRemark());
        } else {
            if (!TextUtils.isEmpty(messagebean.getNick())) {
                holder.name.setText(EmojiParserOpt.parseToUnicode(messagebean.getNick()));
            } else {
                holder.name.setText(String.valueOf(messagebean.getAccount()));
            }
        }
        if (messagebean.isAdmin()) {
            holder.officalAccount.setVisibility(View.VISIBLE);
        } else {
            holder.officalAccount.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(messagebean.getAddTime())) {
            try {
                // Takes the characters at indexes 6 through 18, thirteen digits, and parses them
                // as a long for dayToNow. A string shorter than 19 characters, or one with
                // non-digits there, throws and lands in the catch below.
                String addTimeText = messagebean.getAddTime().substring(6, 19);
                Long addTime = Long.valueOf(addTimeText);
                holder.aftertime.setVisibility(View.VISIBLE);
                holder.aftertime.setText(Global.dayToNow(addTime));
            } catch (Exception e) {
                // Any parse failure hides the time but keeps its space in the layout.
                holder.aftertime.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.aftertime.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(messagebean.getTitle())) {
            holder.tvTitle.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(messagebean.getTitle());
        }
        if (TextUtils.isEmpty(messagebean.getContent())) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(messagebean.getContent());
        }
        if (mOnLongClickListener != null) {
            holder.content.setOnLongClickListener(mOnLongClickListener);
            holder.tvTitle.setOnLongClickListener(mOnLongClickListener);
        }
        holder.content.setOnClickListener(v -> openDetail(messagebean));
        holder.tvTitle.setOnClickListener(v -> openDetail(messagebean));

        //添加足迹
        if (!TextUtils.isEmpty(messagebean.getAddress())) {
            holder.ll_address.setVisibility(View.VISIBLE);
            holder.mAddress.setText(messagebean.getAddress());
        } else {
            holder.ll_address.setVisibility(View.GONE);
        }

        // Recycled rows still hold the label views of the previous item, so they are cleared
        // before new ones are added.
        holder.label.removeAllViews();
        List<VideoInfo.TagMessageBean> labellist = messagebean.getTagMessage();
        if (labellist.size() == 0) {
            holder.labelTotal.setVisibility(View.GONE);
        } else {
            holder.labelTotal.setVisibility(View.VISIBLE);
            // Shows at most three labels. With five tags only the first three appear; with one
            // tag, one appears.
            for (int i = 0; i < 3 && i < labellist.size(); i++) {
                TextView textView = new TextView(mContext);
                String tagName = labellist.get(i).getTagname();
                textView.setText(tagName);
                // The view's tag holds the label text, so the label click handler can read it from
                // the clicked view.
                textView.setTag(tagName);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(13);
                textView.setTextColor(Color.parseColor("#e98d2d"));
                textView.setBackgroundResource(R.drawable.scan_checked_bg);
                // Shorter names get wider padding. A name of length 2 gets 20dp on each side, one
                // of length 5 gets 15dp.
                if (tagName.length() > 2) {
                    textView.setPadding(AppUtility.dip2px(15), AppUtility.dip2px(2), AppUtility.dip2px(15), AppUtility.dip2px(2));
                } else {
                    textView.setPadding(AppUtility.dip2px(20), AppUtility.dip2px(2), AppUtility.dip2px(20), AppUtility.dip2px(2));
                }

                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // An 8dp right margin spaces adjacent labels.
                lps.setMargins(0, 0, AppUtility.dip2px(8), 0);
                if (mOnItemClickListener != null) {
                    textView.setOnClickListener(v -> mOnItemClickListener.onItemLabelTextClick(v, messagebean));
                }
                holder.label.addView(textView, lps);
            }
        }

        //点击条目打开详情
        holder.itemView.setOnClickListener(v -> openDetail(messagebean));
        // The avatar carries its SearchVideo as its tag, so the single shared handler can tell
        // which row was clicked.
        if (mOnClickListener != null) {
            holder.avatar.setTag(messagebean);
            holder.avatar.setOnClickListener(mOnClickListener);
        }
        return convertView;
    }

    /**
     * Opens the detail screen with the item's V_Guid and its account as a string.
     */
    private void openDetail(SearchVideo messagebean) {
        ScanWorldDetailActivity.launch(mContext, messagebean.getV_Guid(), String.valueOf(messagebean.getAccount()));
    }

    /**
     * Receives the clicked label view, whose tag is the label text, together with the row's item.
     */
    public interface OnItemClickListener {
        void onItemLabelTextClick(View view, SearchVideo searchVideo);
    }

    /**
     * Holds one row's child views. The itemView field comes from the RecyclerView base class, even
     * though this adapter is a BaseAdapter.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.tv_officalaccount)
        ImageView officalAccount;
        @BindView(R.id.tv_username)
        TextView name;
        @BindView(R.id.tv_aftertime)
        TextView aftertime;
        @BindView(R.id.video_layout)
        LinearLayout videoLayout;
        @BindView(R.id.custom_videoplayer_standard)
        JCVideoPlayerStandard jcVideoView;
        @BindView(R.id.iv_line_image)
        ImageView ivLine;
        @BindView(R.id.top_line)
        View topLine;
        @BindView(R.id.at_address_layout)
        LinearLayout ll_address;
        @BindView(R.id.tv_address)
        TextView mAddress;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView content;
        @BindView(R.id.ll_label)
        LinearLayout label;
        @BindView(R.id.label_total)
        LinearLayout labelTotal;

        public ItemViewHolder(View itemView) {
            super(itemView);

            // Fills the fields annotated with BindView from itemView through the binding class,
            // and fails if any of them is missing from the layout.
            ButterKnife.bind(this, itemView);

        }
    }
}
