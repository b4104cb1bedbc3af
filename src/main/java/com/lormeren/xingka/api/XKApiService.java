package com.lormeren.xingka.api;

import com.lormeren.xingka.api.model.LoginRepo;
import com.lormeren.xingka.api.model.RecommendUserRepo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's calls: each is a form POST to the call's name, every value encrypted with Security.aesEncrypt.
 */
public interface XKApiService {
    @FormUrlEncoded
    @POST("login")
    Call<LoginRepo> login(@Field("account") String account, @Field("password") String password);

    @FormUrlEncoded
    @POST("getRecommendUser")
    Call<RecommendUserRepo> getRecommendUser(@Field("account") String account, @Field("page") String page,
                                             @Field("perPage") String perPage);
}
