package com.lormeren.xingka.utils;

import com.lormeren.xingka.AppSettings;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.XKRepo;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 七牛上传: uploads files one after the other, with the token the server gives, each under a key of its own.
 * The listener hears on the main thread.
 */
public class QiniuUtils {
    public interface UploadListener {
        /** Each file and the key it is stored under. */
        void onSuccess(Map<File, String> keys);

        /** How much of all the files has gone, from 0 to 1. */
        void onProgress(float percent);

        void onError(int statusCode);
    }

    /** An upload manager of the upload host of the settings. */
    public static UploadManager uploadManager() {
        String host = AppSettings.getUploadUrl();
        return new UploadManager(new Configuration.Builder().zone(new Zone(new ServiceAddress(host), new ServiceAddress(host))).build());
    }

    public static QiniuUtils from() {
        return new QiniuUtils();
    }

    public void queue(final List<File> files, final UploadListener listener) {
        ApiModule.apiService_1().getQiniuToken(Security.aesEncrypt("android")).enqueue(new Callback<XKRepo>() {
            @Override
            public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {
                XKRepo repo = response.body();
                if (repo == null || !repo.isSuccess()) {
                    listener.onError(response.code());
                    return;
                }
                upload(uploadManager(), repo.getMsg(), files, 0, new LinkedHashMap<>(), listener);
            }

            @Override
            public void onFailure(Call<XKRepo> call, Throwable t) {
                listener.onError(-1);
            }
        });
    }

    private void upload(UploadManager manager, String token, List<File> files, int index, Map<File, String> keys, UploadListener listener) {
        if (index == files.size()) {
            listener.onSuccess(keys);
            return;
        }
        File file = files.get(index);
        UploadOptions options = new UploadOptions(null, null, false,
                (key, percent) -> listener.onProgress((float) ((index + percent) / files.size())), null);
        manager.put(file, AppUtility.generateUUID(), token, (key, info, response) -> {
            if (info.isOK()) {
                keys.put(file, key);
                upload(manager, token, files, index + 1, keys, listener);
            } else {
                listener.onError(info.statusCode);
            }
        }, options);
    }
}
