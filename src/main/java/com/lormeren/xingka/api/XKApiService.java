/*
 * Declares the server's calls for Retrofit, which builds the implementation; each method returns a
 * Call that a caller runs, for example with a ReplyCallback subclass. Every call but
 * getNearManInfo is a form-encoded POST whose fields are all strings, so numbers and flags travel
 * as text. getNearManInfo is a GET with query parameters. Paths are relative and resolve against
 * the base URL of the Retrofit instance in use. Several detail calls come in pairs: one fetches
 * the item without comments, the other a page of its comments.
 */
package com.lormeren.xingka.api;

import com.lormeren.xingka.api.model.BannerMessagesRepo;
import com.lormeren.xingka.api.model.ClubModelRepo;
import com.lormeren.xingka.api.model.CollectionRepo;
import com.lormeren.xingka.api.model.CommentRepo;
import com.lormeren.xingka.api.model.LoginRepo;
import com.lormeren.xingka.api.model.NearManInfo;
import com.lormeren.xingka.api.model.OfficialPhotoTopicTypeRepo;
import com.lormeren.xingka.api.model.PhotoTopicList;
import com.lormeren.xingka.api.model.PhotoTopicRepo;
import com.lormeren.xingka.api.model.RecommendClubRepo;
import com.lormeren.xingka.api.model.RecommendUserRepo;
import com.lormeren.xingka.api.model.SearchPhotoRepo;
import com.lormeren.xingka.api.model.SearchTrackwayRepo;
import com.lormeren.xingka.api.model.SearchVideoRepo;
import com.lormeren.xingka.api.model.ScanWorldInfoRepo;
import com.lormeren.xingka.api.model.SignInRepo;
import com.lormeren.xingka.api.model.SongInfo;
import com.lormeren.xingka.api.model.SongList;
import com.lormeren.xingka.api.model.TeamTypeList;
import com.lormeren.xingka.api.model.TravelTogetherRepo;
import com.lormeren.xingka.api.model.UserInfoRepo;
import com.lormeren.xingka.api.model.UserListRepo;
import com.lormeren.xingka.api.model.UserStateInfo;
import com.lormeren.xingka.api.model.UserVideoRepo;
import com.lormeren.xingka.api.model.VideoInfoList;
import com.lormeren.xingka.api.model.VideoTagInfo;
import com.lormeren.xingka.api.model.XKRepo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's calls: each is a form POST to the call's name, every value encrypted with Security.aesEncrypt.
 */
public interface XKApiService {
    /**
     * Answers with a LoginRepo, the type otherLogin, otherRegister and bindAccount also return, so
     * one callback type fits all four.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginRepo> login(@Field("account") String account, @Field("password") String password);

    /**
     * page and perPage are decimal text, such as "1" and "20".
     */
    @FormUrlEncoded
    @POST("getRecommendUser")
    Call<RecommendUserRepo> getRecommendUser(@Field("account") String account, @Field("page") String page,
                                             @Field("perPage") String perPage);

    /**
     * Details only; the comments come from videoDetailOnlyCPages with the same vGuid and author.
     */
    @FormUrlEncoded
    @POST("videoDetailNoC")
    Call<ScanWorldInfoRepo> videoDetailNoC(@Field("account") String account, @Field("vGuid") String vGuid, @Field("author") String author);

    /**
     * This comment page call names its size pageSize, where list calls use perPage.
     */
    @FormUrlEncoded
    @POST("videoDetailOnlyCPages")
    Call<CommentRepo> videoDetailOnlyCPages(@Field("account") String account, @Field("vGuid") String vGuid, @Field("author") String author, @Field("page") String page, @Field("pageSize") String pageSize);

    /**
     * Unlike most calls, it sends no account field.
     */
    @FormUrlEncoded
    @POST("videoReadAdd")
    Call<XKRepo> videoReadAdd(@Field("vGuid") String vGuid, @Field("author") String author);

    /**
     * isReply, toUser and toGuid are the three values CommentReply builds; answering a top-level
     * comment gives "1", "0" and that comment's guid.
     */
    @FormUrlEncoded
    @POST("videoCommentAdd")
    Call<XKRepo> videoCommentAdd(@Field("account") String account, @Field("vGuid") String vGuid, @Field("content") String content, @Field("isReply") String isReply, @Field("toUser") String toUser, @Field("toGuid") String toGuid, @Field("toAccount") String toAccount);

    /**
     * photoTopicPraiseAdd and travelTogetherPraiseAdd take the same fields under their own guid
     * name.
     */
    @FormUrlEncoded
    @POST("videoPraiseAdd")
    Call<XKRepo> videoPraiseAdd(@Field("account") String account, @Field("vGuid") String vGuid, @Field("isPraise") String isPraise, @Field("toAccount") String toAccount);

    /**
     * photoTopicCollectionAdd and travelTogetherCollectionAdd take the same fields under their own
     * guid name.
     */
    @FormUrlEncoded
    @POST("videoCollectionAdd")
    Call<XKRepo> videoCollectionAdd(@Field("account") String account, @Field("vGuid") String vGuid, @Field("isCollect") String isCollect, @Field("toAccount") String toAccount);

    /**
     * Takes only a version field and no account.
     */
    @FormUrlEncoded
    @POST("getTagsList")
    Call<VideoTagInfo> getTagsList(@Field("version") String version);

    @FormUrlEncoded
    @POST("addFriend")
    Call<XKRepo> addFriend(@Field("account") String account, @Field("friendAccount") String friendAccount);

    /**
     * Sends a timeStamp beside page and perPage, as the search calls do, plus onlyFriends and
     * tagID.
     */
    @FormUrlEncoded
    @POST("getVideoMain")
    Call<VideoInfoList> getVideoMain(@Field("account") String account, @Field("onlyFriends") String onlyFriends, @Field("timeStamp") String timeStamp, @Field("tagID") String tagID, @Field("page") String page, @Field("perPage") String perPage);

    /**
     * The same paging fields as getVideoMain, without onlyFriends and tagID.
     */
    @FormUrlEncoded
    @POST("getVideoOfficialList")
    Call<VideoInfoList> getVideoOfficialList(@Field("account") String account, @Field("timeStamp") String timeStamp, @Field("page") String page, @Field("perPage") String perPage);

    /** The token of a Qiniu upload, in the reply's msg. */
    @FormUrlEncoded
    @POST("getQiniuToken")
    Call<XKRepo> getQiniuToken(@Field("random") String random);

    /**
     * account and userAccount are two separate fields, as in getFriendList, praiseUser and
     * getPhotoTopicList.
     */
    @FormUrlEncoded
    @POST("getUserInfo")
    Call<UserInfoRepo> getUserInfo(@Field("account") String account, @Field("userAccount") String userAccount);

    /** type 1: the users userAccount follows, 2: its fans. */
    @FormUrlEncoded
    @POST("getFriendList")
    Call<UserListRepo> getFriendList(@Field("account") String account, @Field("userAccount") String userAccount, @Field("type") String type);

    /**
     * Returns a bare XKRepo, so a ReplyCallback sees only its success flag and msg.
     */
    @FormUrlEncoded
    @POST("praiseUser")
    Call<XKRepo> praiseUser(@Field("account") String account, @Field("userAccount") String userAccount);

    /**
     * Like the other edit calls, answers with a bare XKRepo.
     */
    @FormUrlEncoded
    @POST("editAvatar")
    Call<XKRepo> editAvatar(@Field("account") String account, @Field("avatar") String avatar);

    @FormUrlEncoded
    @POST("editPassword")
    Call<XKRepo> editPassword(@Field("account") String account, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * mobile and countryCode are separate fields here, as in editMobile and bindAccount.
     */
    @FormUrlEncoded
    @POST("getVerifyCode")
    Call<XKRepo> getVerifyCode(@Field("mobile") String mobile, @Field("countryCode") String countryCode);

    /**
     * The verifyCode, mobile, countryCode and password all go in one request.
     */
    @FormUrlEncoded
    @POST("editMobile")
    Call<XKRepo> editMobile(@Field("account") String account, @Field("mobile") String mobile, @Field("countryCode") String countryCode, @Field("password") String password, @Field("verifyCode") String verifyCode);

    /**
     * Answers with its own SignInRepo rather than a bare XKRepo.
     */
    @FormUrlEncoded
    @POST("signIn")
    Call<SignInRepo> signIn(@Field("account") String account);

    /** Sign-in with a third-party account: the user it is bound to, or none. */
    @FormUrlEncoded
    @POST("otherLogin")
    Call<LoginRepo> otherLogin(@Field("platform") String platform, @Field("uid") String uid);

    /**
     * Takes otherLogin's platform and uid plus a nickname, and answers with a LoginRepo like it.
     */
    @FormUrlEncoded
    @POST("otherRegister")
    Call<LoginRepo> otherRegister(@Field("platform") String platform, @Field("uid") String uid, @Field("nickname") String nickname);

    /** Binds a third-party account to the account (a 星卡号, or a mobile with its country code). */
    @FormUrlEncoded
    @POST("bindAccount")
    Call<LoginRepo> bindAccount(@Field("account") String account, @Field("password") String password, @Field("countryCode") String countryCode, @Field("platform") String platform, @Field("uid") String uid);

    /** A photo story, without its comments. */
    @FormUrlEncoded
    @POST("photoTopicDetailNoC")
    Call<PhotoTopicRepo> photoTopicDetailNoC(@Field("account") String account, @Field("pGuid") String pGuid, @Field("author") String author);

    /**
     * Takes the same pGuid and author as photoTopicDetailNoC, paged with page and pageSize.
     */
    @FormUrlEncoded
    @POST("photoTopicDetailOnlyCPages")
    Call<CommentRepo> photoTopicDetailOnlyCPages(@Field("account") String account, @Field("pGuid") String pGuid, @Field("author") String author, @Field("page") String page, @Field("pageSize") String pageSize);

    /**
     * Fields follow videoCommentAdd; a reply under a reply sends "1", that reply's reviewUid and
     * its replyGuid, as CommentReply builds them.
     */
    @FormUrlEncoded
    @POST("photoTopicCommentAdd")
    Call<XKRepo> photoTopicCommentAdd(@Field("account") String account, @Field("pGuid") String pGuid, @Field("content") String content, @Field("isReply") String isReply, @Field("toUser") String toUser, @Field("toGuid") String toGuid, @Field("toAccount") String toAccount);

    /**
     * Same fields as videoPraiseAdd, keyed by pGuid.
     */
    @FormUrlEncoded
    @POST("photoTopicPraiseAdd")
    Call<XKRepo> photoTopicPraiseAdd(@Field("account") String account, @Field("pGuid") String pGuid, @Field("isPraise") String isPraise, @Field("toAccount") String toAccount);

    /**
     * Same fields as videoCollectionAdd, keyed by pGuid.
     */
    @FormUrlEncoded
    @POST("photoTopicCollectionAdd")
    Call<XKRepo> photoTopicCollectionAdd(@Field("account") String account, @Field("pGuid") String pGuid, @Field("isCollect") String isCollect, @Field("toAccount") String toAccount);

    /** A user's photo stories, newest first. */
    @FormUrlEncoded
    @POST("getPhotoTopicList")
    Call<PhotoTopicList> getPhotoTopicList(@Field("account") String account, @Field("userAccount") String userAccount, @Field("page") String page, @Field("perPage") String perPage);

    /**
     * Looks a song up by songId alone, with no account.
     */
    @FormUrlEncoded
    @POST("musicInfo")
    Call<SongInfo> musicInfo(@Field("songId") String songId);

    /** 发布图说: the story's JSON (PhotoTopicRelease); the reply carries the prize it won. */
    @FormUrlEncoded
    @POST("photoTopicAdd")
    Call<XKRepo> photoTopicAdd(@Field("account") String account, @Field("jsonValue") String jsonValue);

    /**
     * Returns a SongList, the same type searchSongs gives.
     */
    @FormUrlEncoded
    @POST("getRecommendSongs")
    Call<SongList> getRecommendSongs(@Field("account") String account);

    /**
     * Sends only the keyword, with no account or paging.
     */
    @FormUrlEncoded
    @POST("searchSongs")
    Call<SongList> searchSongs(@Field("keyword") String keyword);

    /** 发布旅拼: the post's JSON (TravelTogetherInfo); the reply carries the prize it won. */
    @FormUrlEncoded
    @POST("addTravelTogether")
    Call<XKRepo> addTravelTogether(@Field("account") String account, @Field("content") String content);

    /**
     * A travel post by tGuid and author, without comments, as videoDetailNoC does for videos.
     */
    @FormUrlEncoded
    @POST("travelTogetherDetailNoC")
    Call<TravelTogetherRepo> travelTogetherDetailNoC(@Field("account") String account, @Field("tGuid") String tGuid, @Field("author") String author);

    /**
     * Paged with page and pageSize, like the other OnlyCPages calls.
     */
    @FormUrlEncoded
    @POST("travelTogetherDetailOnlyCPages")
    Call<CommentRepo> travelTogetherDetailOnlyCPages(@Field("account") String account, @Field("tGuid") String tGuid, @Field("author") String author, @Field("page") String page, @Field("pageSize") String pageSize);

    /**
     * Same fields as videoCommentAdd, keyed by tGuid; a comment on the post itself sends "0", "0"
     * and CommentItem.NO_GUID.
     */
    @FormUrlEncoded
    @POST("travelTogetherCommentAdd")
    Call<XKRepo> travelTogetherCommentAdd(@Field("account") String account, @Field("tGuid") String tGuid, @Field("content") String content, @Field("isReply") String isReply, @Field("toUser") String toUser, @Field("toGuid") String toGuid, @Field("toAccount") String toAccount);

    /**
     * Same fields as videoPraiseAdd, keyed by tGuid.
     */
    @FormUrlEncoded
    @POST("travelTogetherPraiseAdd")
    Call<XKRepo> travelTogetherPraiseAdd(@Field("account") String account, @Field("tGuid") String tGuid, @Field("isPraise") String isPraise, @Field("toAccount") String toAccount);

    /**
     * Same fields as videoCollectionAdd, keyed by tGuid.
     */
    @FormUrlEncoded
    @POST("travelTogetherCollectionAdd")
    Call<XKRepo> travelTogetherCollectionAdd(@Field("account") String account, @Field("tGuid") String tGuid, @Field("isCollect") String isCollect, @Field("toAccount") String toAccount);

    /**
     * Like videoReadAdd, sends no account.
     */
    @FormUrlEncoded
    @POST("travelTogetherReadAdd")
    Call<XKRepo> travelTogetherReadAdd(@Field("tGuid") String tGuid, @Field("author") String author);

    /**
     * Sends account and tGuid but no author, unlike the other travel calls.
     */
    @FormUrlEncoded
    @POST("travelTogetherDel")
    Call<XKRepo> travelTogetherDel(@Field("account") String account, @Field("tGuid") String tGuid);

    /** The user's videos; isHidden "1" takes the hidden ones in too. */
    @FormUrlEncoded
    @POST("myVideo")
    Call<UserVideoRepo> myVideo(@Field("account") String account, @Field("isHidden") String isHidden, @Field("page") String page, @Field("perPage") String perPage);

    /** What the user collected, newest first. */
    @FormUrlEncoded
    @POST("myCollection")
    Call<CollectionRepo> myCollection(@Field("account") String account, @Field("page") String page, @Field("perPage") String perPage);

    /** 附近的人: hides ("0") or shows ("1") the user on the nearby map. */
    @FormUrlEncoded
    @POST("getMap_SetUserState")
    Call<UserStateInfo> getMap_SetUserState(@Field("account") String account, @Field("state") String state);

    /** The user's place on the nearby map, as of now. */
    @FormUrlEncoded
    @POST("editLastAliveTimeWithCoordinate")
    Call<UserStateInfo> editLastAliveTimeWithCoordinate(@Field("account") String account, @Field("latitude") String latitude, @Field("longitude") String longitude);

    /** 高德云图's search of a table around a place ("lng,lat", radius in metres), on NearManActivity's own Retrofit. */
    @GET("around")
    Call<NearManInfo> getNearManInfo(@Query("key") String key, @Query("tableid") String tableid, @Query("center") String center, @Query("radius") String radius, @Query("limit") String limit, @Query("page") String page);

    /** 群类型: the kinds of team, and the version of their list (the app sends the one it holds). */
    @FormUrlEncoded
    @POST("getIM_TeamTypeList")
    Call<TeamTypeList> getIM_TeamTypeList(@Field("version") String version);

    /** 俱乐部认证: the club's information (JSON of a ClubModel) for its certification, from its owner. */
    @FormUrlEncoded
    @POST("editClubInfo")
    Call<ClubModelRepo> editClubInfo(@Field("account") String account, @Field("clubInfo") String clubInfo);

    /** 俱乐部主页: the club a team's certification gave. */
    @FormUrlEncoded
    @POST("getClubInfo")
    Call<ClubModelRepo> getClubInfo(@Field("account") String account, @Field("teamId") String teamId);

    /** 广场: the banners, the kinds of official posts, the clubs recommended. */
    @FormUrlEncoded
    @POST("getBannerList")
    Call<BannerMessagesRepo> getBannerList(@Field("account") String account);

    /**
     * Keyed by versionName rather than by an account.
     */
    @FormUrlEncoded
    @POST("officialPhotoTopicTypeList")
    Call<OfficialPhotoTopicTypeRepo> officialPhotoTopicTypeList(@Field("versionName") String versionName);

    /**
     * Paged by page and perPage like the other list calls.
     */
    @FormUrlEncoded
    @POST("squareRecommendClubList")
    Call<RecommendClubRepo> squareRecommendClubList(@Field("account") String account, @Field("page") String page, @Field("perPage") String perPage);

    /** 搜索: users, photo stories, travel posts and videos holding the key, a page at a time (the later ones from timeStamp on). */
    @FormUrlEncoded
    @POST("returnSearchUser")
    Call<XKRepo> returnSearchUser(@Field("account") String account, @Field("key") String key, @Field("page") String page, @Field("perPage") String perPage);

    /**
     * Unlike returnSearchUser, this call and the two below send a timeStamp and answer with typed
     * repos rather than a bare XKRepo.
     */
    @FormUrlEncoded
    @POST("returnSearchPhoto")
    Call<SearchPhotoRepo> returnSearchPhoto(@Field("account") String account, @Field("key") String key, @Field("timeStamp") String timeStamp,
                                            @Field("page") String page, @Field("perPage") String perPage);

    /**
     * Same fields as returnSearchPhoto; only the path and reply type differ.
     */
    @FormUrlEncoded
    @POST("returnSearchTrackway")
    Call<SearchTrackwayRepo> returnSearchTrackway(@Field("account") String account, @Field("key") String key, @Field("timeStamp") String timeStamp,
                                                  @Field("page") String page, @Field("perPage") String perPage);

    /**
     * Same fields as returnSearchPhoto; answers with a SearchVideoRepo.
     */
    @FormUrlEncoded
    @POST("returnSearchVideo")
    Call<SearchVideoRepo> returnSearchVideo(@Field("account") String account, @Field("key") String key, @Field("timeStamp") String timeStamp,
                                            @Field("page") String page, @Field("perPage") String perPage);

    /** 举报: a user (type 0), or a post of the user by its guid, for the reason given. */
    @FormUrlEncoded
    @POST("addComplain")
    Call<XKRepo> addComplain(@Field("account") String account, @Field("toAccount") String toAccount, @Field("guid") String guid,
                             @Field("type") String type, @Field("reason") String reason);
}
