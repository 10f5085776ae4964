/*
 * Builds and caches the Retrofit services the app talks to, one per host type. getDefault gives
 * the plain JSON service and getWallDefault the wallet service; each is made once and kept in its
 * own SparseArray. Both go through create, which lazily builds one OkHttpClient shared by every
 * service and adds the web-page headers to each request. The wallet path also reads its JSON with
 * a list adapter and passes needSC on to the converter factory. Both getters are synchronized on
 * the class and create is only reached from them, so the shared client is built at most once.
 */
package com.cyvimex.baofengshenghuowang.api;

import android.util.SparseArray;

import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WalltranInfo;
import com.cyvimex.baofengshenghuowang.app.AppApplication;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/** One Retrofit service per host type (see ApiConstants.getHost). */
public class Api {
    /**
     * Keyed by host type: a service built for one type is reused for every later call with the
     * same type.
     */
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

    private static final SparseArray<WalletService> sWallServices = new SparseArray<>();

    /** The wallet's service (host 7; also host 9): 3DES-encrypted answers; on host 7 the wallet token, once had, goes with each call. */
    public static synchronized WalletService getWallDefault(final int hostType) {
        WalletService service = sWallServices.get(hostType);
        if (service == null) {
            // Called first so that okHttpClient exists before the wallet client is derived from it
            // below.
            Retrofit retrofit = create(hostType, true);
            // newBuilder keeps the shared client's timeouts and header interceptor and adds the
            // Authorization one after it. Wallet calls carry both, while the other services keep
            // the plain client.
            service = retrofit.newBuilder().client(okHttpClient.newBuilder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Read on each request, so a wallet token obtained after the service was
                    // cached is still sent. For host 9, or while the head is null, the request
                    // goes out unchanged.
                    String head = hostType == HostType.WALLET_ADDRESS ? AppApplication.getWalletHead() : null;
                    Request request = chain.request();
                    return chain.proceed(head == null ? request : request.newBuilder().header("Authorization", head).build());
                }
            }).build()).build().create(WalletService.class);
            sWallServices.put(hostType, service);
        }
        return service;
    }

    private static Retrofit create(int hostType, boolean needSC) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        // the server knows the user by the same headers that the app's web pages get
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request.Builder request = chain.request().newBuilder();
                            // The header map is read again for every request, and header()
                            // replaces any value of the same name already on the request.
                            for (Map.Entry<String, String> head : BaseUtil.setWebHead().entrySet()) {
                                request.header(head.getKey(), head.getValue());
                            }
                            return chain.proceed(request.build());
                        }
                    })
                    .build();
        }
        GsonBuilder gson = new GsonBuilder().serializeNulls();
        if (needSC) { // a wallet answer is one object, handed on whole as data: a month's records are read as the list of that month
            gson.registerTypeAdapter(new TypeToken<List<WalltranInfo>>() {}.getType(), new JsonDeserializer<List<WalltranInfo>>() {
                @Override
                public List<WalltranInfo> deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                    // The whole JSON element is read as one WalltranInfo, so any
                    // List<WalltranInfo> read through this Gson has exactly one item.
                    return Collections.singletonList((WalltranInfo) context.deserialize(json, WalltranInfo.class));
                }
            });
        }
        // Each call makes a new Retrofit, but all of them share the one client; needSC is also
        // passed on to the converter factory.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(ApiConstants.getHost(hostType))
                .addConverterFactory(JsonConverterFactory.create(gson.create(), needSC))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
