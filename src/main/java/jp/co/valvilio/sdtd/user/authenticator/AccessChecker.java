package jp.co.valvilio.sdtd.user.authenticator;

/**
 * Whitelist interface.
 */
interface AccessChecker {

  /**
   * Check if it's allowed to access the authenticator.
   *
   * @param callerPackageName
   *          package name of client app
   *
   * @param callerSignatureHash
   *          hashed app signature
   */
  void checkAccess(String callerPackageName, String callerSignatureHash);
}
