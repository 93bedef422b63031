// Stand-in for the sign-in SDK's LoginManager (in-house, not served): a local sign-in service whose state
// (signed-in user) lives in this app's preferences, so callers run through both signed-out and signed-in paths.
package jp.co.valvilio.sdtd.user;

import android.content.Context;
import android.content.Intent;

import jp.co.valvilio.sdtd.user.account.AccountService;
import jp.co.valvilio.sdtd.user.fingerprint.FingerprintService;
import jp.co.valvilio.sdtd.user.member.MemberInformationService;
import jp.co.valvilio.sdtd.user.ui.StandInAccountActivity;

public abstract class LoginManager {
    private static LoginManager sInstance = new LoginManagerNotInitalized();

    public static LoginManager getInstance() {
        return sInstance;
    }

    /** Sets the service up for this application (once). */
    public static synchronized void initialize(Context context) {
        if (!(sInstance instanceof Local)) {
            sInstance = new Local(context.getApplicationContext());
        }
    }

    public abstract Intent getLoginIntent();

    public abstract Intent getSettingsIntent();

    public abstract LoginService getLoginService();

    public abstract AccountService getAccountService();

    public abstract FingerprintService getFingerprintService();

    public abstract MemberInformationService getMemberInformationService();

    abstract Context getContext();

    static final class Local extends LoginManager {
        private final Context context;
        private final SessionStore store;

        Local(Context context) {
            this.context = context;
            this.store = new SessionStore(context);
        }

        @Override public Intent getLoginIntent() {
            return new Intent(context, StandInAccountActivity.class).putExtra(StandInAccountActivity.EXTRA_MODE, StandInAccountActivity.MODE_LOGIN);
        }

        @Override public Intent getSettingsIntent() {
            return new Intent(context, StandInAccountActivity.class).putExtra(StandInAccountActivity.EXTRA_MODE, StandInAccountActivity.MODE_SETTINGS);
        }

        @Override public LoginService getLoginService() { return store; }

        @Override public AccountService getAccountService() { return store; }

        @Override public FingerprintService getFingerprintService() { return store; }

        @Override public MemberInformationService getMemberInformationService() { return store; }

        @Override Context getContext() { return context; }
    }
}
