/*
 * Decrypts Base64 answers with Triple DES. The key text's UTF-8 bytes become a 24-byte DESede key,
 * and the plain bytes are read back as UTF-8.
 */
package com.cyvimex.baofengshenghuowang.api;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Triple DES (ECB, no IV) for the encrypted answers: Base64 text in, plain text out. */
public class DES {
    private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";

    private static SecretKeySpec key(String key) {
        // Arrays.copyOf pads a shorter key with zero bytes and cuts a longer one: a 16-byte key
        // gets 8 zero bytes, and a 30-byte key loses its last 6.
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24), "DESede");
    }

    public static String decrypt3DesNOIps(String cipherText, String key) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key(key));
            byte[] plain = cipher.doFinal(Base64.decode(cipherText.trim(), Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // Bad Base64, a wrong key or bad padding all surface as one IOException with the cause
            // kept.
            throw new IOException("cannot decrypt the answer", e);
        }
    }
}
