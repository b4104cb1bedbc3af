/*
 * Looks up the five views of a recommended-user row, stores them in an ItemViewHolder, and clears
 * them on unbind. Each lookup fails with the field's name in its message if the id is missing or
 * the view has another type. unbind may run once; a second call throws because target is already
 * null.
 */
package com.lormeren.xingka.ui.piazza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;

public class RecommendUserAdapter$ItemViewHolder_ViewBinding<T extends RecommendUserAdapter.ItemViewHolder>
        implements Unbinder {
    protected T target;

    public RecommendUserAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'avatar'", SimpleDraweeView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
        target.followNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'followNum'", TextView.class);
        target.fansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'fansNum'", TextView.class);
        target.addFollowButton = Utils.findRequiredViewAsType(source, R.id.btn_add_follow, "field 'addFollowButton'", IconicFontTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: non-null means the fields are still set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatar = null;
        target.name = null;
        target.followNum = null;
        target.fansNum = null;
        target.addFollowButton = null;

        this.target = null;
    }
}
