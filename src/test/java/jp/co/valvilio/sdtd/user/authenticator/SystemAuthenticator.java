package jp.co.valvilio.sdtd.user.authenticator;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import jp.co.valvilio.sdtd.user.R;

import org.robolectric.Robolectric;
import org.xmlpull.v1.XmlPullParser;

/**
 * The authenticator as the system reaches it: the service the manifest declares for the account type
 * (action and meta-data), bound, called with the system's permission on another thread (a binder thread).
 */
final class SystemAuthenticator {
    final String accountType;
    final IAccountAuthenticator binder;

    SystemAuthenticator(Context context) throws Exception {
        shadowOf((Application) context.getApplicationContext()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        accountType = context.getString(R.string.user__federated_account_type);
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(context.getPackageName());
        IAccountAuthenticator found = null;
        for (ResolveInfo service : pm.queryIntentServices(intent, PackageManager.GET_META_DATA)) {
            XmlResourceParser xml = service.serviceInfo.loadXmlMetaData(pm, AccountManager.AUTHENTICATOR_META_DATA_NAME);
            while (xml != null && xml.next() != XmlPullParser.START_TAG) { }
            TypedArray attrs = context.getResources().obtainAttributes(xml, new int[] {android.R.attr.accountType});
            if (accountType.equals(attrs.getString(0))) {
                Class<? extends Service> type = Class.forName(service.serviceInfo.name).asSubclass(Service.class);
                found = IAccountAuthenticator.Stub.asInterface(
                        Robolectric.buildService(type, intent).create().get().onBind(intent));
            }
            attrs.recycle();
        }
        if (found == null) {
            throw new AssertionError("no authenticator service declared for " + accountType);
        }
        binder = found;
    }

    /** The options the system adds for a caller: its uid and package. */
    static Bundle caller(Context context, int uid, String packageName) {
        shadowOf(context.getPackageManager()).setPackagesForUid(uid, packageName);
        Bundle options = new Bundle();
        options.putInt(AccountManager.KEY_CALLER_UID, uid);
        options.putString(AccountManager.KEY_ANDROID_PACKAGE_NAME, packageName);
        return options;
    }

    interface Call {
        void run(IAccountAuthenticatorResponse response) throws RemoteException;
    }

    /** What the authenticator answers the system, in order. */
    static final class Answer extends IAccountAuthenticatorResponse.Stub {
        final List<Bundle> results = new CopyOnWriteArrayList<>();
        volatile boolean continued;
        volatile String error;

        @Override public void onResult(Bundle result) { results.add(result); }
        @Override public void onRequestContinued() { continued = true; }
        @Override public void onError(int code, String message) { error = code + " " + message; }

        /** Runs the main looper (Volley answers there) until {@code count} results came. */
        Answer await(int count) throws InterruptedException {
            idleUntil(() -> results.size() >= count);
            return this;
        }
    }

    /** Runs the main looper until {@code done}, at most 5 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Calls on another thread, as binder calls arrive, and returns the first answer. */
    Bundle call(Call call) throws Exception {
        return start(call).await(1).results.get(0);
    }

    Answer start(Call call) {
        Answer answer = new Answer();
        new Thread(() -> {
            try {
                call.run(answer);
            } catch (RemoteException e) {
                answer.error = e.toString();
            }
        }).start();
        return answer;
    }

    /** The authenticator's own error code in an error answer. */
    static int errorCode(Bundle answer) {
        return AuthenticatorError.fromJson(answer.getString(AccountManager.KEY_ERROR_MESSAGE)).getErrorCode();
    }
}
