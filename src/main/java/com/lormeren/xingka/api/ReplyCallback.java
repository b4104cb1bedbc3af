/*
 * A Retrofit callback base that sorts each response into three cases. No body, as Retrofit gives
 * for non-2xx replies, goes to onFailure and shows the network error. A body whose isSuccess is
 * false shows its msg. Only a successful body reaches onSuccess.
 */
package com.lormeren.xingka.api;

import android.content.Context;

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.widget.ProgressHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a call: a reply the server refused shows its message, a call that failed the network error.
 */
public abstract class ReplyCallback<T extends XKRepo> implements Callback<T> {
    private final Context context;

    protected ReplyCallback(Context context) {
        this.context = context;
    }

    protected abstract void onSuccess(T repo);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T repo = response.body();
        if (repo == null) {
            // The null Throwable is harmless because onFailure never reads it.
            onFailure(call, null);
        } else if (!repo.isSuccess()) {
            ProgressHUD.showErrorMessage(context, repo.getMsg());
        } else {
            onSuccess(repo);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ProgressHUD.showErrorMessage(context, context.getString(R.string.common_network_error));
    }
}
