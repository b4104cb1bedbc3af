/*
 * Shows a sign-in confirmation with the points earned, the streak length, a frame animation and a
 * button that closes it. The two numbers are fixed at construction and rendered only once the view
 * has been created and bound.
 */
package com.lormeren.xingka.ui.mine.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.base.BaseDialog;
import com.lormeren.xingka.R;

public class SignInSuccessDialog extends BaseDialog<SignInSuccessDialog>  {
    private int thisIntegral;
    private int continueDays;

    @BindView(R.id.iv_icon)
    ImageView animotionIv;

    @BindView(R.id.tv_sure)
    TextView btnSure;

    @BindView(R.id.tv_content)
    TextView message;
    private AnimationDrawable animationDrawable;

    public SignInSuccessDialog(Context context, int integral, int days) {
        super(context);
        this.thisIntegral = integral;
        this.continueDays = days;
    }


    @Override
    public View onCreateView() {
        // Three-quarters width, and outside taps do not close it.
        widthScale(0.75f);
        setCanceledOnTouchOutside(false);
        View inflate = View.inflate(getContext(), R.layout.layout_signin_animotion, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void onViewCreated(View inflate) {
        super.onViewCreated(inflate);
        // The first %d takes the points and the second the days. For example, integral 5 and days
        // 3 give "本次获得5积分，已连续签到3天".
        String content = "本次获得%d积分，已连续签到%d天";
        message.setText(String.format(content, thisIntegral, continueDays));

        animotionIv.setImageResource(R.drawable.animation_signin);
        // The cast requires animation_signin to be an animation-list drawable, and start can run
        // only after that drawable has been set as the image.
        animationDrawable = (AnimationDrawable) animotionIv.getDrawable();
        animationDrawable.start();

        btnSure.setOnClickListener(view -> dismiss());
    }

}
