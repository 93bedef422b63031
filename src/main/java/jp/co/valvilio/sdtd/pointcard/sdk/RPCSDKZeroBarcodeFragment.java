/*
 * Shows the barcode card with a fixed number of sixteen zeros instead of loading one, hiding the
 * progress indicator and making the card visible at once.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import jp.co.valvilio.cytevan.android.R;

public class RPCSDKZeroBarcodeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.rpcsdk_fragment_barcode, container, false);
        view.findViewById(R.id.barcode_progress).setVisibility(View.GONE);
        final RPCSDKPointCardLayout barcodeCard = view.findViewById(R.id.barcode_card);
        // setBarcodeNumber displays this as "0000    0000    0000    0000".
        barcodeCard.setBarcodeNumber("0000000000000000");
        barcodeCard.setVisibility(View.VISIBLE);
        return view;
    }
}
