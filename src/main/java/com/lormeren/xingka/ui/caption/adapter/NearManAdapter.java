/*
 * Serves the given fragments as pages in list order; the page count is the size of the list.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 附近的人: the pages of the nearby screen (the map, the list).
 */
public class NearManAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public NearManAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment yet for the position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
