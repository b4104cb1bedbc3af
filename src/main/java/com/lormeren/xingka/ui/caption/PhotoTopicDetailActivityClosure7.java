package com.lormeren.xingka.ui.caption;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.flyco.dialog.widget.NormalDialog;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.PhotoTopicRepo;
import com.lormeren.xingka.widget.ProgressHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

class PhotoTopicDetailActivityClosure7 implements Callback<PhotoTopicRepo> {
    final PhotoTopicDetailActivity activity;

    PhotoTopicDetailActivityClosure7(PhotoTopicDetailActivity photoTopicDetailActivity) {
        this.activity = photoTopicDetailActivity;
    }

    @Override
    public void onResponse(Call<PhotoTopicRepo> call, Response<PhotoTopicRepo> response) {
        PhotoTopicRepo data = response.body();
        if (data == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        if (data.isSuccess()) {
            this.activity.mPhotoTopic = data.getPhotoTopic();
            this.activity.initCommonView();
            this.activity.initContentView();
            this.activity.initCommentView();
            this.activity.loadCommentData();
            return;
        }
        String msg = data.getMsg();
        if ("\u6682\u65e0\u6570\u636e".equals(msg)) {
            NormalDialog dialog = new NormalDialog(this.activity.mContext);
            dialog.isTitleShow(false).bgColor(Color.parseColor("#ffffff")).cornerRadius(5.0f).content("\u8be5\u56fe\u8bf4\u5df2\u88ab\u5220\u9664").btnNum(1).btnText("\u786e\u5b9a").contentGravity(17).contentTextColor(Color.parseColor("#33333d")).dividerColor(Color.parseColor("#dcdce4")).btnTextSize(15.5f, 15.5f).btnTextColor(Color.parseColor("#ff2814"), Color.parseColor("#0077fe")).widthScale(0.85f).show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnBtnClickL(() -> onDeleteConfirmed(dialog));
            return;
        }
        ProgressHUD.showInfoMessage(this.activity.mContext, data.getMsg());
    }

    final void onDeleteConfirmed(NormalDialog dialog) {
        Intent intent = new Intent();
        intent.putExtra("position", this.activity.getIntent().getIntExtra("position", -100));
        this.activity.setResult(200, intent);
        this.activity.finish();
        dialog.dismiss();
    }

    @Override
    public void onFailure(Call<PhotoTopicRepo> call, Throwable throwable) {
        Log.i("TAG", "-----错误提示----->" + throwable.getMessage());
        ProgressHUD.showInfoMessage(this.activity.mContext, this.activity.getString(R.string.common_network_error));
    }
}
