/*
 * Displays a fixed layout whose link image forwards taps to the host activity, which must
 * implement the nested listener, and asks the host once to refresh each time the fragment starts
 * again after a stop.
 */
package jp.co.valvilio.pointpartner.sms_auth.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import jp.co.valvilio.cytevan.android.R;

public class SmsAuthUserAuditLockedFragment extends Fragment implements View.OnClickListener {
    /**
     * The host activity implements these callbacks, and onAttach fails if it does not.
     */
    public interface SmsAuthUserAuditLockedFragmentListener {
        void onSmsAuthAuditLockedLinkClicked();

        void onSmsAuthAuditLockedNeedUpdate();
    }

    public SmsAuthUserAuditLockedFragmentListener listener;

    // Set once the fragment has been stopped, so the listener is asked to refresh on the next start
    public boolean needsUpdate = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails here with IllegalArgumentException
            // instead of leaving listener null for onClick and onStart.
            listener = (SmsAuthUserAuditLockedFragmentListener) context;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(context.getClass().getName() + " does not implement " + SmsAuthUserAuditLockedFragmentListener.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sms_auth_fragment_user_audit_locked, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.sms_auth_image_audit_locked_link).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onSmsAuthAuditLockedLinkClicked();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is false on the first start, so the refresh request fires only when a stopped
        // fragment starts again.
        if (needsUpdate) {
            listener.onSmsAuthAuditLockedNeedUpdate();
            needsUpdate = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        needsUpdate = true;
    }
}
