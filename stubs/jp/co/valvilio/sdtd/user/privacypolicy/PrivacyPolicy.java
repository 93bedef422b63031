// Stand-in for the sign-in SDK's privacy policy (in-house, not served): the version of the policy a login agrees to.
package jp.co.valvilio.sdtd.user.privacypolicy;

public final class PrivacyPolicy {
    private static final String VERSION = "1.0";

    private PrivacyPolicy() {
    }

    public static String getVersion() {
        return VERSION;
    }
}
