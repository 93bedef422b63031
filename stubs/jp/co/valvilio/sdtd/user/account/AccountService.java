// Stand-in for the sign-in SDK's AccountService (in-house, not served).
package jp.co.valvilio.sdtd.user.account;

import jp.co.valvilio.sdtd.user.AuthException;

public interface AccountService {
    String getPassword(String userId) throws AuthException;

    /** The profile of the signed-in account {@code userId}; {@code keys} null asks for all. */
    AccountInfo getInfo(String userId, String[] keys) throws AuthException;
}
