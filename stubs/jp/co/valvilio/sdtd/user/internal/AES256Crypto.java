// Stand-in for the sign-in SDK's AES-256 crypto (in-house, not served): decrypts Base64(IV + AES/CBC/PKCS5 ciphertext) with a Base64 256-bit key.
package jp.co.valvilio.sdtd.user.internal;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AES256Crypto {
    private static final int IV_LENGTH = 16;

    private AES256Crypto() {
    }

    public static String decrypt(String data, String key) throws GeneralSecurityException {
        final byte[] keyBytes;
        final byte[] input;
        try {
            keyBytes = Base64.decode(key, Base64.NO_WRAP);
            input = Base64.decode(data, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64", e);
        }
        if (keyBytes.length != 32 || input.length <= IV_LENGTH) {
            throw new GeneralSecurityException("not an AES-256 key or no ciphertext");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                new IvParameterSpec(Arrays.copyOf(input, IV_LENGTH)));
        byte[] plain = cipher.doFinal(input, IV_LENGTH, input.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
