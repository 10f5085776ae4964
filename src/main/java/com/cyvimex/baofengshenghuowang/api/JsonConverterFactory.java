/*
 * Supplies Retrofit with its converters. Every String body is sent as UTF-8 JSON text, and every
 * answer type goes to a JsonResponseBodyConverter built from Gson's adapter for that type, with
 * needSC passed through.
 */
package com.cyvimex.baofengshenghuowang.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Sends each request's JSON text as the body, and reads answers through JsonResponseBodyConverter. */
public class JsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;
    private final boolean needSC;

    private JsonConverterFactory(Gson gson, boolean needSC) {
        this.gson = gson;
        this.needSC = needSC;
    }

    public static JsonConverterFactory create(Gson gson, boolean needSC) {
        return new JsonConverterFactory(gson, needSC);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Gson.getAdapter picks up the adapters registered in Api.create, such as the
        // List<WalltranInfo> one used on the wallet path.
        return new JsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)), type, needSC);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Retrofit's own converter handles RequestBody parameters before asking this factory, so
        // this one serves the String JSON bodies.
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) {
                // A null body is sent as an empty JSON-typed body rather than failing.
                return RequestBody.create(JSON, value == null ? "" : value);
            }
        };
    }
}
