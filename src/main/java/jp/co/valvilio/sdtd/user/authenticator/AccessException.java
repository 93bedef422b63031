package jp.co.valvilio.sdtd.user.authenticator;

/**
 * Indicates that an application is not allowed to access the authenticator.
 */
final class AccessException extends Exception {
  private static final long serialVersionUID = 1L;

  AccessException(final String message) {
    super(message);
  }
}
