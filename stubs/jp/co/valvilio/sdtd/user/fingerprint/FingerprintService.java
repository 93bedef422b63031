// Stand-in for the sign-in SDK's FingerprintService (in-house, not served).
package jp.co.valvilio.sdtd.user.fingerprint;

public interface FingerprintService {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
