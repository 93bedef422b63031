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

    /** Auth providers by alias, as the last applied Configuration registered them. */
    static final java.util.Map<String, jp.co.valvilio.sdtd.user.auth.AuthProviderRAE> PROVIDERS =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** Sets the service up for this application (once); the returned configuration adds auth providers. */
    public static synchronized Configuration initialize(Context context) {
        if (!(sInstance instanceof Local)) {
            sInstance = new Local(context.getApplicationContext());
        }
        return new Configuration();
    }

    public boolean isLoggedIn() {
        return getLoginService().isLoggedIn();
    }

    public static class Configuration {
        private final java.util.Map<String, jp.co.valvilio.sdtd.user.auth.AuthProviderRAE> providers = new java.util.HashMap<>();
        private boolean staging;

        public Configuration staging(boolean staging) {
            this.staging = staging;
            return this;
        }

        public Configuration addAuthProvider(String alias, jp.co.valvilio.sdtd.user.auth.AuthProviderRAE provider) {
            providers.put(alias, provider);
            return this;
        }

        public void apply() {
            PROVIDERS.clear();
            PROVIDERS.putAll(providers);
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
