/*
 * Connects the widgets of one search-result row to the fields of a
 * SearchTrackwayAdapter.ItemViewHolder, and later releases them. The constructor looks up each
 * view by id in the given row and assigns it to the matching holder field. unbind nulls those same
 * fields and drops the holder, and it can succeed only once per binding.
 */
package com.lormeren.xingka.ui.piazza.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.xingka.R;

public class SearchTrackwayAdapter$ItemViewHolder_ViewBinding<T extends SearchTrackwayAdapter.ItemViewHolder>
        implements Unbinder {

    protected T target;

    /**
     * Each lookup is required: if the id is absent from the row layout, or the view found is not
     * of the requested class, the lookup throws, and the quoted field description names the
     * culprit in the message.
     */
    public SearchTrackwayAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'avatar'", SimpleDraweeView.class);
        target.mSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mSex'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'name'", TextView.class);
        target.aftertime = Utils.findRequiredViewAsType(source, R.id.tv_aftertime, "field 'aftertime'", TextView.class);

        target.trackway_title = Utils.findRequiredViewAsType(source, R.id.trackway_title, "field 'trackway_title'", TextView.class);
        target.describe_content = Utils.findRequiredViewAsType(source, R.id.describe_content, "field 'describe_content'", TextView.class);
        target.trackway_date = Utils.findRequiredViewAsType(source, R.id.trackway_time_text, "field 'trackway_date'", TextView.class);
        target.trackway_line = Utils.findRequiredViewAsType(source, R.id.trackway_line_text, "field 'trackway_line'", TextView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeViewLayout = Utils.findRequiredViewAsType(source, R.id.swipeview_layout, "field 'swipeViewLayout'", LinearLayout.class);

        // topLine is declared as a plain View, so it is fetched without a type cast.
        target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
        target.officalAccount = Utils.findRequiredViewAsType(source, R.id.tv_officalaccount, "field 'officalAccount'", TextView.class);
        target.moreContentBtn = Utils.findRequiredViewAsType(source, R.id.btn_content_more, "field 'moreContentBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already cleared and fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatar = null;
        target.mSex = null;
        target.name = null;
        target.aftertime = null;

        target.trackway_title = null;
        target.describe_content = null;
        target.trackway_date = null;
        target.trackway_line = null;

        target.recyclerView = null;
        target.swipeViewLayout = null;

        target.topLine = null;
        target.officalAccount = null;
        target.moreContentBtn = null;

        // Dropping the reference releases the holder and is what makes a repeated unbind
        // detectable.
        this.target = null;
    }
}
