/*
 * A two-button prompt dialog built on flyco's BaseDialog, sized to 75% of the screen width with a
 * white background and 5 dp rounded corners. onCreateView inflates the layout and binds the Cancel
 * and Sure views, and setUiBeforShow then attaches their click handlers. Each button notifies an
 * optional listener and then dismisses the dialog, whether or not a listener is set.
 */
package com.lormeren.xingka.ui.caption.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.lormeren.xingka.R;

public class PromptTitleInputDialog extends BaseDialog<PromptTitleInputDialog> {

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    /**
     * Optional; it is checked at click time, so it can be set at any point before a button is
     * pressed.
     */
    private OnButtonClickListener mOnButtonClickListener;

    public PromptTitleInputDialog(Context context) {
        super(context);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.75f);
        View inflate = View.inflate(mContext, R.layout.dialog_prompt_title_input, null);
        // Binding has to happen before setUiBeforShow, because the click handlers use the bound
        // views.
        ButterKnife.bind(this, inflate);
        inflate.setBackground(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

        mTvCancel.setOnClickListener(v -> {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onLeftButtonClicked();
            }
            dismiss();
        });

        mTvSure.setOnClickListener(v -> {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onRightButtonClicked();
            }
            dismiss();
        });
    }


    /**
     * Left maps to the cancel view and right maps to the sure view; each callback runs before the
     * dialog is dismissed.
     */
    public interface OnButtonClickListener {
        void onLeftButtonClicked();

        void onRightButtonClicked();
    }
}
