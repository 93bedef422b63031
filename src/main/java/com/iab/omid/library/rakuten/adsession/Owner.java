/*
 * Names three owner values, and each one's toString returns its lowercase string instead of the
 * constant name.
 */
package com.iab.omid.library.rakuten.adsession;

public enum Owner {

    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    public final String a;

    Owner(final String value) {
        this.a = value;
    }

    @Override
    public String toString() {
        return a;
    }
}
