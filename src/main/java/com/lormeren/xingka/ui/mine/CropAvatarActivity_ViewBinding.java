/*
 * Connects the crop-avatar screen to a CropAvatarActivity. tv_back is stored as mBackView and
 * calls onClose. The title and crop image are stored in fields. tv_right calls onRight without a
 * field. unbind nulls the three fields, detaches both listeners through the views kept here and
 * clears target, so it can succeed only once.
 */
package com.lormeren.xingka.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;

public class CropAvatarActivity_ViewBinding<T extends CropAvatarActivity> implements Unbinder {
  protected T target;

  private View view2131755306;

  private View view2131755368;

  public CropAvatarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // On this screen, tv_back calls onClose rather than onBack. It must also be an
    // IconicFontTextView, or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mBackView' and method 'onClose'");
    target.mBackView = Utils.castView(view, R.id.tv_back, "field 'mBackView'", IconicFontTextView.class);
    view2131755306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.cv_crop_image, "field 'mCropImageView'", ImageView.class);
    // tv_right binds only the onRight method, so the target has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onRight'");
    view2131755368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRight();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind after a previous call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackView = null;
    target.mTitle = null;
    target.mCropImageView = null;

    view2131755306.setOnClickListener(null);
    view2131755306 = null;
    view2131755368.setOnClickListener(null);
    view2131755368 = null;

    this.target = null;
  }
}
