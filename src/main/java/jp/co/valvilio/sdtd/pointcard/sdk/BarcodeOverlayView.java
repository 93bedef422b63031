package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A clear layer over the zero barcode screen: a tap on it reaches the listener as a tap on the
 * barcode.
 */
class BarcodeOverlayView extends View {

    interface Listener {
        void onBarcodeTapped();
    }

    Listener listener;

    BarcodeOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBarcodeTapped();
                }
            }
        });
    }
}
