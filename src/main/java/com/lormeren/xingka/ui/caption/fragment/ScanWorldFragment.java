/*
 * Sets up a three-page pager with sliding tabs, each page a ScanWorldFragmentList, and keeps the
 * featured page's tag. Reselecting the featured tab posts a ScanWorldShowDialogModel on the
 * default EventBus. A ScanWorldDialogCallBack event coming back stores the chosen tag id and
 * renames that tab. The fragment stays registered on the bus from onCreate to onDestroy so it can
 * receive that callback.
 */
package com.lormeren.xingka.ui.caption.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.ScanWorldDialogCallBack;
import com.lormeren.xingka.api.model.ScanWorldShowDialogModel;
import com.lormeren.xingka.widget.ScanWoldCustomViewPager;

import de.greenrobot.event.EventBus;

/**
 * 瞟两眼: the pages of the scan-world tab (最新, 精选, 好友). A tap on the selected 精选 tab opens its tag dialog.
 */
public class ScanWorldFragment extends Fragment {
    private static final String[] TITLES = {"最新", "精选", "好友"};
    private static final int PAGE_FEATURED = 1;

    @BindView(R.id.viewpage_scanworld)
    ScanWoldCustomViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    /**
     * Tag of the featured page; it is 0 until a ScanWorldDialogCallBack sets it.
     */
    private int mTagID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanworld, container, false);
        ButterKnife.bind(this, view);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == PAGE_FEATURED) {
                    // mTagID is read here, when the pager first builds the page, and not on later
                    // tag changes.
                    return ScanWorldFragmentList.newInstance(position, 0, 2, mTagID);
                }
                // Position 0 gets (0, 0, 1, 0) and position 2 gets (2, 1, 1, 0).
                return ScanWorldFragmentList.newInstance(position, position == 0 ? 0 : 1, 1, 0);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }
        });
        mTabLayout.setViewPager(mViewPager, TITLES);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                if (position == PAGE_FEATURED) {
                    // Only a second tap on the already selected featured tab asks for the dialog;
                    // the first tap just switches pages.
                    EventBus.getDefault().post(new ScanWorldShowDialogModel(mTagID, position));
                }
            }
        });
        return view;
    }

    /** The featured page's tag was chosen: its tab shows the tag. */
    public void onEvent(ScanWorldDialogCallBack data) {
        // EventBus finds this onEvent by its name and parameter type.
        mTagID = data.select;
        mTabLayout.getTitleView(PAGE_FEATURED).setText(data.selectName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
