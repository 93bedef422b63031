package jp.co.valvilio.sdtd.user.authenticator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class containing keys and other constants used by the authenticator.
 */
public final class AuthenticatorConst {
  /**
   * Error codes returned by the authenticator.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Error {
  }

  /**
   * Access to the authenticator was forbidden.
   */
  public static final int ERROR_ACCESS_FORBIDDEN = 1301;

  /**
   * Required argument was not passed in Bundle or other argument value wrong.
   */
  public static final int ERROR_ILLEGAL_ARGUMENT = 1304;

  /**
   * Other error.
   */
  public static final int ERROR_OTHER = 1300;

  /**
   * Unsupported operation was called.
   */
  public static final int ERROR_UNSUPPORTED_OPERATION = 1302;

  /**
   * Key under which the authenticator's UID is stored in the Bundle.
   * <p>
   * Type: String
   */
  public static final String KEY_AUTHENTICATOR_UID = "authenticatorUid";
  /**
   * Key under which the authenticator app version is stored in the Bundle.
   * <p>
   * Type: String
   */
  public static final String KEY_AUTHENTICATOR_VERSION = "authenticatorVersion";
  /**
   * Add this to the options in order to get the debug field from the user fields data.
   */
  public static final String KEY_DEBUG = "debug";
  /**
   * Key under which to store the fields which should be returned alongside authentication data.
   * <p>
   * Type: {@code String[]}
   */
  public static final String KEY_REQUEST_USERFIELDS = "requestUserFields";
  /**
   * Key under which the user fields are stored in the Bundle.
   * <p>
   * Type: {@code Bundle}
   */
  public static final String KEY_USERFIELDS = "userFields";
  /**
   * Token type password.
   */
  public static final String TOKENTYPE_PASSWORD = "password";
}
