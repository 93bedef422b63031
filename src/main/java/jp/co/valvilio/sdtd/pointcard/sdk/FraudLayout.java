/*
 * Inflates the fraud protection layout into itself and, once started, polls the shared
 * FraudManager every 2 seconds until the barcode delay is done. At that point the view removes
 * itself from its parent and calls onFraudFinished on the listener. onStart begins polling and
 * onStop cancels the pending check, so each onStart should be matched by an onStop to end the
 * loop.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FraudLayout extends RelativeLayout {

    private final FraudManager mFraudManager;

    private FraudLayout.OnFraudListener mListener;

    private Runnable FRAUD_CHECK = new Runnable() {
        @Override
        public void run() {
            if (mFraudManager.isBarcodeDelayDone(getContext())) {
                ViewGroup parent = (ViewGroup) getParent();

                // With no parent or no listener nothing happens and no new check is posted, so
                // polling stops until onStart is called again.
                if (parent != null && mListener != null) {
                    parent.removeView(FraudLayout.this);
                    mListener.onFraudFinished();
                }
            } else {
                postDelayed(FRAUD_CHECK, 2000); // check every 2 seconds
            }
        }
    };

    FraudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context)
                .inflate(R.layout.rpcsdk_fraud_protection, this, true);

        TextView fraudProtectionBackButton = (TextView) findViewById(R.id.fraud_protection_back_button);
        fraudProtectionBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setOnFraudListener to have been called before the button is pressed.
                mListener.onClosePressed();
            }
        });

        mFraudManager = RPCManager.INSTANCE.getFraudManager();
    }

    void setOnFraudListener(FraudLayout.OnFraudListener listener) {
        mListener = listener;
    }

    void onStart() {
        post(FRAUD_CHECK);
    }

    void onStop() {
        removeCallbacks(FRAUD_CHECK);
    }

    interface OnFraudListener {

        void onClosePressed();

        void onFraudFinished();

    }

}
