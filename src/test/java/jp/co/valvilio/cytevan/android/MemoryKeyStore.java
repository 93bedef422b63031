/*
 * Registers a security provider named AndroidKeyStore whose KeyStore type is backed by one static
 * concurrent map from alias to key. Code that calls KeyStore.getInstance with that name therefore
 * runs on the JVM. install empties the map on every call but adds the provider only when none of
 * that name exists, so repeated calls keep one provider and start with no keys. Every instance
 * shares the map; certificates are not kept, and load and store do nothing.
 */
package jp.co.valvilio.cytevan.android;

import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

/** The platform's "AndroidKeyStore", which the JVM lacks, as an in-memory key store for the sign-in's keys. */
public final class MemoryKeyStore extends KeyStoreSpi {
    /**
     * Static, so each KeyStore instance that the provider creates sees the same keys.
     */
    private static final ConcurrentHashMap<String, Key> KEYS = new ConcurrentHashMap<>();

    /** Installs the store once; its keys are dropped. */
    public static void install() {
        // Clearing happens even when the provider is already registered, so each caller starts
        // empty.
        KEYS.clear();
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore") {
                { put("KeyStore.AndroidKeyStore", MemoryKeyStore.class.getName()); }
            });
        }
    }

    @Override public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter p) {
        // Only secret-key entries are accepted; any other entry type fails this cast with a
        // ClassCastException.
        KEYS.put(alias, ((KeyStore.SecretKeyEntry) entry).getSecretKey());
    }
    @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
    @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
    @Override public Certificate engineGetCertificate(String alias) { return null; }
    @Override public Date engineGetCreationDate(String alias) { return null; }
    @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
    @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
    @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
    @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
    @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
    @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
    @Override public int engineSize() { return KEYS.size(); }
    /**
     * Every stored alias holds a key, so being a key entry is the same as being present.
     */
    @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
    @Override public boolean engineIsCertificateEntry(String alias) { return false; }
    @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
    /**
     * Nothing is persisted, and load with a null stream, which callers make before first use,
     * leaves the map as it is.
     */
    @Override public void engineStore(OutputStream stream, char[] password) { }
    @Override public void engineLoad(InputStream stream, char[] password) { }
}
