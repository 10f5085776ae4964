package com.cyvimex.baofengshenghuowang.api;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/** One Retrofit service per host type (see ApiConstants.getHost). */
public class Api {
    private static final SparseArray<ApiService> sServices = new SparseArray<>();
    private static OkHttpClient okHttpClient;

    public static synchronized ApiService getDefault(int hostType) {
        ApiService service = sServices.get(hostType);
        if (service == null) {
            service = create(hostType, false).create(ApiService.class);
            sServices.put(hostType, service);
        }
        return service;
    }

    private static Retrofit create(int hostType, boolean needSC) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        Gson gson = new GsonBuilder().serializeNulls().create();
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(ApiConstants.getHost(hostType))
                .addConverterFactory(JsonConverterFactory.create(gson, needSC))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
