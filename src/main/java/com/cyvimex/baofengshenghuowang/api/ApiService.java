package com.cyvimex.baofengshenghuowang.api;

import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.bean.LiveStartBean;
import com.cyvimex.baofengshenghuowang.bean.TopicAdvBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.WeatherBean;
import com.cyvimex.baofengshenghuowang.bean.Biuhotlist;
import com.cyvimex.baofengshenghuowang.bean.HotpostInfo;
import com.cyvimex.baofengshenghuowang.bean.LikePersonsBean;
import com.cyvimex.baofengshenghuowang.bean.PostResponseBean;
import com.cyvimex.baofengshenghuowang.bean.PostTypeResponseBean;
import com.cyvimex.baofengshenghuowang.bean.ReplyResponseBean;
import com.cyvimex.baofengshenghuowang.bean.RewardListResponse;
import com.cyvimex.baofengshenghuowang.bean.UploadPhotoResponseBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.BbsIndexBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.CollectBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.FollowResBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.SectionListBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.SelectModuleBean;
import com.cyvimex.baofengshenghuowang.ui.biu.bean.BiuListBean;
import com.cyvimex.baofengshenghuowang.ui.biu.bean.BiuPostBean;
import com.cyvimex.baofengshenghuowang.ui.manage.bean.PushBean;
import com.cyvimex.baofengshenghuowang.bean.FindBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.HeadLineBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.VideoInfoBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.VideoListBean;
import com.cyvimex.baofengshenghuowang.bean.ModifyAvatarResponseBean;
import com.cyvimex.baofengshenghuowang.bean.RegisterBean;
import com.cyvimex.baofengshenghuowang.bean.VerificationCode;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.bean.LaudManagerReponseBean;
import com.cyvimex.baofengshenghuowang.bean.NearPersonListBean;
import com.cyvimex.baofengshenghuowang.bean.UserFeedbackBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.MyCommentBean;
import com.cyvimex.baofengshenghuowang.ui.person.bean.MyCollectBean;
import com.cyvimex.baofengshenghuowang.ui.person.bean.MyWalletBean;
import com.cyvimex.baofengshenghuowang.ui.person.bean.NoticeBean;
import com.cyvimex.baofengshenghuowang.ui.person.bean.OtherBiuBean;
import com.cyvimex.baofengshenghuowang.ui.person.bean.OtherThreadBean;
import com.cyvimex.baofengshenghuowang.ui.person.bean.PersonIndexBean;
import com.cyvimex.baofengshenghuowang.bean.LiveList;
import com.cyvimex.baofengshenghuowang.bean.LiveLoginResBean;
import com.cyvimex.baofengshenghuowang.bean.LiveTypeResBean;
import com.cyvimex.common.basebean.BaseRespose;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The app server's calls: each posts one JSON text to the host's base URL + the method's name,
 * and the answer is read into BaseRespose (see JsonResponseBodyConverter).
 */
public interface ApiService {

    /** host 2: a login (name and password, phone and SMS code, with a security answer, or binding QQ/WeChat): the user */
    @POST("getLoginDetail")
    Observable<BaseRespose<UserItem>> getLoginDetail(@Body String json);

    /** host 2: {phone, type}: sends an SMS code to the phone */
    @POST("getCodeDetail")
    Observable<BaseRespose<VerificationCode>> getCodeDetail(@Body String json);

    /** host 2: a new account with a name and password */
    @POST("getRegisterDetail")
    Observable<BaseRespose<RegisterBean>> getRegisterDetail(@Body String json);

    /** host 2: a WeChat sign-in: the bound user, or tag "0" when the WeChat account is new */
    @POST("wxLoginData")
    Observable<BaseRespose<UserItem>> wxLoginData(@Body String json);

    /** host 2: a new account for a WeChat account */
    @POST("wxRegisterData")
    Observable<BaseRespose<UserItem>> wxRegisterData(@Body String json);

    /** host 2: the user's name and gender (profile completion) */
    @POST("saveUserData")
    Observable<BaseRespose<Object>> saveUserData(@Body String json);

    /** host 2: the user's new avatar (Base64 picture) */
    @POST("saveUserHead")
    Observable<BaseRespose<ModifyAvatarResponseBean>> saveUserHead(@Body String json);

    /** host 2: {tid}, the user's own thread */
    @POST("deleteThread")
    Observable<BaseRespose<CollectBean>> deleteThread(@Body String json);

    /** host 2: {ac:"favorite", op:"delete", tid, uid} or {ac:"favorite", type:"thread", favoritesubmit:"yes", id} */
    @POST("collectThread")
    Observable<BaseRespose<CollectBean>> collectThread(@Body String json);

    /** host 2: {id, idtype:"tid", server, uid, type:"click"|"delete"} */
    @POST("likeThread")
    Observable<BaseRespose<CollectBean>> likeThread(@Body String json);

    /** host 2: {type, tid, title, uid, auth}: pushes a post into the content pool */
    @POST("poolOption")
    Observable<BaseRespose<PushBean>> poolOption(@Body String json);

    /** host 2: {order, page}: the forum home's threads in one order */
    @POST("communityThread")
    Observable<BaseRespose<BbsIndexBean>> communityThread(@Body String json);

    /** host 2: {keyword, page} */
    @POST("searchThread")
    Observable<BaseRespose<BbsIndexBean>> searchThread(@Body String json);

    /** host 2: {fid, uid, page}: a section's head and threads */
    @POST("sectionList")
    Observable<BaseRespose<SectionListBean>> sectionList(@Body String json);

    /** host 2: {module_type, uid} */
    @POST("moduleList")
    Observable<BaseRespose<SelectModuleBean>> moduleList(@Body String json);

    /** host 2: {fid, uid, auth}: follows or unfollows a section */
    @POST("followModule")
    Observable<BaseRespose<FollowResBean>> followModule(@Body String json);

    /** host 2: {tid, fid, uid, auth}: moves a thread into the section fid */
    @POST("moveThread")
    Observable<BaseRespose<FollowResBean>> moveThread(@Body String json);

    /** host 2: {fid} */
    @POST("postType")
    Observable<BaseRespose<PostTypeResponseBean>> postType(@Body String json);

    /** host 2: {tid, uid} */
    @POST("editPostInfo")
    Observable<BaseRespose<Object>> editPostInfo(@Body String json);

    /** host 2: multipart {fid, typeid, subject, message, uid, auth, aids} */
    @POST("postThread")
    Observable<BaseRespose<PostResponseBean>> postThread(@Body RequestBody body);

    /** host 2: multipart {uid, auth, file} */
    @POST("uploadPhoto")
    Observable<BaseRespose<UploadPhotoResponseBean>> uploadPhoto(@Body RequestBody body);

    /** host 2: multipart {tid, pid, uid, auth, message, file...}; host 6: {aid, pid, uid, message} */
    @POST("replyThread")
    Observable<BaseRespose<ReplyResponseBean>> replyThread(@Body RequestBody body);

    /** host 2: {tid, page} */
    @POST("rewardList")
    Observable<BaseRespose<RewardListResponse>> rewardList(@Body String json);

    /** host 2: {idtype:"tid", id}; host 6: {idtype:"aid", id} */
    @POST("likeUsers")
    Observable<BaseRespose<List<LikePersonsBean.LikesBean>>> likeUsers(@Body String json);

    /** host 2: {page, uid} */
    @POST("biuList")
    Observable<BaseRespose<BiuListBean>> biuList(@Body String json);

    /** host 2: {name | tid, page, uid}: a topic's head and posts */
    @POST("topicInfo")
    Observable<BaseRespose<BiuListBean>> topicInfo(@Body String json);

    /** host 2: {tid, uid}: the one post, with all its comments, as a one-post page */
    @POST("biuInfo")
    Observable<BaseRespose<BiuListBean>> biuInfo(@Body String json);

    /** host 2: {postid, to_uid, to_cid, to_username, comment, uid, username, auth} */
    @POST("biuReply")
    Observable<BaseRespose<BiuPostBean.CommentBean>> biuReply(@Body String json);

    /** host 2: {postid, uid, auth, type:"click"|"delete"} */
    @POST("biuLike")
    Observable<BaseRespose<CollectBean>> biuLike(@Body String json);

    /** host 2: multipart {uid, username, auth, message, file...} (pictures or one video) */
    @POST("biuPublish")
    Observable<BaseRespose<CollectBean>> biuPublish(@Body RequestBody body);

    /** host 2: {} */
    @POST("biuHotpost")
    Observable<BaseRespose<List<HotpostInfo>>> biuHotpost(@Body String json);

    /** host 2: {page} */
    @POST("biuHot")
    Observable<BaseRespose<List<Biuhotlist.BiuhotBean>>> biuHot(@Body String json);

    /** host 6: {id, idtype:"aid"|"cid", uid, username, avatar, channelid, operate_type:"add"|"delete"} */
    @POST("videoLike")
    Observable<BaseRespose<CollectBean>> videoLike(@Body String json);
    /** host 5 */
    @POST("firstStart")
    Observable<BaseRespose<Object>> firstStart(@Body String json);

    /** host 1 */
    @POST("getLoadDetail")
    Observable<BaseRespose<AdvBean>> getLoadDetail(@Body String json);

    /** host 2 */
    @POST("getbootDetail")
    Observable<BaseRespose<BootBean>> getbootDetail(@Body String json);

    /** host 2 */
    @POST("getliveDetail")
    Observable<BaseRespose<LiveStartBean>> getliveDetail(@Body String json);

    /** host 2: {page, pool_status, index_block_id} */
    @POST("getHomeList")
    Observable<BaseRespose<BootBean>> getHomeList(@Body String json);

    /** host 2: {id} of a topic */
    @POST("getTopicDetail")
    Observable<BaseRespose<TopicAdvBean>> getTopicDetail(@Body String json);

    /** host 8: {access_token} */
    @POST("weather")
    Observable<BaseRespose<WeatherBean>> weather(@Body String json);

    /** host 2: "": the discover page's channels and floors */
    @POST("getFindData")
    Observable<BaseRespose<FindBean>> getFindData(@Body String json);

    /** host 2: {page}: threads of the forums the user follows */
    @POST("indexFocus")
    Observable<BaseRespose<BbsIndexBean>> indexFocus(@Body String json);

    /** host 3: {channelid, page (from 2 on)} */
    @POST("videolist")
    Observable<BaseRespose<VideoListBean>> videolist(@Body String json);

    /** host 6: {aid, page}: a video with a page of its comments */
    @POST("videoinfo")
    Observable<BaseRespose<VideoInfoBean>> videoinfo(@Body String json);

    /** host 6: {content, pid ("0" or the comment replied to), aid, uid, user_name, avatar, channelid, channelname} */
    @POST("videoComment")
    Observable<BaseRespose<CollectBean>> videoComment(@Body String json);

    /** host 6: {page, pagesize} */
    @POST("indexHead")
    Observable<BaseRespose<HeadLineBean>> indexHead(@Body String json);

    /** host 2: a Pushbean as JSON {uid, tid, alert, types, page, view_pid, devicelist, authorid, authorName, id, messges, content}: push a reply notice to the devices in devicelist */
    @POST("sendPush")
    Observable<BaseRespose<Object>> sendPush(@Body String json);

    /** host 3: "": the live rooms' categories */
    @POST("getLiveType")
    Observable<BaseRespose<LiveTypeResBean>> getLiveType(@Body String json);

    /** host 3: "" or {cataId}: the live rooms, those on air first */
    @POST("getLiveList")
    Observable<BaseRespose<LiveList>> getLiveList(@Body String json);

    /** host 3: "": the recommended live rooms */
    @POST("getLiverecommend")
    Observable<BaseRespose<LiveList>> getLiverecommend(@Body String json);

    /** host 8: {access_token, uid, username, avatar}: the user's live-room account and a new session */
    @POST("LiveLogin")
    Observable<BaseRespose<LiveLoginResBean>> LiveLogin(@Body String json);

    /** host 2: {tid, score:int}: reward a thread's author with points from the current user */
    @POST("except")
    Observable<BaseRespose<Object>> except(@Body String json);

    /** host 2: {auth}: the "mine" dashboard's counts, level and newest messages */
    @POST("getPersonIndexDetail")
    Observable<BaseRespose<PersonIndexBean>> getPersonIndexDetail(@Body String json);

    /** host 2: {ac:"profile", profilesubmit:"yes", sightml, gender, affectivestatus, birthyear, birthmonth, birthday} */
    @POST("saveUserDatum")
    Observable<BaseRespose<BaseRespose>> saveUserDatum(@Body String json);

    /** host 2: {uid, auth, mobile, type:"code"} sends an SMS code; {uid, auth, mobile, code, type:"bind"} binds the phone */
    @POST("getCodeWithBinding")
    Observable<BaseRespose<BaseRespose>> getCodeWithBinding(@Body String json);

    /** host 2: {uid, auth, oldpassword (none when the account has no password), newpassword} */
    @POST("modifyPassword")
    Observable<BaseRespose<BaseRespose>> modifyPassword(@Body String json);

    /** host 2: {page, type:"favorite"}: a page of the user's collected threads */
    @POST("myCollection")
    Observable<BaseRespose<MyCollectBean>> myCollection(@Body String json);

    /** host 2: {page, auth, type:"like" or none}: a page of the likes or the comments the user received */
    @POST("getPersonMyComment")
    Observable<BaseRespose<MyCommentBean>> getPersonMyComment(@Body String json);

    /** host 2: {auth, type:"total"}: the user's points */
    @POST("myPonit")
    Observable<BaseRespose<MyWalletBean>> myPonit(@Body String json);

    /** host 2: {page, pagesize, auth}: a page of the user's system notices */
    @POST("getPcMessage")
    Observable<BaseRespose<NoticeBean>> getPcMessage(@Body String json);

    /** host 10: "": the feedback page's address */
    @POST("getFeedbackQequest")
    Observable<BaseRespose<UserFeedbackBean>> getFeedbackQequest(@Body String json);

    /** host 8: {access_token, uid}: signs the user out of the live rooms */
    @POST("LiveLoginOut")
    Observable<BaseRespose<Object>> LiveLoginOut(@Body String json);

    /** host 3: {uid, page}: a page of a user's share-circle posts */
    @POST("getBiuInfoDetail")
    Observable<BaseRespose<OtherBiuBean>> getBiuInfoDetail(@Body String json);

    /** host 2: {uid, page, type:"thread"}: a page of a user's forum threads */
    @POST("getThreadInfoDetail")
    Observable<BaseRespose<OtherThreadBean>> getThreadInfoDetail(@Body String json);

    /** host 2: {uid, auth, type:"fans"|"follow"}: the user's fans or the people they follow */
    @POST("getAttentionDetail")
    Observable<BaseRespose<NearPersonListBean>> getAttentionDetail(@Body String json);

    /** host 2: {uid, auth, longitude, latitude}: the people near that place, nearest first */
    @POST("getNearPersonDetail")
    Observable<BaseRespose<NearPersonListBean>> getNearPersonDetail(@Body String json);

    /** host 2: {uid, auth, followuid}: follows that user, or unfollows when already following */
    @POST("attentionDetail")
    Observable<BaseRespose<Object>> attentionDetail(@Body String json);

    /** host 2: {uid, auth, status:"1"|"0"} sets the like-push state; without status reads it */
    @POST("laudPushStateManager")
    Observable<BaseRespose<LaudManagerReponseBean>> laudPushStateManager(@Body String json);
}
