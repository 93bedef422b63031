// Stand-in for the sign-in SDK's fingerprint verification dialog (in-house, not served): a plain dialog; "OK"
// verifies when someone is signed in and fingerprint sign-in is on, otherwise the error path runs; "Cancel" cancels.
package jp.co.valvilio.sdtd.user.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import jp.co.valvilio.sdtd.user.LoginManager;

public class FingerprintVerificationDialog extends DialogFragment {

    /** Told by the host activity of the dialog's outcome. */
    public interface FingerprintVerificationCallback {
        /** Verification failed. */
        void a_(Exception e);

        /** The dialog was cancelled. */
        void x();

        /** The fingerprint was verified. */
        void y();

        /** The user chose to sign in with the password instead. */
        void z();
    }

    public static final class Builder {
        private final Bundle mArgs = new Bundle();

        Builder() {
        }

        public Builder a(String title) {
            mArgs.putString("title", title);
            return this;
        }

        public Builder b(String message) {
            mArgs.putString("message", message);
            return this;
        }

        public FingerprintVerificationDialog a() {
            FingerprintVerificationDialog dialog = new FingerprintVerificationDialog();
            dialog.setArguments(mArgs);
            return dialog;
        }
    }

    public static Builder b(Context context) {
        return new Builder();
    }

    public void b(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void a(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public void b() {
        dismissAllowingStateLoss();
    }

    private FingerprintVerificationCallback callback() {
        return getActivity() instanceof FingerprintVerificationCallback
                ? (FingerprintVerificationCallback) getActivity() : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(android.R.string.ok, (d, w) -> verify())
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    FingerprintVerificationCallback c = callback();
                    if (c != null) {
                        c.x();
                    }
                })
                .create();
    }

    private void verify() {
        FingerprintVerificationCallback c = callback();
        if (c == null) {
            return;
        }
        LoginManager login = LoginManager.getInstance();
        if (login.getLoginService().isLoggedIn() && login.getFingerprintService().isEnabled()) {
            c.y();
        } else {
            c.a_(new Exception("Fingerprint not verified"));
        }
    }
}
