// Stand-in for FlexAdapter (ajalt; not served here): an item of a FlexAdapter, which makes and binds its own view.
package com.github.ajalt.flexadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexAdapterItem<VH extends RecyclerView.ViewHolder> {
    /** The layout of the item's view; items of one layout share view holders. */
    public abstract int getLayoutRes();

    public abstract VH createViewHolder(View view);

    public abstract void bindViewHolder(VH holder, int position);

    /** The grid cells the item spans. */
    public int getSpan() {
        return 1;
    }

    /** The ItemTouchHelper directions the item may be dragged in; 0: it stays. */
    public int getDragDirs() {
        return 0;
    }
}
