/*
 * Runs the login flow. onCreate tracks the page and starts LoginManager's login screen for a
 * result. On RESULT_OK, it shows a non-cancelable progress dialog and requests a token through
 * LoginHelper. mTokenCallback then stores the token in AppConfig, records login details when a
 * token arrives, and opens RpcMainActivity. Cancelling login closes this screen without opening
 * the main one.
 */
package jp.co.valvilio.cytevan.android.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.adobe.mobile.Config;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager;
import jp.co.valvilio.cytevan.android.model.util.ForceLogoutManager;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.auth.AuthResponse;
import jp.co.valvilio.sdtd.user.util.LoginHelper;

public class RpcLoginActivity extends AppCompatActivity {

  /**
   * Request code that onActivityResult matches to recognize the login screen's result.
   */
  private static final int REQUEST_LOGIN = 1;

  /**
   * Reassigned in onCreate, onStart and onResume, and used as the Context for the progress dialog
   * and ForceLogoutManager.
   */
  private Context staticThis;
  private ProgressDialog mProgressDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // アクセス解析
    AdobeAnalyticsManager.trackPageLoad(getApplicationContext(), AdobeAnalyticsManager.Page.PAGE_LOGIN);
    RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_LOGIN);
    staticThis = this;

    startLogin();

  }

  private void startLogin() {
    Intent intent = LoginManager.getInstance().getLoginIntent();
    startActivityForResult(intent, REQUEST_LOGIN);
  }

  /**
   * Every path that opens the main screen also closes this one. A null token only stores null, and
   * the main screen is opened.
   */
  LoginHelper.AuthCallback<AuthResponse> mTokenCallback = new LoginHelper.AuthCallback<AuthResponse>() {
    @Override
    public void a(Exception ex) {
      //エラーが発生してもトップ画面に遷移
      openMainActivity();
    }

    @Override
    public void a(AuthResponse response) {
      try {
        final String token = response.a();
        // The token is stored even when null, so AppConfig reflects the latest attempt.
        AppConfig.INSTANCE.setToken(token);

        // Only a non-null token resets the force-logout flag, records the login for analytics and
        // saves the login version; both branches then open the main screen.
        if (token != null) {
          SharedPreferences preferences = getSharedPreferences("forceLogoutPreferences",
                                                               Context.MODE_PRIVATE);
          SharedPreferences.Editor editor = preferences.edit();
          editor.putBoolean("forceLogout2.1.0", false);
          editor.apply();

          AdobeAnalyticsManager.trackLogin(getApplicationContext());
          ForceLogoutManager.saveLoginVersion(staticThis);
          openMainActivity();
        } else {
          openMainActivity();
        }
      } catch (Exception e) {
        // Any exception while handling the response clears the token before moving on, so a partly
        // handled login does not leave one behind.
        AppConfig.INSTANCE.setToken(null);
        openMainActivity();
      }
    }

  };

  private void requestLoginToken() {

    // Login configuration is applied before the token request, whose result arrives in
    // mTokenCallback.
    AppConfig.INSTANCE.configureLogin(getApplicationContext());

    LoginHelper.a("rae", mTokenCallback);

  }

  private void openMainActivity() {
    Intent intent = new Intent(getApplicationContext(), RpcMainActivity.class);
    startActivity(intent);
    // Finishing removes the login screen, so going back from the main screen does not return here.
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case REQUEST_LOGIN:
        // Only RESULT_OK proceeds to the token request. The progress dialog covers the wait, and
        // the user cannot dismiss it by touching outside or pressing back.
        if (resultCode == Activity.RESULT_OK) {

          try {
            mProgressDialog = new ProgressDialog(staticThis);
            mProgressDialog.setMessage(getString(R.string.login_message));
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.show();
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
          } catch (Exception e) {
          }

          requestLoginToken();

        } else {
          //ログイン処理を中断した場合は画面を閉じる
          this.finish();
        }
        break;
      default:
        // Other request codes go to the superclass, which passes results on to fragments.
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  /**
   * Activity Lifecycle
   */
  @Override
  protected void onDestroy() {

    super.onDestroy();

    // プログレスダイアログが表示されていればここで明示的にDismissする
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }

  }

  @Override
  protected void onPause() {

    super.onPause();
    // Pauses analytics lifecycle data collection while the screen is not in the foreground;
    // onResume starts it again.
    Config.pauseCollectingLifecycleData();

  }

  @Override
  protected void onResume() {

    super.onResume();
    staticThis = this;
    Config.collectLifecycleData(this);

  }

  @Override
  protected void onStart() {

    super.onStart();
    staticThis = this;

  }

  @Override
  protected void onStop() {

    super.onStop();

  }
}
