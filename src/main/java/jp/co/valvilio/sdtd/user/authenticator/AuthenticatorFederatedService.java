/*
 * Exposes AuthenticatorFederated's binder to AccountManager; the authenticator is built in
 * onCreate, which also runs its migration, and dropped in onDestroy.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorFederatedService extends Service {

    AbstractAccountAuthenticator authenticator;

    @Override
    public IBinder onBind(final Intent intent) {
        Log.debug(false, "Binding from ", intent);
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.debug(false, "Starting…");
        authenticator = new AuthenticatorFederated(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        authenticator = null;
        Log.debug(false, "Stopped.");
    }
}
