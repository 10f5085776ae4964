package com.cyvimex.baofengshenghuowang.api;

import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.bean.LiveStartBean;
import com.cyvimex.baofengshenghuowang.bean.TopicAdvBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.WeatherBean;
import com.cyvimex.common.basebean.BaseRespose;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The app server's calls: each posts one JSON text to the host's base URL + the method's name,
 * and the answer is read into BaseRespose (see JsonResponseBodyConverter).
 */
public interface ApiService {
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
}
