package com.lormeren.xingka.api;

import com.lormeren.xingka.api.model.CommentRepo;
import com.lormeren.xingka.api.model.LoginRepo;
import com.lormeren.xingka.api.model.RecommendUserRepo;
import com.lormeren.xingka.api.model.ScanWorldInfoRepo;
import com.lormeren.xingka.api.model.VideoInfoList;
import com.lormeren.xingka.api.model.VideoTagInfo;
import com.lormeren.xingka.api.model.XKRepo;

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

    @FormUrlEncoded
    @POST("videoDetailNoC")
    Call<ScanWorldInfoRepo> videoDetailNoC(@Field("account") String account, @Field("vGuid") String vGuid, @Field("author") String author);

    @FormUrlEncoded
    @POST("videoDetailOnlyCPages")
    Call<CommentRepo> videoDetailOnlyCPages(@Field("account") String account, @Field("vGuid") String vGuid, @Field("author") String author, @Field("page") String page, @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("videoReadAdd")
    Call<XKRepo> videoReadAdd(@Field("vGuid") String vGuid, @Field("author") String author);

    @FormUrlEncoded
    @POST("videoCommentAdd")
    Call<XKRepo> videoCommentAdd(@Field("account") String account, @Field("vGuid") String vGuid, @Field("content") String content, @Field("isReply") String isReply, @Field("toUser") String toUser, @Field("toGuid") String toGuid, @Field("toAccount") String toAccount);

    @FormUrlEncoded
    @POST("videoPraiseAdd")
    Call<XKRepo> videoPraiseAdd(@Field("account") String account, @Field("vGuid") String vGuid, @Field("isPraise") String isPraise, @Field("toAccount") String toAccount);

    @FormUrlEncoded
    @POST("videoCollectionAdd")
    Call<XKRepo> videoCollectionAdd(@Field("account") String account, @Field("vGuid") String vGuid, @Field("isCollect") String isCollect, @Field("toAccount") String toAccount);

    @FormUrlEncoded
    @POST("getTagsList")
    Call<VideoTagInfo> getTagsList(@Field("version") String version);

    @FormUrlEncoded
    @POST("addFriend")
    Call<XKRepo> addFriend(@Field("account") String account, @Field("friendAccount") String friendAccount);

    @FormUrlEncoded
    @POST("getVideoMain")
    Call<VideoInfoList> getVideoMain(@Field("account") String account, @Field("onlyFriends") String onlyFriends, @Field("timeStamp") String timeStamp, @Field("tagID") String tagID, @Field("page") String page, @Field("perPage") String perPage);

    @FormUrlEncoded
    @POST("getVideoOfficialList")
    Call<VideoInfoList> getVideoOfficialList(@Field("account") String account, @Field("timeStamp") String timeStamp, @Field("page") String page, @Field("perPage") String perPage);
}
