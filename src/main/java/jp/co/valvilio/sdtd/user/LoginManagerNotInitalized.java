/*
 * Provides a LoginManager whose every overridden accessor throws IllegalStateException, telling
 * the caller to run initialize(...) and apply() first. No getter here ever returns a usable
 * object.
 */
package jp.co.valvilio.sdtd.user;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.RestrictTo;

import jp.co.valvilio.sdtd.user.account.AccountService;
import jp.co.valvilio.sdtd.user.fingerprint.FingerprintService;
import jp.co.valvilio.sdtd.user.member.MemberInformationService;

/**
 * Internal class - do not use directly.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
final class LoginManagerNotInitalized extends LoginManager {

  /**
   * Shared by all the overrides, so the message that names LoginManager.initialize(...) and
   * .apply() is defined only here.
   */
  private void throwNotInitialized() {
    throw new IllegalStateException("Not initialized! Forgot to call " +
        LoginManager.class.getName() + ".initialize(...) and .apply()?");
  }

  @Override
  public Intent getLoginIntent() {
    throwNotInitialized();
    // Never reached, because the line above always throws; Java still requires a return value for
    // the method.
    return null;
  }

  @Override
  public Intent getSettingsIntent() {
    throwNotInitialized();
    return null;
  }

  @Override
  public LoginService getLoginService() {
    throwNotInitialized();
    return null;
  }

  @Override
  public AccountService getAccountService() {
    throwNotInitialized();
    return null;
  }

  @Override
  public FingerprintService getFingerprintService() {
    throwNotInitialized();
    return null;
  }

  @Override
  public MemberInformationService getMemberInformationService() {
    throwNotInitialized();
    return null;
  }

  @Override
  Context getContext() {
    throwNotInitialized();
    return null;
  }

}
