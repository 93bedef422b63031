/*
 * Static helpers used by the authenticator and its activity: conversion between string maps and
 * Bundles, creation of the Volley request queue, and the choice of AccessChecker, which depends on
 * whether the app is signed with the Android debug certificate.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

final class AuthenticatorUtils {
    private AuthenticatorUtils() {}

    /**
     * Null gives an empty Bundle, and a null map value is stored as a null string.
     */
    static Bundle toBundle(@Nullable final Map<String, String> items) {
        final Bundle b;

        if (items == null) {
            b = new Bundle();
        } else {
            b = new Bundle();

            for (final Map.Entry<String, String> entry : items.entrySet()) {
                b.putString(entry.getKey(), entry.getValue());
            }
        }

        return b;
    }

    /**
     * Single network thread. When useCache is true, responses are cached in an "sso" folder under
     * the app's cache directory. The queue is started before it is returned, so requests run as
     * soon as they are queued.
     */
    static RequestQueue createRequestQueue(final Context context,
                                           final boolean useCache) {

        final Cache cache;

        if (useCache) {
            cache = new DiskBasedCache(new File(context.getCacheDir(), "sso"));
        } else {
            cache = new NoCache();
        }

        final RequestQueue rq = new RequestQueue(
                cache,
                new BasicNetwork(new HurlStack()),
                1
        );

        rq.start();

        return rq;
    }

    /**
     * Each value is turned into text with String.valueOf: an Integer 3 becomes "3" and a null
     * value becomes the four-letter string "null". A null bundle gives an immutable empty map.
     */
    static Map<String, String> toStringMap(@Nullable final Bundle bundle) {
        final Map<String, String> stringMap;

        if (bundle == null) {
            stringMap = Collections.emptyMap();
        } else {
            stringMap = new HashMap<>();
            for (final String key : bundle.keySet()) {
                stringMap.put(key, String.valueOf(bundle.get(key)));
            }
        }

        return stringMap;
    }

    /**
     * A debug-signed app gets AccessCheckerNone; any other app gets the whitelist-based checker.
     */
    static AccessChecker createAccessChecker(final Context context) {

        final AccessChecker accessChecker;

        if (isDebugSigned(context)) {
            accessChecker = new AccessCheckerNone();
        } else {
            accessChecker = new AccessCheckerWhitelist(context);
        }

        return accessChecker;
    }

    /**
     * Parses each signing certificate as X.509 and looks at its subject in canonical form, which
     * is lowercased with no spaces after commas, so "CN=Android Debug, O=Android, C=US" becomes
     * "cn=android debug,o=android,c=us" and matches. The result is false only when signatures are
     * present and none of them match.
     */
    static boolean isDebugSigned(final Context context) {
        try {
            final PackageManager pm = context.getPackageManager();
            final String packageName = context.getPackageName();
            final int flags = PackageManager.GET_SIGNATURES;
            final PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);
            final Signature[] signatures = packageInfo.signatures;
            if (signatures != null) {
                final CertificateFactory cf = CertificateFactory.getInstance("X.509");
                for (final Signature signature : signatures) {
                    final byte[] sigBytes = signature.toByteArray();
                    final InputStream is = new ByteArrayInputStream(sigBytes);
                    final X509Certificate cert =
                            (X509Certificate) cf.generateCertificate(is);
                    final X500Principal subject = cert.getSubjectX500Principal();
                    if (subject.getName(X500Principal.CANONICAL).startsWith("cn=android debug,")) {
                        return true;
                    }
                }
                return false;
            }
        } catch (PackageManager.NameNotFoundException | CertificateException e) { /* NO OP */ }
        return true;  // treated as debug-signed when signatures are unavailable
    }
}
