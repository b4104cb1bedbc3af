/*
 * Looks up each child view of a search-video row by id and stores it in the matching
 * ItemViewHolder field, then clears those fields again on unbind. Each lookup fails if the view is
 * missing or has another type, and the message names the holder field. The constructor fills every
 * field before the holder is used, and unbind may run only once per binding.
 */
package com.lormeren.xingka.ui.piazza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.xingka.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class SearchVideoAdapter$ItemViewHolder_ViewBinding<T extends SearchVideoAdapter.ItemViewHolder> implements Unbinder {
  /**
   * Kept so unbind can reach the same holder; null after unbind, which marks the binding as spent.
   */
  protected T target;

  public SearchVideoAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'avatar'", SimpleDraweeView.class);
    target.officalAccount = Utils.findRequiredViewAsType(source, R.id.tv_officalaccount, "field 'officalAccount'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'name'", TextView.class);
    target.aftertime = Utils.findRequiredViewAsType(source, R.id.tv_aftertime, "field 'aftertime'", TextView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", LinearLayout.class);
    target.jcVideoView = Utils.findRequiredViewAsType(source, R.id.custom_videoplayer_standard, "field 'jcVideoView'", JCVideoPlayerStandard.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line_image, "field 'ivLine'", ImageView.class);
    // topLine is declared as a plain View in the holder, so it is looked up without a type check.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.at_address_layout, "field 'll_address'", LinearLayout.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'label'", LinearLayout.class);
    target.labelTotal = Utils.findRequiredViewAsType(source, R.id.label_total, "field 'labelTotal'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.officalAccount = null;
    target.name = null;
    target.aftertime = null;
    target.videoLayout = null;
    target.jcVideoView = null;
    target.ivLine = null;
    target.topLine = null;
    target.ll_address = null;
    target.mAddress = null;
    target.tvTitle = null;
    target.content = null;
    target.label = null;
    target.labelTotal = null;

    // Dropping the reference releases the holder, and the null check above relies on it.
    this.target = null;
  }
}
