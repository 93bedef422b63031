package jp.co.valvilio.pointpartner.sdk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
