package com.lormeren.xingka.ui.caption;

import android.content.Intent;
import android.graphics.Color;

import com.flyco.dialog.widget.NormalDialog;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.ScanWorldInfoRepo;
import com.lormeren.xingka.widget.ProgressHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ScanWorldDetailActivityClosure3 implements Callback<ScanWorldInfoRepo> {
    final ScanWorldDetailActivity activity;

    ScanWorldDetailActivityClosure3(ScanWorldDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ScanWorldInfoRepo> p0, Response<ScanWorldInfoRepo> response) {
        ScanWorldInfoRepo repo = response.body();
        if(repo != null && repo.getMainMessageBean() != null) {
            this.activity.mainMessageBean = repo.getMainMessageBean();
            this.activity.initTheData();
            this.activity.initCommonView();
            this.activity.initContentView();
            this.activity.initCommentView();
            this.activity.loadCommentData();
            this.activity.initVideoPlayer();
        } else {
            final NormalDialog dialog = new NormalDialog(this.activity.mContext);
            dialog.isTitleShow(false).bgColor(Color.parseColor("#ffffff")).cornerRadius(5.0F).content("\u6682\u65e0\u6570\u636e").btnNum(1).btnText(new String[]{"\u786e\u5b9a"}).contentGravity(17).contentTextColor(Color.parseColor("#33333d")).dividerColor(Color.parseColor("#dcdce4")).btnTextSize(new float[]{15.5F, 15.5F}).btnTextColor(new int[]{Color.parseColor("#ff2814"), Color.parseColor("#0077fe")}).widthScale(0.85F).show();
            dialog.setCanceledOnTouchOutside(false);
            // Closing the dialog returns the item position to the caller and finishes the screen
            dialog.setOnBtnClickL(() -> {
                Intent intent = new Intent();
                intent.putExtra("position", this.activity.getIntent().getIntExtra("position", -100));
                this.activity.setResult(200, intent);
                this.activity.finish();
                dialog.dismiss();
            });
        }

    }

    @Override
    public void onFailure(Call<ScanWorldInfoRepo> p0, Throwable p1) {
        ProgressHUD.showInfoMessage(this.activity.mContext, this.activity.getString(R.string.common_network_error));
    }
}
