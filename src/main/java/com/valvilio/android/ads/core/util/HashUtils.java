/*
 * Folds a long into a running int hash and then scales it by a seed, so nodeValue 1, hash 2 and
 * seed 31 give (2 + 1) * 31 = 93.
 */
package com.valvilio.android.ads.core.util;

public final class HashUtils {
    public static int hashCombine(long nodeValue, int hash, int seed) {
        return (hash + Long.hashCode(nodeValue)) * seed;
    }
}
