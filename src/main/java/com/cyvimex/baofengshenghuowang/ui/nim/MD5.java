/*
 * Computes MD5 digests, rendered as hex by HexDump, for a string's UTF-8 bytes, for a byte array,
 * or for a file's contents read in chunks.
 */
package com.cyvimex.baofengshenghuowang.ui.nim;

import com.netease.nim.uikit.common.util.string.HexDump;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * MD5摘要工具
 */

public class MD5 {

    /**
     * 获取字符串的MD5值，空串返回null
     */
    public static String getStringMD5(String str) {
        String digestInHex = null;

        // Blank input such as three spaces also returns null, yet non-blank input is hashed
        // untrimmed.
        if (str == null || str.trim().length() < 1) {
            return null;
        }

        try {
            digestInHex = getMD5(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException(e.getMessage(), e);
        }

        return digestInHex;
    }

    public static String getMD5(byte[] data) {
        try {
            // A new MessageDigest on each call, so concurrent callers share no digest state.
            MessageDigest digest = MessageDigest.getInstance("MD5");

            byte[] b = digest.digest(data);

            return HexDump.toHex(b);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    //    获取文件的md5值
    public static String getStreamMD5(String fileName) {
        String digestInHex = null;
        // With a 4096-byte buffer, a 10000-byte file is fed to the digest as 4096, 4096 and 1808
        // bytes.
        byte[] buffer = new byte[4096];
        BufferedInputStream in = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            in = new BufferedInputStream(new FileInputStream(fileName));
            int len;
            // read returns -1 at the end of the stream, and the loop stops on any result that is
            // not positive.
            while ((len = in.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, len);
            }
            in.close();

            byte[] b = messageDigest.digest();

            digestInHex = HexDump.toHex(b);

        } catch (Exception e) {
            // Any failure, such as a missing file, is printed, and the method returns null because
            // digestInHex was never set.
            e.printStackTrace();

        } finally {
            // On success the stream was already closed in the try block; this close covers the
            // paths that threw before that point.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                    e2.printStackTrace();

                }

            }
        }
        return digestInHex;
    }

}
