// Stand-in for the sign-in SDK's AccountInfo (in-house, not served): the profile values of an account by key.
package jp.co.valvilio.sdtd.user.account;

import java.util.Map;

public class AccountInfo {
    private final Map<String, String> values;

    public AccountInfo(Map<String, String> values) {
        this.values = values;
    }

    public String getValue(String key, String defaultValue) {
        String value = values.get(key);
        return value != null ? value : defaultValue;
    }
}
