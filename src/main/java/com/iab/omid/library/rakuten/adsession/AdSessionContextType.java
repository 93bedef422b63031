/*
 * Names three ad session context kinds, and each one's toString returns its lowercase string
 * instead of the constant name.
 */
package com.iab.omid.library.rakuten.adsession;

public enum AdSessionContextType {

    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");

    public final String a;

    AdSessionContextType(final String value) {
        this.a = value;
    }

    @Override
    public String toString() {
        return a;
    }

}
