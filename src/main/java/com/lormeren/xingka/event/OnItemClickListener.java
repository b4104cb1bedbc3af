/*
 * Receives a tap, a long press, or a tap on a child view, each with the item's position.
 */
package com.lormeren.xingka.event;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

    void onItemChildClick(View childView, int position);
}
