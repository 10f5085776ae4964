package com.cyvimex.baofengshenghuowang.ui.wallet.utils;

import com.cyvimex.baofengshenghuowang.utils.BaseUtil;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** Signs a wallet request so that the wallet server can tell it comes from this channel, unchanged. */
public class SignUtil {

    /**
     * The upper-case hex MD5 of the request's non-empty fields but "sign", sorted by name, as
     * "k1=v1&k2=v2&...&key=" + the channel's SDK password.
     */
    public static String createSign(JSONObject params) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            Object value = params.opt(key);
            if ("sign".equals(key) || value == null || value == JSONObject.NULL || value.toString().isEmpty()) {
                continue;
            }
            text.append(key).append('=').append(value).append('&');
        }
        text.append("key=").append(BaseUtil.WalletSDKPwd);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
