package jp.co.valvilio.sdtd.user.authenticator;

/**
 * Whitelist that does no actual checking.
 */
final class AccessCheckerNone implements AccessChecker {

  /* do nothing */
  @Override
  public void checkAccess(final String callerPackageName,
      final String callerSignatureHash) {
  }

}
