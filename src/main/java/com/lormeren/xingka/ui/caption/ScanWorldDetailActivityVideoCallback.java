/*
 * Handles the Retrofit response for a ScanWorldInfoRepo on behalf of the detail activity. A body
 * that carries a main message bean is stored on the activity and then drives a fixed sequence of
 * init and load calls. An empty result shows a one-button dialog that ends the screen, and a
 * transport failure only shows a network error message.
 */
package com.lormeren.xingka.ui.caption;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;

import com.flyco.dialog.widget.NormalDialog;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.ScanWorldInfoRepo;
import com.lormeren.xingka.widget.ProgressHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ScanWorldDetailActivityVideoCallback implements Callback<ScanWorldInfoRepo> {
    final ScanWorldDetailActivity activity;

    ScanWorldDetailActivityVideoCallback(ScanWorldDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ScanWorldInfoRepo> call, Response<ScanWorldInfoRepo> response) {
        ScanWorldInfoRepo repo = response.body();
        // Retrofit gives a null body for a non-successful HTTP response, so both that case and a
        // body without a main message bean take the dialog path.
        if(repo != null && repo.getMainMessageBean() != null) {
            // Assigned first, so that it is already in place before the init and load calls that
            // follow.
            this.activity.mainMessageBean = repo.getMainMessageBean();
            this.activity.initTheData();
            this.activity.initCommonView();
            this.activity.initContentView();
            this.activity.initCommentView();
            this.activity.loadCommentData();
            this.activity.initVideoPlayer();
        } else {
            final NormalDialog dialog = new NormalDialog(this.activity.mContext);
            dialog.isTitleShow(false).bgColor(Color.parseColor("#ffffff")).cornerRadius(5.0F).content("暂无数据").btnNum(1).btnText("确定").contentGravity(Gravity.CENTER).contentTextColor(Color.parseColor("#33333d")).dividerColor(Color.parseColor("#dcdce4")).btnTextSize(15.5F, 15.5F).btnTextColor(Color.parseColor("#ff2814"), Color.parseColor("#0077fe")).widthScale(0.85F).show();
            dialog.setCanceledOnTouchOutside(false);
            // Closing the dialog returns the item position to the caller and finishes the screen
            dialog.setOnBtnClickL(() -> {
                Intent intent = new Intent();
                // When the launching intent carried no position, -100 is passed back instead; the
                // caller receives this together with result code 200.
                intent.putExtra("position", this.activity.getIntent().getIntExtra("position", -100));
                this.activity.setResult(200, intent);
                this.activity.finish();
                dialog.dismiss();
            });
        }

    }

    @Override
    public void onFailure(Call<ScanWorldInfoRepo> call, Throwable t) {
        // Unlike the empty-data path, the screen stays open here.
        ProgressHUD.showInfoMessage(this.activity.mContext, this.activity.getString(R.string.common_network_error));
    }
}
