/*
 * Shows a photo topic's sections in a drawer list whose rows can be tapped or reordered by
 * dragging, and forwards both events to the host activity. onAttach casts the context to
 * GetDataInterface and the activity to Callback. onViewCreated wires a draggable adapter, wrapped
 * by a drag-drop manager, together with a touch guard onto the RecyclerView. Each onResume reloads
 * the topic's sections and renumbers their sort values. The host must call setUp to tie the
 * fragment to its DrawerLayout, and onDestroyView releases the managers and adapters.
 */
package com.lormeren.xingka.ui.caption.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.orhanobut.logger.Logger;
import com.lormeren.xingka.R;
import com.lormeren.xingka.entity.PhotoTopicInfo;
import com.lormeren.xingka.entity.SectionItem;
import com.lormeren.xingka.ui.caption.adapter.SectionDraggableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities containing this fragment MUST implement the {@link Callback}
 * interface.
 */
public class SectionDrawerFragment extends Fragment {

    /**
     * Data source cast from the attached context in onAttach; onResume reloads the topic from it.
     */
    private GetDataInterface sGetDataInterface;

    private DrawerLayout mDrawerLayout;
    /**
     * Drawer child that holds this fragment, located by setUp and checked by isDrawerOpen.
     */
    private View mFragmentContainerView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;
    private SectionDraggableAdapter mSectionAdapter;
    /**
     * Adapter produced by the drag-drop manager around mSectionAdapter; this is what the
     * RecyclerView actually shows, and it must be released in onDestroyView.
     */
    private RecyclerView.Adapter mWrappedAdapter;

    /**
     * Topic whose section items fill the list; it is replaced on each onResume when a data source
     * is present.
     */
    private PhotoTopicInfo mPhotoTopic;

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface Callback {
        /**
         * Called when an item section in the navigation drawer is selected.
         */
        void onSectionItemClicked(int position);

        void onSectionItemMoved(int fromPosition, int toPosition);
    }

    private Callback mCallback;

    /**
     * When no data source is set, an empty PhotoTopicInfo is used so onViewCreated can read
     * sections without a null topic.
     */
    public SectionDrawerFragment() {
        if (sGetDataInterface != null) {
            mPhotoTopic = sGetDataInterface.getPhotoTopic();
        } else {
            mPhotoTopic = new PhotoTopicInfo();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_section_drawer, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutManager = new LinearLayoutManager(getContext());

        mRecyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
        // Swallows vertical scroll touches while item animations are running.
        mRecyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        mRecyclerViewTouchActionGuardManager.setEnabled(true);

        mSectionAdapter = new SectionDraggableAdapter(mPhotoTopic.getSectionItems());
        // Rows report taps and completed moves through this listener, which passes them to the
        // private handlers below and from there to mCallback.
        mSectionAdapter.setmEventListener(new SectionDraggableAdapter.EventListener() {
            @Override
            public void onItemViewClicked(View v, int position) {
                onItemViewClick(v, position);
            }

            @Override
            public void onMoveItem(int fromPosition, int toPosition) {
                onItemMove(fromPosition, toPosition);
            }
        });

        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // The RecyclerView must be given the wrapped adapter rather than mSectionAdapter so the
        // drag-drop manager can intercept and reorder rows.
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mSectionAdapter);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);

        mRecyclerViewTouchActionGuardManager.attachRecyclerView(mRecyclerView);
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Activities containing this fragment must implement its callbacks.
        try {
            // The context must implement GetDataInterface; any other context fails here with a
            // ClassCastException that names it.
            sGetDataInterface = (GetDataInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + "must implement GetDataInterface Interface");
        }
        try {
            // Callback is cast from the activity rather than from the context, so a host activity
            // without it also fails attachment.
            mCallback = (Callback) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement SectionDrawerFragment.Callback interface...");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a data source the list keeps the topic it was built with.
        if (sGetDataInterface != null) {
            Logger.d("onResume()...");
            mPhotoTopic = sGetDataInterface.getPhotoTopic();
            List<SectionItem> sectionItemList = new ArrayList<>();
            // The SectionItem objects belong to the topic, so setSort renumbers them in place; for
            // example, sections A, B, C get sort 0, 1, 2, and a new list holding the same items is
            // handed to the adapter.
            for (int i = 0; i < mPhotoTopic.getSectionItems().size(); i++) {
                SectionItem sectionItem = mPhotoTopic.getSectionItems().get(i);
                sectionItem.setSort(i);
                sectionItemList.add(sectionItem);
            }
            mSectionAdapter.setSectionItems(sectionItemList);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.d("---> onStart()");
    }

    public boolean isDrawerOpen() {
        // Returns false until setUp has supplied a DrawerLayout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Needs the fragment to be attached because getActivity() supplies the lookup; fragmentId
        // must be the id of the drawer pane that holds this fragment.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // A transparent scrim leaves the main content undimmed while the drawer is open.
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);

    }


    private boolean supportsViewElevation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


    @Override
    public void onPause() {
        // Abandons any drag still in progress before the fragment leaves the foreground.
        mRecyclerViewDragDropManager.cancelDrag();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Teardown runs in order: release the managers, detach the animator and adapter from the
        // RecyclerView, then release the wrapper chain. Each field is nulled so nothing keeps a
        // reference to the destroyed view.
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }

        if (mRecyclerViewTouchActionGuardManager != null) {
            mRecyclerViewTouchActionGuardManager.release();
            mRecyclerViewTouchActionGuardManager = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if(mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mSectionAdapter = null;
        mLayoutManager = null;

        super.onDestroyView();
    }

    private void onItemViewClick(View v, int position) {
        Logger.d("-->" + position);
        if (mCallback != null) {
            // mCallback is set in onAttach, so taps reach the host only while the fragment has
            // been attached.
            mCallback.onSectionItemClicked(position);
        }
    }

    private void onItemMove(int fromPosition, int toPosition) {
        Logger.d("--> " + fromPosition + " | " + toPosition);
        if (mCallback != null) {
            // Positions are the ones reported by the adapter's move event; sort values are
            // renumbered only on the next onResume.
            mCallback.onSectionItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * Supplies the photo topic whose sections are listed in the drawer.
     * The context this fragment is attached to must implement it.
     */
    public interface GetDataInterface {
        PhotoTopicInfo getPhotoTopic();
    }

}
