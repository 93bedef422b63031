// Stand-in for the IAB Open Measurement SDK (partner build), which the registry does not serve.
package com.iab.omid.library.rakuten.adsession;

public enum CreativeType {
    DEFINED_BY_JAVASCRIPT("definedByJavaScript"),
    HTML_DISPLAY("htmlDisplay"),
    NATIVE_DISPLAY("nativeDisplay"),
    VIDEO("video"),
    AUDIO("audio");

    public final String a;

    CreativeType(String value) { this.a = value; }

    @Override
    public String toString() { return a; }
}
