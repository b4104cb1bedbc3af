package com.lormeren.xingka.event;

import android.view.View;

import com.lormeren.xingka.api.model.TeamSmallType;

/**
 * A tap on a part of an item of a list of team kinds.
 */
public interface OnItemClick {
    void onItemChildClick(View childView, int position, TeamSmallType teamSmallType);
}
