// Stand-in for the sign-in SDK's SSO client settings (in-house, not served): the client secret (a placeholder like the
// client id the caller writes) and the token scopes asked for at login.
package jp.co.valvilio.sdtd.user.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SsoSettings {
    public static final String KEY = "YOUR_CLIENT_SECRET";
    public static final List<String> SCOPE = Collections.unmodifiableList(Arrays.asList("90days@Access", "90days@Refresh"));

    private SsoSettings() {
    }
}
