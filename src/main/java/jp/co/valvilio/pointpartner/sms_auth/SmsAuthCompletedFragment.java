/*
 * A completed-page fragment whose single button reports the tap to the host activity through
 * SmsAuthCompletedFragmentListener.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import jp.co.valvilio.cytevan.android.R;


public class SmsAuthCompletedFragment extends Fragment {
    public SmsAuthCompletedFragmentListener listener;

    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SmsAuthCompletedFragmentListener. Otherwise attaching fails at once with
        // IllegalArgumentException rather than on the first tap.
        try {
            listener = (SmsAuthCompletedFragmentListener) context;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(context.getClass().getName()
                    + " does not implement " + SmsAuthCompletedFragmentListener.class.getName());
        }
    }

    /**
     * The button does no work of its own. Finishing the flow is up to the listener, which in this
     * flow forwards to the presenter.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sms_auth_fragment_completed, container, false);
        ((Button) view.findViewById(R.id.sms_auth_btn_complete))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        listener.clickCompleteSmsAuth();
                    }
                });
        return view;
    }
}
