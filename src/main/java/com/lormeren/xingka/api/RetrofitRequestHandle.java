/*
 * Lets a data source cancel a Retrofit call or ask whether it is still under way, answered by
 * finding the call's request among the shared client's dispatched calls.
 */
package com.lormeren.xingka.api;

import com.shizhefei.mvc.RequestHandle;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * A data source's request, over a Retrofit call: running until its answer or failure has come.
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
        // A call not yet started, or already cancelled, counts as not running with no dispatcher
        // lookup.
        if (!call.isExecuted() || call.isCanceled()) {
            return false;
        }
        okhttp3.Request request = call.request();
        List<okhttp3.Call> calls = new ArrayList<>(ApiModule.client.dispatcher().runningCalls());
        calls.addAll(ApiModule.client.dispatcher().queuedCalls());
        for (okhttp3.Call underWay : calls) {
            // Requests are compared by identity, so an equal but distinct request does not match.
            if (underWay.request() == request) {
                return true;
            }
        }
        return false;
    }
}
