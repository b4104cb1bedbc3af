package com.lormeren.xingka.api;

import com.shizhefei.mvc.RequestHandle;

import retrofit2.Call;

/**
 * A data source's request, over a Retrofit call.
 */
public class RetrofitRequestHandle implements RequestHandle {
    private final Call<?> call;

    public RetrofitRequestHandle(Call<?> call) {
        this.call = call;
    }

    @Override
    public void cancle() {
        call.cancel();
    }

    @Override
    public boolean isRunning() {
        return call.isExecuted() && !call.isCanceled();
    }
}
