/*
 * Checks how the JSON response converter turns a raw body into a BaseRespose, with one answer
 * shape per test: a body without code, one with code and msg, one with resultData, a body that is
 * not JSON, and an encrypted body. Each test builds the converter from the same Gson and the
 * generic BaseRespose<Map<String, Object>> type. The fourth constructor argument is false
 * everywhere except the encrypted test, which passes true.
 */
package com.cyvimex.baofengshenghuowang.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvimex.common.basebean.BaseRespose;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The response rules: errcode from code ("0" when blank), errmsg from msg, data from data/resultData or the whole answer. */
@RunWith(RobolectricTestRunner.class)
public class JsonResponseBodyConverterTest {
    private final Gson gson = new Gson();
    /**
     * The anonymous TypeToken subclass keeps the generic arguments at run time, so the converter
     * can fill data as a Map instead of an untyped object.
     */
    private final Type type = new TypeToken<BaseRespose<Map<String, Object>>>() {}.getType();

    private BaseRespose<Map<String, Object>> convert(String json) throws Exception {
        // A new converter per call keeps the tests independent; the last argument is false, as in
        // every test but the encrypted one.
        JsonResponseBodyConverter<BaseRespose<Map<String, Object>>> converter =
                new JsonResponseBodyConverter<>(gson, null, type, false);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void answerWithoutCodeIsSuccessAndWholeAnswerIsData() throws Exception {
        BaseRespose<Map<String, Object>> r = convert("{\"title\":\"t\",\"count\":3}");
        assertTrue(r.success());
        assertEquals("t", r.data.get("title"));
    }

    @Test
    public void codeAndMsgBecomeErrcodeAndErrmsg() throws Exception {
        BaseRespose<Map<String, Object>> r = convert("{\"code\":\"2\",\"msg\":\"密码错误\"}");
        assertFalse(r.success());
        assertEquals("2", r.errcode);
        // Both code and errcode must carry "2", so callers reading either field see the same
        // failure.
        assertEquals("2", r.code);
        assertEquals("密码错误", r.errmsg);
    }

    @Test
    public void resultDataIsReadAsData() throws Exception {
        BaseRespose<Map<String, Object>> r = convert("{\"code\":\"0\",\"resultData\":{\"uid\":\"7\"}}");
        assertTrue(r.success());
        assertEquals("7", r.data.get("uid"));
    }

    @Test(expected = java.io.IOException.class)
    public void answerThatIsNoJsonIsAnError() throws Exception {
        // An HTML error page must surface as an IOException instead of turning into an empty
        // success.
        convert("<html>502 Bad Gateway</html>");
    }

    @Test
    public void encryptedAnswerIsDecryptedAndKeepsItsErrcode() throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DESede/ECB/PKCS5Padding");
        // The body is DESede/ECB/PKCS5Padding ciphertext, Base64-encoded, which the converter
        // built with true below must undo before parsing.
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(new byte[24], "DESede"));
        String body = java.util.Base64.getEncoder().encodeToString(
                cipher.doFinal("{\"errcode\":\"-3\",\"errmsg\":\"no wallet\"}".getBytes("UTF-8")));
        JsonResponseBodyConverter<BaseRespose<Map<String, Object>>> converter =
                new JsonResponseBodyConverter<>(gson, null, type, true);
        BaseRespose<Map<String, Object>> r = converter.convert(ResponseBody.create(null, body));
        assertEquals("-3", r.errcode);
        assertEquals("no wallet", r.errmsg);
        // The decrypted object lands in data whole as well, so errcode appears both on the
        // response and inside data.
        assertEquals("-3", r.data.get("errcode"));
    }
}
