/*
 * Names every action the login plugin accepts. hasValue does a case-sensitive match so callers can
 * reject unknown names before valueOf, and it returns false for null.
 */
package jp.co.valvilio.cordova.mobilelogin;

public enum Actions {
  login,
  logout,
  verify,
  isLoggedIn,
  getUserInfo,
  getPassword,
  getBaseURL;

  public static boolean hasValue(String action) {
    for (Actions actions : Actions.values()) {
      if (actions.name().equals(action)) {
        return true;
      }
    }
    return false;
  }
}
