/*
 * Hashes the three strings concatenated with no separator, as UTF-8 bytes, and hex-encodes the
 * 20-byte SHA-1 result into a 40-character string; the checked exceptions for a missing algorithm
 * or charset are rethrown unchecked.
 */
package com.cyvimex.baofengshenghuowang.ui.nim;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 云信服务端接口的校验和：SHA1(AppSecret + Nonce + CurTime)，小写十六进制
 */
public class CheckSumBuilder {

    public static String getCheckSum(String appSecret, String nonce, String curTime) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((appSecret + nonce + curTime).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero, e.g. byte 0x0a becomes 0a rather than a.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
