package jp.co.valvilio.pointpartner.barcode.utility;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.DeadObjectException;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Store key value pairs. A lot like SharedPreferences, but the values are encrypted and the keys are stored
 * as hashed versions of the originals.
 */

public final class EncryptedDataStore {

    /**
     * URL_SAFE uses '-' and '_' instead of '+' and '/', so encoded parts never contain the '/'
     * separator. NO_WRAP keeps newlines out.
     */
    private static int BASE64_FLAGS = Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE;
    private static CryptoProvider CRYPTO_PROVIDER;
    static {
        // The provider is chosen once per process. On API 23 and above, the keystore is probed
        // with an alias that need not exist: a null result still counts as success, and only an
        // exception makes the store fall back to LegacyProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                DefaultProvider.getSecretKeyEntry("probe");
                CRYPTO_PROVIDER = new DefaultProvider();
            } catch (GeneralSecurityException ex) {
                // backup
            }
        }
        if (CRYPTO_PROVIDER == null) {
            CRYPTO_PROVIDER = new LegacyProvider();
        }
    }

    private final String name;
    private final SharedPreferences prefs;

    /**
     * Construct a new encrypted data store.
     *
     * @param dataStoreName The name to use for the underlying SharedPreferences store. Changing this value changes
     *                      the underlying store such that you'll never be able to access the contents of the old store
     *                      again.
     */
    public EncryptedDataStore(@NonNull Context context, @NonNull String dataStoreName) {
        this.name = dataStoreName;
        // The provider name is part of the file name, so values written under one provider are not
        // visible under the other.
        String storeName = dataStoreName + "_" + CRYPTO_PROVIDER.getName();
        prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    /**
     * Encrypts the plain text and returns IV, cipher text and signature, each Base64 encoded and separated by "/".
     */
    @VisibleForTesting
    String encrypt(@NonNull String plaintext) throws GeneralSecurityException {
        // The store name is the key alias, so each store has its own cipher key in
        // DefaultProvider.
        Cipher cipher = CRYPTO_PROVIDER.getCipherForEncrypting(name);
        byte[] encrypted = cipher.doFinal(plaintext.getBytes(Charset.forName("UTF-8")));
        // The IV is read back from the cipher because DefaultProvider lets the keystore choose it.
        byte[] iv = cipher.getIV();
        byte[] signature = sign(encrypted, iv);
        return Base64.encodeToString(iv, BASE64_FLAGS) + "/"
                + Base64.encodeToString(encrypted, BASE64_FLAGS) + "/"
                + Base64.encodeToString(signature, BASE64_FLAGS);
    }

    /**
     * Decrypts text produced by {@link #encrypt(String)} after checking its signature.
     */
    @VisibleForTesting
    String decrypt(@NonNull String encryptedBase64) throws GeneralSecurityException {
        // Expects exactly the three parts "iv/ciphertext/signature" produced by encrypt.
        String[] parts = encryptedBase64.split("/");
        byte[] iv = Base64.decode(parts[0], BASE64_FLAGS);
        byte[] encrypted = Base64.decode(parts[1], BASE64_FLAGS);
        byte[] signature = Base64.decode(parts[2], BASE64_FLAGS);
        // The signature is checked before decrypting, so altered data never reaches the cipher.
        if (!verify(encrypted, iv, signature)) {
            throw new GeneralSecurityException("Signature does not match");
        }
        Cipher cipher = CRYPTO_PROVIDER.getCipherForDecrypting(name, iv);
        byte[] plaintext = cipher.doFinal(encrypted);
        return new String(plaintext, Charset.forName("UTF-8"));
    }

    /**
     * Generates a cryptographic signature of the encrypted data and its IV.
     */
    byte[] sign(@NonNull byte[] encrypted, @NonNull byte[] iv) throws GeneralSecurityException {
        Mac mac = CRYPTO_PROVIDER.getSharedMac();
        // The MAC covers the IV and then the ciphertext, so changing either one fails verify.
        mac.update(iv);
        return mac.doFinal(encrypted);
    }

    /**
     * @return true if the signature is a signature of the encrypted data and its IV
     */
    boolean verify(@NonNull byte[] encrypted, @NonNull byte[] iv, @NonNull byte[] signature) throws GeneralSecurityException {
        return Arrays.equals(sign(encrypted, iv), signature);
    }

    /**
     * Generates a cryptographic hash from the key.
     */
    @VisibleForTesting
    String hashKey(@NonNull String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(Charset.forName("UTF-8")));
            // The value is zero-padded to always be 64 hex characters. Otherwise a digest with
            // leading zero bytes would give a shorter, different name.
            return String.format("%064x", new BigInteger(1, keyBytes));
        } catch (NoSuchAlgorithmException ex) {
            // Should be impossible to get here
            throw new RuntimeException("Could not hash key", ex);
        }
    }

    /**
     * Removes all items in the data store.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }

    /**
     * Adds a value for a particular key. A null value removes the key.
     *
     * @return true if the put was successful, false otherwise
     */
    public boolean put(@NonNull String key, @Nullable String value) {
        try {
            String hashKey = hashKey(key);
            if (value == null) {
                prefs.edit().remove(hashKey).apply();
            } else {
                String encryptedKey = encrypt(key);
                String encryptedValue = encrypt(value);
                // Stored as "encryptedKey//encryptedValue". A single encrypt result never contains
                // "//" because its three Base64 parts are never empty, so get can split on it. get
                // reads only the value half.
                prefs.edit().putString(hashKey, encryptedKey + "//" + encryptedValue).apply();
            }
        } catch (GeneralSecurityException ex) {
            // Returns false only on a crypto failure. A successful apply() does not report the
            // disk write.
            return false;
        }
        return true;
    }

    /**
     * Retrieves a value for a particular key.
     *
     * @param defaultValue Returned if there is no previous value or if decryption of the value fails.
     */
    @Nullable
    public String get(@NonNull String key, @Nullable String defaultValue) {
        try {
            String hashKey = hashKey(key);
            String value = prefs.getString(hashKey, null);
            if (value != null) {
                // Returns the default both when the key is missing and when the signature or
                // decryption fails.
                String encryptedValue = value.split("//")[1];
                return decrypt(encryptedValue);
            }
        } catch (GeneralSecurityException ex) {
            // InvalidKeyException: Can't get the Key to decrypt
            // GeneralSecurityException: Could not decrypt the value
            // Gracefully fall through and return the default value on exception
        }
        return defaultValue;
    }

    interface CryptoProvider {
        String getName();
        Mac getSharedMac() throws GeneralSecurityException;
        Cipher getCipherForEncrypting(@NonNull String keyAlias) throws GeneralSecurityException;
        Cipher getCipherForDecrypting(@NonNull String keyAlias, @NonNull byte[] iv) throws GeneralSecurityException;
    }

    /**
     * This provider uses a hard-coded key that will be the same for all users.
     */
    public static class LegacyProvider implements CryptoProvider {
        /**
         * The same key is used for both the cipher and the MAC. The keyAlias arguments are
         * ignored.
         */
        private static final SecretKeySpec FIXED_KEY = new SecretKeySpec(
                new byte[32],
                "AES");

        private static final String ALGORITHM = "AES/CBC/PKCS5Padding";
        private static final String HMAC_SHA256 = "HmacSHA256";

        @Override
        public Mac getSharedMac() throws GeneralSecurityException {
            Mac mac = Mac.getInstance(HMAC_SHA256);
            mac.init(new SecretKeySpec(FIXED_KEY.getEncoded(), HMAC_SHA256));
            return mac;
        }

        @Override
        public Cipher getCipherForEncrypting(@NonNull String keyAlias) throws GeneralSecurityException {
            // A fresh random 16-byte IV is made for every encryption.
            byte[] iv = new byte[16];
            SecureRandom random = new SecureRandom();
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, FIXED_KEY, new IvParameterSpec(iv));
            return cipher;
        }

        @Override
        public Cipher getCipherForDecrypting(@NonNull String keyAlias, @NonNull byte[] iv) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, FIXED_KEY, new IvParameterSpec(iv));
            return cipher;
        }

        @Override
        public String getName() {
            return "legacy";
        }
    }

    /**
     * This provider uses the Android keystore to generate keys.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static class DefaultProvider implements CryptoProvider {
        private static final String PROVIDER = "AndroidKeyStore";
        /**
         * Gives "AES/CBC/PKCS7Padding". Keystore keys only accept the block mode and padding they
         * were created with, which is why dataStoreKeyParams copies them from this string.
         */
        private static final String ALGORITHM = KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;

        static KeyStore keyStore = null;

        /**
         * Returns null when the alias does not exist, so callers generate the key instead. Tries
         * at most five times: DeadObjectException, RuntimeException and Error drop the cached
         * keystore so the next try loads a new one. Any other failure is wrapped and thrown at
         * once.
         */
        static KeyStore.SecretKeyEntry getSecretKeyEntry(@NonNull String keyAlias) throws GeneralSecurityException {
            for (int i = 0; ++i <= 5; ) {
                try {
                    if (keyStore == null) {
                        keyStore = KeyStore.getInstance(PROVIDER);
                        try {
                            keyStore.load(null);
                        } catch (IOException ex) {
                            throw new KeyStoreException("Can't load keystore", ex);
                        }
                    }
                    if (!keyStore.containsAlias(keyAlias)) {
                        return null;
                    }
                    return (KeyStore.SecretKeyEntry) keyStore.getEntry(keyAlias, null);
                } catch (Throwable e) {
                    // Not all exceptions are enumerated explicitly, so we must cover the rest
                    if (e instanceof DeadObjectException || e instanceof RuntimeException || e instanceof Error) {
                        // We need to start fresh with a brand new keystore instance
                        keyStore = null;
                    } else {
                        throw new GeneralSecurityException("Failed to access the keystore", e);
                    }
                }
            }
            throw new GeneralSecurityException("Failed to recover from too many attempts to access the keystore");
        }

        /**
         * Reuses the key stored under the alias. If there is none, it generates one; the keystore
         * stores the generated key under that alias, so later calls find it.
         */
        private SecretKey getKey(@NonNull String algorithm, @NonNull KeyGenParameterSpec keyParams) throws GeneralSecurityException {
            String keyAlias = keyParams.getKeystoreAlias();
            KeyStore.SecretKeyEntry secretKeyEntry = getSecretKeyEntry(keyAlias);
            SecretKey secret;
            if (secretKeyEntry != null) {
                secret = secretKeyEntry.getSecretKey();
                if (secret == null) {
                    throw new GeneralSecurityException("Key [" + keyAlias + "] disappeared into oblivion");
                }
            } else {
                KeyGenerator generator = KeyGenerator.getInstance(algorithm, PROVIDER);
                generator.init(keyParams);
                secret = generator.generateKey();
                if (secret == null) {
                    throw new GeneralSecurityException("Generator returned null for key [" + keyAlias + "]");
                }
            }
            return secret;
        }

        private SecretKey getSecretKey(@NonNull String keyAlias) throws GeneralSecurityException {
            return getKey(
                    KeyProperties.KEY_ALGORITHM_AES,
                    dataStoreKeyParams(keyAlias));
        }

        private KeyGenParameterSpec dataStoreKeyParams(@NonNull String keyAlias) {
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
            String[] algorithmParts = ALGORITHM.split("/"); // AES/CBC/PKCS7Padding => [0]=AES, [1]=CBC, [2]=PKCS7Padding
            builder.setBlockModes(algorithmParts[1]);
            builder.setEncryptionPaddings(algorithmParts[2]);
            // No user authentication is needed, so the key works without the device being unlocked
            // by the user.
            builder.setUserAuthenticationRequired(false);
            return builder.build();
        }

        @Override
        public Mac getSharedMac() throws GeneralSecurityException {
            // One MAC key under a fixed alias is shared by all stores, unlike the per-store cipher
            // keys.
            String macKeyAlias = "default-mac";
            KeyGenParameterSpec macKeyParams = new KeyGenParameterSpec.Builder(macKeyAlias, KeyProperties.PURPOSE_SIGN).build();
            SecretKey macKey = getKey("HmacSHA256", macKeyParams);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(macKey);
            return mac;
        }

        @Override
        public Cipher getCipherForEncrypting(@NonNull String keyAlias) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            Key key = getSecretKey(keyAlias);
            // No IV is passed here, so the keystore generates a random one. decrypt reads it back
            // from the stored data.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher;
        }

        @Override
        public Cipher getCipherForDecrypting(@NonNull String keyAlias, @NonNull byte[] iv) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            Key key = getSecretKey(keyAlias);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            return cipher;
        }

        @Override
        public String getName() {
            return "default";
        }
    }
}
