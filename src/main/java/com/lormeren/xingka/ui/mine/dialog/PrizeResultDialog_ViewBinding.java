/*
 * Connects the dialog's annotated view fields to the inflated layout. ButterKnife.bind in the
 * dialog creates this class for the dialog and its root view. The constructor then looks up each
 * id in that view and assigns the cast result to the matching field. unbind reverses this by
 * clearing every field and the stored target, which makes a second unbind fail. The dialog's
 * fields are package-private because this class writes them directly.
 */
package com.lormeren.xingka.ui.mine.dialog;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.xingka.R;

public class PrizeResultDialog_ViewBinding<T extends PrizeResultDialog> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each lookup throws if the id is missing from the layout or the view is not of the stated
   * class. So a layout change that drops or retypes one of these views fails as soon as the
   * dialog's view is created.
   */
  public PrizeResultDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mInkindLayout = Utils.findRequiredViewAsType(source, R.id.inkind_layout, "field 'mInkindLayout'", LinearLayout.class);
    target.mInkindText = Utils.findRequiredViewAsType(source, R.id.inkind_text, "field 'mInkindText'", TextView.class);
    target.mInkindImage = Utils.findRequiredViewAsType(source, R.id.inkind_image, "field 'mInkindImage'", ImageView.class);
    target.mInkindIntro = Utils.findRequiredViewAsType(source, R.id.inkind_intro, "field 'mInkindIntro'", TextView.class);
    target.tv_Writing = Utils.findRequiredViewAsType(source, R.id.tv_writing, "field 'tv_Writing'", TextView.class);
    target.mLotteryLayout = Utils.findRequiredViewAsType(source, R.id.lottery_layout, "field 'mLotteryLayout'", FrameLayout.class);
    target.mLotteryBgImage = Utils.findRequiredViewAsType(source, R.id.lottery_background, "field 'mLotteryBgImage'", ImageView.class);
    target.mLotteryText = Utils.findRequiredViewAsType(source, R.id.lottery_text, "field 'mLotteryText'", TextView.class);
    target.sureButton = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'sureButton'", TextView.class);
    target.mPopupLayout = Utils.findRequiredViewAsType(source, R.id.popup_layout, "field 'mPopupLayout'", CardView.class);
    target.mPopupImage = Utils.findRequiredViewAsType(source, R.id.popup_image, "field 'mPopupImage'", SimpleDraweeView.class);
    target.mPopupText = Utils.findRequiredViewAsType(source, R.id.popup_text, "field 'mPopupText'", TextView.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", ImageButton.class);
    target.friends = Utils.findRequiredViewAsType(source, R.id.friends, "field 'friends'", ImageButton.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", ImageButton.class);
    target.qzone = Utils.findRequiredViewAsType(source, R.id.qzone, "field 'qzone'", ImageButton.class);
    target.weibo = Utils.findRequiredViewAsType(source, R.id.weibo, "field 'weibo'", ImageButton.class);
    target.tv_Receive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tv_Receive'", TextView.class);
    target.tv_OK = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_OK'", TextView.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInkindLayout = null;
    target.mInkindText = null;
    target.mInkindImage = null;
    target.mInkindIntro = null;
    target.tv_Writing = null;
    target.mLotteryLayout = null;
    target.mLotteryBgImage = null;
    target.mLotteryText = null;
    target.sureButton = null;
    target.mPopupLayout = null;
    target.mPopupImage = null;
    target.mPopupText = null;
    target.wechat = null;
    target.friends = null;
    target.qq = null;
    target.qzone = null;
    target.weibo = null;
    target.tv_Receive = null;
    target.tv_OK = null;
    target.btn_close = null;

    // Clearing the target last drops the reference to the dialog and marks this binding as used
    // up.
    this.target = null;
  }
}
