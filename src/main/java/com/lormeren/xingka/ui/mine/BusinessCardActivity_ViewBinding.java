/*
 * Connects the business-card screen to a BusinessCardActivity. The constructor fills the text,
 * image and layout fields that show the card's details. It attaches debounced click listeners for
 * the more button, both QR-code icons, the car brand, the add-friend text, back, and the praise,
 * attention and fans rows. Each clicked view is kept in its own field here. unbind nulls the
 * target's fields, then detaches every kept listener and clears target, so a second call throws.
 */
package com.lormeren.xingka.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;

public class BusinessCardActivity_ViewBinding<T extends BusinessCardActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the iv_card_more view so its listener can be removed in unbind. The other private View
   * fields play the same role for their own ids.
   */
  private View view2131755326;

  private View view2131755327;

  private View view2131755344;

  private View view2131755325;

  private View view2131755345;

  private View view2131755324;

  private View view2131755337;

  private View view2131755339;

  private View view2131755341;

  public BusinessCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // iv_card_more is both the rightMore field and the onMore click target, so it is looked up
    // once and reused for both.
    view = Utils.findRequiredView(source, R.id.iv_card_more, "field 'rightMore' and method 'onMore'");
    target.rightMore = Utils.castView(view, R.id.iv_card_more, "field 'rightMore'", ImageView.class);
    view2131755326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMore();
      }
    });
    // iv_card_qr_code calls onTopQrCode. The separate iv_qr_code view, bound further down, calls
    // onQrCode, so the two icons reach different handlers.
    view = Utils.findRequiredView(source, R.id.iv_card_qr_code, "field 'scanCode' and method 'onTopQrCode'");
    target.scanCode = Utils.castView(view, R.id.iv_card_qr_code, "field 'scanCode'", ImageView.class);
    view2131755327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopQrCode();
      }
    });
    // These views are display only. They are stored in fields without listeners, and unbind only
    // nulls them.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserName'", TextView.class);
    target.mXingkaNum = Utils.findRequiredViewAsType(source, R.id.tv_xingka_number, "field 'mXingkaNum'", TextView.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mNote'", TextView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mPosition'", TextView.class);
    target.mPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_number, "field 'mPraiseNum'", TextView.class);
    target.mAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_attention_number, "field 'mAttentionNum'", TextView.class);
    target.mFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_number, "field 'mFansNum'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'mAvatarView'", ImageView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mSex'", ImageView.class);
    target.mLocationLayout = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'mLocationLayout'", LinearLayout.class);
    target.mCarBrandLayout = Utils.findRequiredViewAsType(source, R.id.car_brand_layout, "field 'mCarBrandLayout'", LinearLayout.class);
    // sdv_car_brand has a click handler, but the car_brand_layout around it, bound just above, has
    // none.
    view = Utils.findRequiredView(source, R.id.sdv_car_brand, "field 'mCarBrandView' and method 'onCarBrand'");
    target.mCarBrandView = Utils.castView(view, R.id.sdv_car_brand, "field 'mCarBrandView'", ImageView.class);
    view2131755344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarBrand();
      }
    });
    // tv_addfriend is bound as mAttentionFriend and calls onAttentionFriend. This is separate from
    // the rl_attention row, which calls onAttention.
    view = Utils.findRequiredView(source, R.id.tv_addfriend, "field 'mAttentionFriend' and method 'onAttentionFriend'");
    target.mAttentionFriend = Utils.castView(view, R.id.tv_addfriend, "field 'mAttentionFriend'", TextView.class);
    view2131755325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttentionFriend();
      }
    });
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", RelativeLayout.class);
    // iv_qr_code, iv_back and the three rl_ rows bind only methods, so the target has no field for
    // them and only this class keeps them.
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "method 'onQrCode'");
    view2131755345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view2131755324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The whole praise row is clickable. The count inside it, mPraiseNum, has no listener of its
    // own.
    view = Utils.findRequiredView(source, R.id.rl_praise, "method 'onPraise'");
    view2131755337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPraise();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_attention, "method 'onAttention'");
    view2131755339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttention();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fans, "method 'onFans'");
    view2131755341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFans();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target shows that unbind already ran. This call then throws rather than touching
    // views that were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rightMore = null;
    target.scanCode = null;
    target.mUserName = null;
    target.mXingkaNum = null;
    target.mNote = null;
    target.mPosition = null;
    target.mPraiseNum = null;
    target.mAttentionNum = null;
    target.mFansNum = null;
    target.mAvatarView = null;
    target.mSex = null;
    target.mLocationLayout = null;
    target.mCarBrandLayout = null;
    target.mCarBrandView = null;
    target.mAttentionFriend = null;
    target.cardLayout = null;

    // Listeners are removed through the kept views, since several of these views have no field on
    // the target and the fields that do exist were nulled above.
    view2131755326.setOnClickListener(null);
    view2131755326 = null;
    view2131755327.setOnClickListener(null);
    view2131755327 = null;
    view2131755344.setOnClickListener(null);
    view2131755344 = null;
    view2131755325.setOnClickListener(null);
    view2131755325 = null;
    view2131755345.setOnClickListener(null);
    view2131755345 = null;
    view2131755324.setOnClickListener(null);
    view2131755324 = null;
    view2131755337.setOnClickListener(null);
    view2131755337 = null;
    view2131755339.setOnClickListener(null);
    view2131755339 = null;
    view2131755341.setOnClickListener(null);
    view2131755341 = null;

    this.target = null;
  }
}
