package com.cyvimex.baofengshenghuowang.api;

import com.cyvimex.baofengshenghuowang.bean.LiveList;
import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WallTokenbean;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WalletOrderInfo;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WalltranInfo;
import com.cyvimex.common.basebean.BaseRespose;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The wallet server's calls (Api.getWallDefault): each posts one JSON text to the host's base URL + the
 * method's name; the answer is 3DES-encrypted, {errcode, errmsg, ...} once decrypted (see JsonResponseBodyConverter).
 * Signed requests carry sign = SignUtil.createSign(the other fields).
 */
public interface WalletService {

    /** host 7, form fields: the wallet token for the app's SDK account (password grant) */
    @FormUrlEncoded
    @POST("getToken")
    Observable<BaseRespose<WallTokenbean>> getToken(@Field("username") String username, @Field("password") String password,
                                                     @Field("grant_type") String grantType, @Field("client_id") String clientId,
                                                     @Field("client_secret") String clientSecret);

    /** host 7: {channelcode, username, sign}: the user's wallet (no phone while none is opened) */
    @POST("getWalletinfo")
    Observable<BaseRespose<WalletInfo>> getWalletinfo(@Body String json);

    /** host 7: {channelcode, phone, sign}: sends an SMS code to the phone */
    @POST("getWallVcode")
    Observable<BaseRespose<WallTokenbean>> getWallVcode(@Body String json);

    /** host 7: {channelcode, phone, vcode, sign}: checks the phone's SMS code */
    @POST("checkWallVcode")
    Observable<BaseRespose<Object>> checkWallVcode(@Body String json);

    /** host 7: {channelcode, username, phone, sign}: opens the user's wallet on a checked phone, or moves it to one */
    @POST("openWallet")
    Observable<BaseRespose<WalletInfo>> openWallet(@Body String json);

    /** host 7: {channelcode, phone, username, busitype, paytype, money, tousername, touserphone, ..., sign}: an order to pay */
    @POST("wallerGetorder")
    Observable<BaseRespose<WalletOrderInfo>> wallerGetorder(@Body String json);

    /** host 7: {channelcode, phone, username, isdefault, month, pageNum, pagesize, sign}: the months' records (answer's data) */
    @POST("getTransaction")
    Observable<BaseRespose<List<WalltranInfo>>> getTransaction(@Body String json);

    /** host 9, form fields: a live room */
    @FormUrlEncoded
    @POST("getRoomInfo")
    Observable<BaseRespose<LiveList.DataEntity.RoomListEntity>> getRoomInfo(@Field("roomId") int roomId, @Field("appId") int appId);
}
