/*
 * Declares the Retrofit service interface through which the app talks to its backend: each
 * abstract method describes one HTTP request, and Retrofit builds the implementation at runtime
 * from the annotations. Every method returns an RxJava Observable of BaseEntry wrapping the
 * decoded payload, and the request is only sent when that Observable is subscribed. Most methods
 * take an APPTOKEN header and an Authorization header, plus path ids, a query map or a JSON
 * RequestBody. The login, SMS-code, password-reset, phone-binding, register and screen-ad calls
 * take Authorization only. All paths are relative, so they resolve against the base URL of the
 * Retrofit instance that creates this interface.
 */
package com.ixvitro.basketball.network;

import com.ixvitro.basketball.activity.contact.Dto.VerficationMessageData;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgBean;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.data.HotRecommendBean;
import com.ixvitro.basketball.data.LiveRoomMatchInfoDTOResult;
import com.ixvitro.basketball.data.dto.AlbumDTOList;
import com.ixvitro.basketball.data.dto.BriefMatchPlayersDTOData;
import com.ixvitro.basketball.data.dto.EventGroupTechnicalDTO;
import com.ixvitro.basketball.data.dto.GiftDTO;
import com.ixvitro.basketball.data.dto.LiveDetailDatainfoDTO;
import com.ixvitro.basketball.data.dto.LiveRoomDTO;
import com.ixvitro.basketball.data.dto.MessageNumBean;
import com.ixvitro.basketball.data.dto.MyAccountDTO;
import com.ixvitro.basketball.data.dto.SearchRecordList;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.data.dto.SysNoticeListDTO;
import com.ixvitro.basketball.data.dto.VideoDetailDTO;
import com.ixvitro.basketball.data.dto.ad.AdDTO;
import com.ixvitro.basketball.data.dto.live.BellBean;
import com.ixvitro.basketball.data.dto.live.ContributionBean;
import com.ixvitro.basketball.data.dto.live.HighlightsCommentBean;
import com.ixvitro.basketball.data.dto.live.HighlightsTitleListBean;
import com.ixvitro.basketball.data.dto.live.LiveMatchDTOList;
import com.ixvitro.basketball.data.dto.live.LivePalyerTotalBean;
import com.ixvitro.basketball.data.dto.live.LiveTameInfoDTO;
import com.ixvitro.basketball.data.dto.live.LiveTeamInfoBean;
import com.ixvitro.basketball.data.dto.live.OnlineSetBean;
import com.ixvitro.basketball.data.dto.live.SurveyBean;
import com.ixvitro.basketball.data.dto.live.UserBannedInfoDTO;
import com.ixvitro.basketball.data.dto.live.VideoDetailBean;
import com.ixvitro.basketball.data.dto.live.VideoRecommendBean;
import com.ixvitro.basketball.data.dto.live.ad.HotSellListBean;
import com.ixvitro.basketball.data.dto.match.TeamSummaryDTO;
import com.ixvitro.basketball.data.dto.match.TeamUserHonorBean;
import com.ixvitro.basketball.data.dto.match.event.EventGroupDTOList;
import com.ixvitro.basketball.data.dto.match.event.EventItemRankDTOList;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTOList;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeList;
import com.ixvitro.basketball.data.dto.match.event.EventPersonDataDTOList;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryList;
import com.ixvitro.basketball.data.dto.match.event.EventTeamRankDTO;
import com.ixvitro.basketball.data.dto.match.event.MatchStatisticsDTO;
import com.ixvitro.basketball.data.dto.person.EnrollTeamDetailBean;
import com.ixvitro.basketball.data.dto.sns.InfoClassifyBriefDTO;
import com.ixvitro.basketball.data.dto.sns.InfomationReplayBean;
import com.ixvitro.basketball.data.dto.sns.InformationBriefDTOList;
import com.ixvitro.basketball.data.dto.sns.InformationDetailDTO;
import com.ixvitro.basketball.data.dto.sns.OtherInfomationBean;
import com.ixvitro.basketball.data.dto.team.BBTeamBean;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOData;
import com.ixvitro.basketball.data.dto.team.BBmemberResults;
import com.ixvitro.basketball.data.dto.team.EnrollProgressBean;
import com.ixvitro.basketball.data.dto.team.EnrollTeamBean;
import com.ixvitro.basketball.data.dto.team.JoinTeamBean;
import com.ixvitro.basketball.data.dto.team.MyEnrollTeamBean;
import com.ixvitro.basketball.data.dto.team.MyTeammberBean;
import com.ixvitro.basketball.data.dto.team.MyTeammberResultBean;
import com.ixvitro.basketball.data.dto.team.TeamEmblemBean;
import com.ixvitro.basketball.data.dto.user.EnrollMemberBean;
import com.ixvitro.basketball.data.dto.user.EnrollTeamMemberBean;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.TeamMemberBean;
import com.ixvitro.basketball.data.dto.user.TeamMemberDTO;
import com.ixvitro.basketball.data.dto.user.UserDTO;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.data.signin.SignInUIBean;
import com.ixvitro.basketball.data.signin.SystemSetBean;
import com.ixvitro.basketball.data.tao.TaoBean;
import com.ixvitro.basketball.result.nearby.NearbyCourtsData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AllApi {

    @Headers({"Content-Type:application/json", "API_VERSION:v1.0", "DEVICE_TYPE:Android", "NETWORK_TYPE:wifi"})
    @POST("common/user/login")
    Observable<BaseEntry<UserDTO>> userLogin(@Header("Authorization") String Authorization
        , @Query("account") String account
        , @Query("password") String password
        , @Query("imei") String imei
        , @Query("mobilePrefix") String mobilePrefix);

    /**
     * The payload is typed as Object, so callers must inspect its structure themselves. Only the
     * two auth headers are sent, with no query parameters.
     */
    @GET("integral/desc")
    Observable<BaseEntry<Object>> getIntegral(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    /**
     * getMyUserInfo and getPersonInfo below both issue GET user and decode into MyUserInfoDTO.
     * getMyUserInfo sends no query string at all.
     */
    @GET("user")
    Observable<BaseEntry<MyUserInfoDTO>> getMyUserInfo(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    /**
     * With an empty params map this builds exactly the same request as getMyUserInfo. Each map
     * entry becomes one query parameter, for example a map holding k to v yields user?k=v.
     */
    @GET("user")
    Observable<BaseEntry<MyUserInfoDTO>> getPersonInfo(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * userId is percent-encoded into a single path segment, so a value containing a slash is sent
     * as %2F rather than adding a path level. The response decodes into FriendUserInfoDTO rather
     * than MyUserInfoDTO.
     */
    @GET("user/{userId}")
    Observable<BaseEntry<FriendUserInfoDTO>> getUserInfo(@Path("userId") String userId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * The query map carries any paging or filter keys the caller chooses. getMatchFollow further
     * down decodes into the same SysNoticeListDTO from a different path.
     */
    @GET("common/user/sysnoticelist")
    Observable<BaseEntry<SysNoticeListDTO>> getSystemMsg(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * Reads from verify/getMsgList. verifyMsgList further down reads the bare verify path and
     * decodes into a different class.
     */
    @GET("verify/getMsgList")
    Observable<BaseEntry<VerifyMsgBean>> getAuditingMsg(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * The payload is decoded as a map from string keys to integer values. Which keys appear is
     * decided entirely by the server response.
     */
    @GET("verify/isNewMsg")
    Observable<BaseEntry<Map<String, Integer>>> isNewMsg(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("verify/getMsgCore")
    Observable<BaseEntry<MessageNumBean>> getMessageNum(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @POST("verify/allRead")
    Observable<BaseEntry<Object>> readAll(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @POST("verify/{msgId}/accept")
    Observable<BaseEntry<Object>> verifyMsgAgree(@Path("msgId") String messageId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @POST("verify/{msgId}/reject")
    Observable<BaseEntry<Object>> verifyMsgReject(@Path("msgId") String messageId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * getEnrollPlayerInfo and getTeamMemberInfo decode into the same TeamMemberDTO from two
     * different paths. Both take only a query map, with no path id.
     */
    @GET("enroll/getPlayer")
    Observable<BaseEntry<TeamMemberDTO>> getEnrollPlayerInfo(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("bbteams/getTeamMember")
    Observable<BaseEntry<TeamMemberDTO>> getTeamMemberInfo(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * The payload is a bare list of MyTeammberBean, not a wrapper object. teamId fills the single
     * segment between eventteam and members.
     */
    @GET("event/eventteam/{teamId}/members")
    Observable<BaseEntry<List<MyTeammberBean>>> getEnterTeamMember(@Path("teamId") String teamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * Only the two auth headers are sent. The response decodes into SystemSetBean.
     */
    @GET("systemSetting/set")
    Observable<BaseEntry<SystemSetBean>> systemSet(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    /**
     * This declared Content-Type overrides the media type carried by the caller's RequestBody. The
     * body bytes go out unchanged but labelled application/json;charset=UTF-8, even if the body
     * was built with another type. The same holds for every method here that repeats this
     * annotation.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("bbteams/add")
    Observable<BaseEntry<Object>> addBall(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    /**
     * Uses the same path as addPlayerToTeam, but this is a POST carrying a JSON body.
     * addPlayerToTeam is a GET whose data rides in the query string.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("bbteams/{teamId}/player/add")
    Observable<BaseEntry<Object>> addNewMember(@Path("teamId") String teamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    /**
     * getTeamMemberNewBean and getTeamMember issue the identical GET. Only the class the response
     * decodes into differs: MyTeammberResultBean here, BBmemberResults below.
     */
    @GET("bbteams/{teamId}/members")
    Observable<BaseEntry<MyTeammberResultBean>> getTeamMemberNewBean(@Path("teamId") String teamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("bbteams/{teamId}/members")
    Observable<BaseEntry<BBmemberResults>> getTeamMember(@Path("teamId") String teamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * A non-empty params map appends query parameters after bbteams/{teamId}. With an empty map
     * the path id alone selects the team.
     */
    @GET("bbteams/{teamId}")
    Observable<BaseEntry<BBTeamDTO>> getTeamInfo(@Path("teamId") String teamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * A DELETE carries no body and no query map, so the team is identified only by the teamId path
     * segment.
     */
    @DELETE("bbteams/{teamId}")
    Observable<BaseEntry<Object>> dissolutionTeam(@Path("teamId") String teamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    /**
     * DELETE on bbteams/members/{memberId}. updateMember and editMember POST to this same path, so
     * only the HTTP verb separates removal from update.
     */
    @DELETE("bbteams/members/{memberId}")
    Observable<BaseEntry<Object>> deleteTeamMember(@Path("memberId") String memberId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    /**
     * GET on the same path that addNewMember POSTs to. Here every value goes into the query string
     * rather than a body.
     */
    @GET("bbteams/{teamId}/player/add")
    Observable<BaseEntry<Object>> addPlayerToTeam(@Path("teamId") String teamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * POST to bare bbteams with a JSON body, and the result is a String. getTeamList, getBallInfo
     * and getSearchTeam issue a GET on this same path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("bbteams")
    Observable<BaseEntry<String>> updateMemberInfo(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    /**
     * getTeamList, getBallInfo and getSearchTeam all send GET bbteams with a caller-supplied query
     * map. They differ only in the decoded type: BBTeamBean, BBTeamDTOData, or untyped Object for
     * getSearchTeam.
     */
    @GET("bbteams")
    Observable<BaseEntry<BBTeamBean>> getTeamList(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("bbteams")
    Observable<BaseEntry<BBTeamDTOData>> getBallInfo(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * updateMember and editMember are identical in verb, path, headers and body. The same
     * arguments therefore produce the same request through either method.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("bbteams/members/{memberId}")
    Observable<BaseEntry<Object>> updateMember(@Path("memberId") String memberId,
                                               @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("bbteams/members/{memberId}")
    Observable<BaseEntry<Object>> editMember(@Path("memberId") String memberId,
                                             @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    @GET("bbteams")
    Observable<BaseEntry<Object>> getSearchTeam(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * The payload is a list of TeamEmblemBean. The query map may be empty.
     */
    @GET("enroll/defaultEmblem")
    Observable<BaseEntry<List<TeamEmblemBean>>> getTeamEmblem(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @POST("user/loginName")
    Observable<BaseEntry<String>> changePhone(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * Same shape as changePhone: the values travel as query parameters and the POST body is empty.
     * The payload is untyped Object.
     */
    @POST("common/user/cancelAccount")
    Observable<BaseEntry<Object>> cancellationAccount(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * getSettingInfo reads user/userSetting with a GET. updateSettingInfo writes to the same path
     * with a POST and a JSON body.
     */
    @GET("user/userSetting")
    Observable<BaseEntry<UserSettingDTO>> getSettingInfo(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("user/userSetting")
    Observable<BaseEntry<String>> updateSettingInfo(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    @GET("user/share/sharedetail")
    Observable<BaseEntry<ShareInfoDTO>> getShareInfo(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * The information/ list calls below all decode into either InformationBriefDTOList or a list
     * of InfoClassifyBriefDTO. Which keys the query map needs depends on the server.
     */
    @GET("information/informationList")
    Observable<BaseEntry<InformationBriefDTOList>> getOtherInfo(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * The Java parameter infoId fills the {informationId} token. The URL becomes
     * information/<infoId>/informationDetail.
     */
    @GET("information/{informationId}/informationDetail")
    Observable<BaseEntry<InformationDetailDTO>> getInfomationDetail(@Path("informationId") String infoId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * Takes no query map, so the request is a plain GET with the two auth headers.
     */
    @GET("information/classifyInfo")
    Observable<BaseEntry<List<InfoClassifyBriefDTO>>> getInfoTab(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    @GET("information/recommendInfoList")
    Observable<BaseEntry<InformationBriefDTOList>> getTopInfo(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("information/nextClassify")
    Observable<BaseEntry<List<InfoClassifyBriefDTO>>> getVideoCategory(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("information/recommendVideoList")
    Observable<BaseEntry<InformationBriefDTOList>> recommendVedeoList(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("information/informationNextList")
    Observable<BaseEntry<InformationBriefDTOList>> getVideoListDetail(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * Returns a list of AdDTO. getScreenAd further down returns a single AdDTO and sends no
     * APPTOKEN.
     */
    @GET("ad/bannerAd")
    Observable<BaseEntry<List<AdDTO>>> getBanner(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("information/relateInfoList")
    Observable<BaseEntry<OtherInfomationBean>> otherInfomation(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * commitComment, videoComment and highlightsComment all POST with no body. Their params land
     * in the URL query string, and Retrofit percent-encodes them in the first two.
     */
    @POST("information/{informationId}/comment")
    Observable<BaseEntry<Object>> commitComment(@Path("informationId") String infoId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @POST("video/{videoId}/comment")
    Observable<BaseEntry<Object>> videoComment(@Path("videoId") String videoId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * The map is marked encoded, so Retrofit treats its keys and values as already
     * percent-encoded. An existing escape such as %20 passes through instead of becoming %2520,
     * and a literal plus sign stays a plus instead of being sent as %2B. Callers must encode
     * values before putting them in the map.
     */
    @POST("collection/{collectionId}/comment")
    Observable<BaseEntry<Object>> highlightsComment(@Path("collectionId") String collectionId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap(encoded = true) Map<String, String> params);

    /**
     * The path id is a comment id, not an information id. The response decodes into
     * InfomationReplayBean, which highlightsCommentDetail and getAlbumDetail also use.
     */
    @GET("information/{informationCommentId}/commentReplyList")
    Observable<BaseEntry<InfomationReplayBean>> getCommentReplayList(@Path("informationCommentId") String informationCommentId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("collection/{commentId}/commentDetail")
    Observable<BaseEntry<InfomationReplayBean>> highlightsCommentDetail(@Path("commentId") String commentId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * Despite the method name, the request goes to video/{commentId}/getVideoCommentDetail and
     * decodes into InfomationReplayBean.
     */
    @GET("video/{commentId}/getVideoCommentDetail")
    Observable<BaseEntry<InfomationReplayBean>> getAlbumDetail(@Path("commentId") String commentId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * infomationCommentDetail, getVidoCommentList and highlightsCommentList all decode into
     * HighlightsCommentBean. Each reads from its own path prefix: information, video or
     * collection.
     */
    @GET("information/{infomationId}/commentList")
    Observable<BaseEntry<HighlightsCommentBean>> infomationCommentDetail(@Path("infomationId") String infomationId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("video/{videoId}/getVideoCommentList")
    Observable<BaseEntry<HighlightsCommentBean>> getVidoCommentList(@Path("videoId") String videoId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("collection/{collectionId}/getCommentList")
    Observable<BaseEntry<HighlightsCommentBean>> highlightsCommentList(@Path("collectionId") String collectionId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * Under open/, and sends no APPTOKEN header. platform, openId and imei become query parameters
     * on a POST with an empty body.
     */
    @POST("open/user/checklogin")
    Observable<BaseEntry<UserDTO>> loginThird(@Header("Authorization") String Authorization
        , @Query("platform") String platform
        , @Query("openId") String openId
        , @Query("imei") String imei);

    /**
     * POST with an empty body. The params map, if any, goes into the query string.
     */
    @POST("information/{informationId}/informationPraise")
    Observable<BaseEntry<Object>> infomationPraise(@Path("informationId") String informationId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * The boolean becomes the text true or false inside the path. For example, id 42 with
     * isFavorite true yields video/42/true/commentFavorite.
     */
    @POST("video/{videoCommentId}/{isFavorite}/commentFavorite")
    Observable<BaseEntry<Object>> changeCommentFavorite(@Path("videoCommentId") String videoCommentId
        , @Path("isFavorite") boolean isFavorite
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * videoPraise and highlightsCommentPraise both target collection/ paths. The first keys on a
     * collection id, the second on a comment id.
     */
    @POST("collection/{collectionId}/collectionPraise")
    Observable<BaseEntry<Object>> videoPraise(@Path("collectionId") String collectionId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @POST("collection/{commentId}/commentPraise")
    Observable<BaseEntry<Object>> highlightsCommentPraise(@Path("commentId") String commentId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * DELETE on collection/{commentId}, which has no further segment. The other collection/ calls
     * all add a trailing action segment.
     */
    @DELETE("collection/{commentId}")
    Observable<BaseEntry<Object>> deleteCollectionComment(@Path("commentId") String commentId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    /**
     * Same boolean-in-path scheme as changeCommentFavorite, but under information/. This method
     * takes no query map.
     */
    @POST("information/{informationCommentId}/{isFavorite}/commentFavorite")
    Observable<BaseEntry<Object>> commentPraise(@Path("informationCommentId") String informationCommentId
        , @Path("isFavorite") boolean isFavorite
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    /**
     * DELETE on information/{informationCommentId}. The id must be a comment id, as in
     * commentPraise.
     */
    @DELETE("information/{informationCommentId}")
    Observable<BaseEntry<Object>> deleteReplay(@Path("informationCommentId") String informationCommentId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    /**
     * Decodes the collection list into VideoRecommendBean. getHighlightsList reads
     * collection/getCollectionEvent instead.
     */
    @GET("collection/getCollectionList")
    Observable<BaseEntry<VideoRecommendBean>> getVideoRecommend(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * No query map, so the hot list depends only on the two auth headers.
     */
    @GET("event/gethotevent")
    Observable<BaseEntry<List<HotRecommendBean>>> getHotRecommend(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    @GET("event")
    Observable<BaseEntry<EventSummaryList>> getMeetList(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * The payload is a bare list of TeamSummaryDTO for the event named in the path.
     */
    @GET("event/{eventId}/batchsummary")
    Observable<BaseEntry<List<TeamSummaryDTO>>> getBallInfoList(@Path("eventId") String eventId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("event/{eventId}/notice")
    Observable<BaseEntry<EventNoticeList>> getEventNotice(@Path("eventId") String eventId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("event/{eventId}/eventgroups")
    Observable<BaseEntry<EventGroupDTOList>> getEventGroups(@Path("eventId") String eventId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * getGroupTechnicals and getEventGroupItems both return plain lists for one event, of
     * EventGroupTechnicalDTO and EventTeamRankDTO respectively.
     */
    @GET("event/{eventId}/groupTechnicals")
    Observable<BaseEntry<List<EventGroupTechnicalDTO>>> getGroupTechnicals(@Path("eventId") String eventId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("event/{eventId}/getGroupItems")
    Observable<BaseEntry<List<EventTeamRankDTO>>> getEventGroupItems(@Path("eventId") String eventId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * Unlike the event/{eventId} calls, this takes no path id, so any event filter must be passed
     * through the query map.
     */
    @GET("event/match")
    Observable<BaseEntry<EventMatchDTOList>> getMatchList(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * Reads event/{eventId}/match4LiveRoom and decodes into LiveMatchDTOList.
     */
    @GET("event/{eventId}/match4LiveRoom")
    Observable<BaseEntry<LiveMatchDTOList>> getLiveMatch(@Path("eventId") String eventId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * getEventRank and getEventRankPerson take no path id; all filters go in the query map. They
     * decode into team-level and person-level list classes respectively.
     */
    @GET("eventmatch/rank")
    Observable<BaseEntry<EventItemRankDTOList>> getEventRank(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("eventmatch/rank/person")
    Observable<BaseEntry<EventPersonDataDTOList>> getEventRankPerson(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * matchId fills the path. The result decodes into BriefMatchPlayersDTOData.
     */
    @GET("eventmatch/{matchId}/playersummary")
    Observable<BaseEntry<BriefMatchPlayersDTOData>> getPlayerSummary(@Path("matchId") String matchId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * No query map, so the request carries only the two auth headers. The payload is a bare list
     * of LiveRoomDTO.
     */
    @GET("livetv/getLiveRoomList")
    Observable<BaseEntry<List<LiveRoomDTO>>> getLiveRoomList(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    @GET("livetv/getLiveRoom")
    Observable<BaseEntry<LiveDetailDatainfoDTO>> getLiveRoomDetail(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * getVideoList decodes into SearchRecordList. videoSearch reads video/getEventVideoList into
     * LiveRoomMatchInfoDTOResult.
     */
    @GET("video/getVideoList")
    Observable<BaseEntry<SearchRecordList>> getVideoList(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("video/getEventVideoList")
    Observable<BaseEntry<LiveRoomMatchInfoDTOResult>> videoSearch(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * getForgetPwdCode and getThirdLoginPhoneCode are identical in verb, path and parameters.
     * Given equal arguments they send the same request, and only the type value the caller passes
     * differs between uses.
     */
    @POST("open/sms/sendsms")
    Observable<BaseEntry<String>> getForgetPwdCode(@Header("Authorization") String Authorization
        , @Query("telephone") String telephone
        , @Query("type") String type
        , @Query("mobilePrefix") String mobilePrefix);

    @POST("open/sms/sendsms")
    Observable<BaseEntry<String>> getThirdLoginPhoneCode(@Header("Authorization") String Authorization
        , @Query("telephone") String telephone
        , @Query("type") String type
        , @Query("mobilePrefix") String mobilePrefix);

    @POST("open/user/checkauthcode")
    Observable<BaseEntry<String>> checkAuthCode(@Header("Authorization") String Authorization
        , @Query("telephone") String telephone
        , @Query("smsauthcode") String smsauthCode
        , @Query("type") String type);

    /**
     * All four values travel as query parameters on a POST with an empty body. A null mobilePrefix
     * is simply omitted from the query.
     */
    @POST("open/user/resetPassword")
    Observable<BaseEntry<String>> reSetPassword(@Header("Authorization") String Authorization
        , @Query("loginName") String loginName
        , @Query("smsauthcode") String smsauthcode
        , @Query("password") String password
        , @Query("mobilePrefix") String mobilePrefix);

    @POST("open/user/bindPhone")
    Observable<BaseEntry<UserDTO>> postFirstPhoneBind(@Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    @POST("open/user/validOrBindphone")
    Observable<BaseEntry<UserDTO>> postValidOrBindphone(@Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    /**
     * Unlike the open/ phone-binding calls, this one sends APPTOKEN and forces the JSON content
     * type onto the body.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("user/bindPhone")
    Observable<BaseEntry<String>> thirdBind(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    /**
     * POST with an empty body. The params map supplies the query string.
     */
    @POST("user/unbindPhone")
    Observable<BaseEntry<String>> thirdUnbind(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * Same static headers and query layout as userLogin, with code taking the place of password
     * and the path under open/.
     */
    @Headers({"Content-Type:application/json", "API_VERSION:v1.0", "DEVICE_TYPE:Android", "NETWORK_TYPE:wifi"})
    @POST("open/verifyLogin")
    Observable<BaseEntry<UserDTO>> quckLogin(@Header("Authorization") String Authorization
        , @Query("account") String account
        , @Query("code") String code
        , @Query("imei") String imei
        , @Query("mobilePrefix") String mobilePrefix);

    /**
     * getOnlineSet reads onlineReward/list with the two auth headers. getOnlineReward posts a body
     * to onlineReward/take, labelled with the body's own media type.
     */
    @GET("onlineReward/list")
    Observable<BaseEntry<OnlineSetBean>> getOnlineSet(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    @POST("onlineReward/take")
    Observable<BaseEntry<Object>> getOnlineReward(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    /**
     * Sends only Authorization, with the caller's RequestBody under its own content type. The
     * payload is a String.
     */
    @POST("open/user/register")
    Observable<BaseEntry<String>> register(@Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    /**
     * The long id becomes its decimal text in the path; for example 15 yields ad/clickAd/id/15.
     * This is a GET even though the method name begins with post.
     */
    @GET("ad/clickAd/id/{adId}")
    Observable<BaseEntry<String>> postAddScreenAdNum(@Path(value = "adId") long id
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    /**
     * Takes Authorization only, with no APPTOKEN and no query map, and returns a single AdDTO.
     */
    @GET("open/ad/screenAd")
    Observable<BaseEntry<AdDTO>> getScreenAd(@Header("Authorization") String Authorization);

    /**
     * GET on bare verify, decoded into VerficationMessageData. This is separate from
     * getAuditingMsg, which reads verify/getMsgList.
     */
    @GET("verify")
    Observable<BaseEntry<VerficationMessageData>> verifyMsgList(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * setSex, setBirthday, setBallYears and setArea share one shape: a POST under user/ with an
     * empty body, the new value carried in the params query string, and a String result.
     */
    @POST("user/sex")
    Observable<BaseEntry<String>> setSex(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @POST("user/birthday")
    Observable<BaseEntry<String>> setBirthday(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @POST("user/trainyear")
    Observable<BaseEntry<String>> setBallYears(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @POST("user/region")
    Observable<BaseEntry<String>> setArea(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * toTaoSearch, toTaoSearchId, adPushList and adPushHistoryList read four different paths, but
     * all decode into the same TaoBean class.
     */
    @GET("taoBao/guest/commodity")
    Observable<BaseEntry<TaoBean>> toTaoSearch(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("taoBao/guest/commodityInfo")
    Observable<BaseEntry<TaoBean>> toTaoSearchId(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("adPush/list")
    Observable<BaseEntry<TaoBean>> adPushList(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("adPushHistory/list")
    Observable<BaseEntry<TaoBean>> adPushHistoryList(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * The payload is a bare list of MyAccountDTO.
     */
    @GET("useraccount")
    Observable<BaseEntry<List<MyAccountDTO>>> getUserAccount(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * The JSON content type overrides the body's own type. The result is untyped Object.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("reward/apply")
    Observable<BaseEntry<Object>> sendGift(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    @GET("gift")
    Observable<BaseEntry<List<GiftDTO>>> getGift(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * getAlbumList reads the list. albumDelete and getAlbumVideoDetail act on single entries under
     * video/.
     */
    @GET("video/getAlbumList")
    Observable<BaseEntry<AlbumDTOList>> getAlbumList(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * The Java parameter videoId fills the {videoCommentId} token, giving DELETE video/<value>.
     */
    @DELETE("video/{videoCommentId}")
    Observable<BaseEntry<Object>> albumDelete(@Path("videoCommentId") String videoId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    /**
     * No query map; the request is defined entirely by the videoId path segment and the two auth
     * headers.
     */
    @GET("video/{videoId}/getVideoDetail")
    Observable<BaseEntry<VideoDetailDTO>> getAlbumVideoDetail(@Path("videoId") String videoId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    /**
     * livePlayerData and liveTeamData read livetv/ statistics with a query map. getLivePlayersData
     * reads studio/{matchId}/statistics with no map.
     */
    @GET("livetv/getPlayerScore")
    Observable<BaseEntry<LivePalyerTotalBean>> livePlayerData(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("livetv/getTeamStatic")
    Observable<BaseEntry<LiveTeamInfoBean>> liveTeamData(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("studio/{matchId}/statistics")
    Observable<BaseEntry<MatchStatisticsDTO>> getLivePlayersData(@Path("matchId") String matchId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    /**
     * POSTs a JSON body to event/eventteam, with the content type forced to JSON. The name aside,
     * the request carries no credentials other than the two auth headers.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("event/eventteam")
    Observable<BaseEntry<Object>> commitLogin(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    @GET("enroll/{eventId}/enrollTeam")
    Observable<BaseEntry<List<BBTeamDTO>>> enrollTeam(@Path("eventId") String eventId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("enroll/{eventTeamId}/teamIntroduction")
    Observable<BaseEntry<EnrollTeamBean>> enrollTeamAbout(@Path("eventTeamId") String eventTeamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * Two path tokens are filled independently. For example, eventId 7 and groupId 3 yield
     * event/7/nocheck/3.
     */
    @GET("event/{eventId}/nocheck/{groupId}")
    Observable<BaseEntry<JoinTeamBean>> getJoinBall(@Path("eventId") String eventId
        , @Path("groupId") String groupId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("enroll/{eventTeamId}/getTeamMemberSummary")
    Observable<BaseEntry<EnrollTeamMemberBean>> getTeamMemberSummary(@Path("eventTeamId") String eventTeamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @POST("enroll/{eventTeamId}/submitTeamMember")
    Observable<BaseEntry<Object>> submitTeamMember(@Path("eventTeamId") String eventTeamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    @GET("enroll/{eventId}/myEnrollTeam")
    Observable<BaseEntry<List<MyEnrollTeamBean>>> myEnrollTeam(@Path("eventId") String eventId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("enroll/{eventTeamId}/getEventTeamDetail")
    Observable<BaseEntry<EnrollTeamDetailBean>> getEventTeamDetail(@Path("eventTeamId") String eventTeamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("enroll/{memberId}/getEventTeamMember")
    Observable<BaseEntry<EnrollMemberBean>> getEventTeamMember(@Path("memberId") String memberId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * exitTeamMember keys on a member id, while delTeamMember keys on an event-team id. Both send
     * their params in the query string with an empty POST body.
     */
    @POST("enroll/{memberId}/exitTeamMember")
    Observable<BaseEntry<Object>> exitTeamMember(@Path("memberId") String memberId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @POST("enroll/{eventTeamId}/delTeamMember")
    Observable<BaseEntry<Object>> delTeamMember(@Path("eventTeamId") String eventTeamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @POST("enroll/{memberId}/editTeamMember")
    Observable<BaseEntry<Object>> editTeamMember(@Path("memberId") String memberId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    /**
     * The payload is decoded as a plain String.
     */
    @GET("enroll/{eventTeamId}/getTeamId")
    Observable<BaseEntry<String>> enrollGetTeamId(@Path("eventTeamId") String eventTeamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @POST("enroll/{eventTeamId}/applyTeamMember")
    Observable<BaseEntry<Object>> applyPlaerEnrool(@Path("eventTeamId") String eventTeamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    @POST("enroll/{eventTeamId}/addTeamMember")
    Observable<BaseEntry<Object>> addPlaerEnrool(@Path("eventTeamId") String eventTeamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    @POST("enroll/{applyId}/editTeamMemberApply")
    Observable<BaseEntry<Object>> editTeamMemberApply(@Path("applyId") String applyId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    /**
     * getTeamMemberApply reads and cancleTeamMemberApply cancels the same application, identified
     * by its applyId.
     */
    @GET("enroll/{applyId}/getTeamMemberApply")
    Observable<BaseEntry<TeamMemberBean>> getTeamMemberApply(@Path("applyId") String applyId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @POST("enroll/{applyId}/cancelTeamMemberApply")
    Observable<BaseEntry<Object>> cancleTeamMemberApply(@Path("applyId") String applyId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * Decodes into EnrollProgressBean for the event team named in the path.
     */
    @GET("enroll/{eventTeamId}/getEnrollProgress")
    Observable<BaseEntry<EnrollProgressBean>> getEnrollProgress(@Path("eventTeamId") String eventTeamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @POST("enroll/{eventTeamId}/batchAddTeamMember")
    Observable<BaseEntry<Object>> batchAddTeamMember(@Path("eventTeamId") String eventTeamId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    /**
     * bellUpdate and bellSave post caller-built bodies under their own media type. getBellState
     * reads the current status with a GET.
     */
    @POST("bulletin/updateBulletin")
    Observable<BaseEntry<Object>> bellUpdate(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    @POST("bulletin/save")
    Observable<BaseEntry<Object>> bellSave(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    @GET("bulletin/getUserBulletinStatus")
    Observable<BaseEntry<BellBean>> getBellState(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * The payload is a bare list of TeamUserHonorBean for one event.
     */
    @GET("event/{eventId}/honorList")
    Observable<BaseEntry<List<TeamUserHonorBean>>> getHonorList(@Path("eventId") String eventId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * hotSellClick posts a body with its own media type. hotSellList reads the list with a GET and
     * a query map.
     */
    @POST("hotSellClick/click")
    Observable<BaseEntry<Object>> hotSellClick(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    @GET("hotSell/list")
    Observable<BaseEntry<HotSellListBean>> hotSellList(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * Decodes into SysNoticeListDTO, the same class that getSystemMsg uses, from a different
     * common/user path.
     */
    @GET("common/user/getEventNoticeList")
    Observable<BaseEntry<SysNoticeListDTO>> getMatchFollow(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * The path token is named eventMatchId, and the params map rides in the query string of an
     * empty-bodied POST.
     */
    @POST("event/{eventMatchId}/favorite")
    Observable<BaseEntry<Object>> matchFollow(@Path("eventMatchId") String eventMatchId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * Reads collection/{collectionId}/collectionDetail into VideoDetailBean. This is distinct from
     * getAlbumVideoDetail, which uses video/ and VideoDetailDTO.
     */
    @GET("collection/{collectionId}/collectionDetail")
    Observable<BaseEntry<VideoDetailBean>> getVideoDetail(@Path("collectionId") String collectionId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("collection/getCollectionEvent")
    Observable<BaseEntry<List<HighlightsTitleListBean>>> getHighlightsList(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * Same shape as verifyMsgAgree and verifyMsgReject but under enroll/. The two prefixes are
     * separate endpoints, so the caller must pick the one that matches the message.
     */
    @POST("enroll/{msgId}/accept")
    Observable<BaseEntry<Object>> enrollVerifyMsgAgree(@Path("msgId") String msgId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @POST("enroll/{msgId}/reject")
    Observable<BaseEntry<Object>> enrollVerifyMsgReject(@Path("msgId") String msgId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * adPush and adClick post bodies under their own media type, with no declared Content-Type.
     */
    @POST("adPush/push")
    Observable<BaseEntry<Object>> adPush(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    @POST("adCommodity/click")
    Observable<BaseEntry<Object>> adClick(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    /**
     * The JSON content type is forced here. updateTaoGoodsInfo below declares none, so its request
     * carries the RequestBody's own media type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("adCommodity/add")
    Observable<BaseEntry<Object>> addTaoGoodsInfo(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    @POST("adCommodity/update")
    Observable<BaseEntry<Object>> updateTaoGoodsInfo(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    /**
     * POST with neither body nor query map; Retrofit sends an empty body with the two auth
     * headers.
     */
    @POST("sign/getSign")
    Observable<BaseEntry<Object>> toSignIn(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    /**
     * A plain GET with the two auth headers, decoded into SignInUIBean.
     */
    @GET("sign/summary")
    Observable<BaseEntry<SignInUIBean>> signInUI(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization);

    /**
     * The body is sent under its own media type, and the result is untyped Object.
     */
    @POST("task/update")
    Observable<BaseEntry<Object>> getReward(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    /**
     * The trailing slash is part of the relative path. The request goes to near/courts/ followed
     * by the query string, not to near/courts.
     */
    @GET("near/courts/")
    Observable<BaseEntry<NearbyCourtsData>> getNearbyCourts(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * getSurvey reads livetv/survey. The live/ calls below use a different path prefix.
     */
    @GET("livetv/survey")
    Observable<BaseEntry<SurveyBean>> getSurvey(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * integralRewrd posts a body to live/cheer/reward under its own media type. liveContribution
     * reads live/cheer/rank with a GET.
     */
    @POST("live/cheer/reward")
    Observable<BaseEntry<Object>> integralRewrd(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @Body RequestBody jsonStr);

    /**
     * Reads live/room/getLiveRoomTeamInfo and decodes into LiveTameInfoDTO.
     */
    @GET("live/room/getLiveRoomTeamInfo")
    Observable<BaseEntry<LiveTameInfoDTO>> getPraiseInfo(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    @GET("live/cheer/rank")
    Observable<BaseEntry<ContributionBean>> liveContribution(@Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

    /**
     * roomId is percent-encoded into one path segment. The query map adds any further filters to
     * the banned-info request.
     */
    @GET("live/banned/{roomId}/userBannedInfo")
    Observable<BaseEntry<UserBannedInfoDTO>> getUserBannedInfo(@Path("roomId") String roomId
        , @Header("APPTOKEN") String APPTOKEN
        , @Header("Authorization") String Authorization
        , @QueryMap Map<String, String> params);

}
