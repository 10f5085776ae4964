/*
 * Turns a raw HTTP response body into an object of the target type by first reshaping its JSON
 * into one envelope with errcode, errmsg, code and data fields, which Gson then reads into the
 * stored Type. When needSC is set, the body is decrypted first and the whole decrypted object
 * becomes data, with errcode and errmsg copied from it. Otherwise resultData keys are renamed to
 * data, the outer object fills data when no such key exists, and a blank code becomes errcode "0".
 */
package com.cyvimex.baofengshenghuowang.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.common.commonutils.LogUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson mGson;
    private final TypeAdapter<T> adapter;

    private Type type;
    private boolean needSC;

    public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type, boolean needSC) {
        this.mGson = gson;
        this.adapter = adapter;
        this.type = type;
        this.needSC = needSC;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body stream can be read only once, so the text is kept here and reused for both
        // branches.
        String response = value.string();
        String jsondata = response;
        if (needSC) {
            jsondata = DES.decrypt3DesNOIps(response, "");
        }
        LogUtils.loge("解密的服务器数据: " + jsondata);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            JSONObject respone_outside = new JSONObject(jsondata);
            if (needSC) {
                jsonObject.put("errcode", respone_outside.optString("errcode"));
                jsonObject.put("data", respone_outside);
            } else {
                // The rename is a plain text replace over the whole serialized JSON, so every
                // occurrence of resultData, in nested keys or string values alike, becomes data.
                jsonObject = new JSONObject(respone_outside.toString().replace("resultData", "data"));
                if (jsonObject.opt("data") == null) {
                    jsonObject.put("data", respone_outside);
                }
                String errcode = respone_outside.optString("code");
                // Example: a body without code, or with an empty code, yields errcode "0", while
                // code below stays empty.
                if (StringUtils.isBlank(errcode)) {
                    errcode = "0";
                }
                jsonObject.put("errcode", errcode);
            }
            // Decrypted bodies take their message from errmsg, others from msg; a missing field
            // gives an empty string.
            jsonObject.put("errmsg", needSC ? respone_outside.optString("errmsg") : respone_outside.optString("msg"));
            jsonObject.put("code", respone_outside.optString("code"));
        } catch (Exception e) {
            // Any parse failure, including a body that is a JSON array or plain text, surfaces to
            // the caller as an IOException.
            throw new IOException("the answer is no JSON object", e);
        }
        return mGson.fromJson(jsonObject.toString(), type);
    }

}
