package com.cyvimex.baofengshenghuowang.api;

import com.cyvimex.common.basebean.BaseRespose;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The app server's calls: each posts one JSON text to the host's base URL + the method's name,
 * and the answer is read into BaseRespose (see JsonResponseBodyConverter).
 */
public interface ApiService {
    @POST("firstStart")
    Observable<BaseRespose<Object>> firstStart(@Body String json);
}
