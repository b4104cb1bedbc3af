/*
 * Shows a title-less dialog with a transparent window background that lists category labels as
 * selectable tags and reports the chosen positions back. onCreateView reads the label list and the
 * preselected position from the fragment arguments and then builds the tag adapter. The OK button
 * hands the flow layout's current selection to an optional CategoryListener, while cancel just
 * closes the dialog.
 */
package com.lormeren.xingka.ui.caption.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormeren.xingka.R;
import com.lormeren.xingka.widget.flowlayout.FlowLayout;
import com.lormeren.xingka.widget.flowlayout.TagAdapter;
import com.lormeren.xingka.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;

public class ScanWorldCategoryDialogFragment extends DialogFragment {

    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;

    private LayoutInflater mInflater;
    private ArrayList<String> stringArrayList;
    /**
     * Index of the tag preselected when the dialog opens; it is 0 when the LABEL_POSITION argument
     * is absent.
     */
    private int pos;
    /**
     * Optional receiver of the selection; if it is not set before OK is pressed, the selection is
     * dropped and the dialog still closes.
     */
    private CategoryListener categoryListener;

    public void setCategoryListener(CategoryListener listener) {
        categoryListener = listener;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Window features must be requested before the dialog's content is installed, which is why
        // this comes first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_scan_catrgory, container);
        ButterKnife.bind(this, view);

        mInflater = LayoutInflater.from(getActivity());
        // Arguments are required: with no bundle the next line throws, and the list stored under
        // LABEL_ARRAY becomes the adapter's data.
        Bundle args = getArguments();
        stringArrayList = args.getStringArrayList("LABEL_ARRAY");
        pos = args.getInt("LABEL_POSITION", 0);
        // initData needs both mInflater and the bound mFlowLayout, so it must run after
        // ButterKnife.bind and the argument reads.
        initData();

        return view;
    }

    private void  initData() {
        TagAdapter<String> mAdapter = new TagAdapter<String>(stringArrayList) {
            @Override
            public View getView(FlowLayout parent, int position, String str) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv_scan_world,
                        mFlowLayout, false);
                tv.setText(str);
                return tv;
            }
        };
        mFlowLayout.setAdapter(mAdapter);
        // Preselects one tag by index; for example, pos 2 highlights the third label.
        mAdapter.setSelectedList(pos);
    }

    @OnClick(R.id.bt_scan_cancle)
    void onCancle() {
        dismiss();
    }

    @OnClick(R.id.bt_scan_ok)
    void onOk() {
        if (categoryListener != null) {
            // Reports indexes into the label list, not the label strings themselves.
            categoryListener.onCategorySelected(mFlowLayout.getSelectedList());
        }
        dismiss();
    }

    public interface CategoryListener {
        void onCategorySelected(Set<Integer> selectedPosList);
    }

}
