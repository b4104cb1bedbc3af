package com.lormeren.android.ui.widget.nicespinner;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.List;

/**
 * A spinner drawn as a text: it shows the item chosen; a tap drops the list down, and the item picked is told to the
 * listener by its place in the list.
 */
public class NiceSpinner extends AppCompatTextView {
    private final ListPopupWindow mPopup;
    private List<String> mItems;
    private AdapterView.OnItemClickListener mListener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPopup = new ListPopupWindow(context);
        mPopup.setAnchorView(this);
        mPopup.setModal(true);
        mPopup.setOnItemClickListener((parent, view, position, id) -> {
            setText(mItems.get(position));
            mPopup.dismiss();
            if (mListener != null) {
                mListener.onItemClick(parent, view, position, id);
            }
        });
        setOnClickListener(v -> mPopup.show());
    }

    public void attachDataSource(List<String> items) {
        mItems = items;
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        setText(items.get(0));
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }
}
