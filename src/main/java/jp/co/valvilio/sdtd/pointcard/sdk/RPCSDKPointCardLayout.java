/*
 * Displays a point card: a barcode image with its number as text, a title or a warning depending
 * on whether points are usable, and a refresh icon. Clicks on the refresh icon and on the warning
 * both arrive at onClick. onClick passes them to the single PointCardListener stored by
 * setOnRefreshListener. If no listener is set, these clicks are ignored.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.valvilio.cytevan.android.R;

public class RPCSDKPointCardLayout extends LinearLayout implements View.OnClickListener {
    public final RPCSDKBarcodeView barcodeImage;
    public final View pointCardTitle;
    public final View warning;
    public final TextView barcodeNumber;
    public PointCardListener refreshListener;

    public RPCSDKPointCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this LinearLayout makes the inflated children its own, so this must run
        // before the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.rpcsdk_pointcard_layout, this, true);
        barcodeImage = (RPCSDKBarcodeView) findViewById(R.id.rpdsdk_barcode_image);
        barcodeNumber = (TextView) findViewById(R.id.rpcsdk_barcode_number);
        pointCardTitle = findViewById(R.id.rpcsdk_barcode_point_card_title);
        warning = findViewById(R.id.rpcsdk_barcode_point_card_warning);
        warning.setOnClickListener(this);
        findViewById(R.id.rpcsdk_refresh_icon).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.rpcsdk_refresh_icon:
                if (refreshListener != null) {
                    refreshListener.onRefreshClicked();
                }
                break;

            case R.id.rpcsdk_barcode_point_card_warning:
                if (refreshListener != null) {
                    refreshListener.onWarningClicked();
                }
                break;
        }
    }

    /**
     * For example "12345678" becomes "1234    5678    " after the first replace and "1234    5678"
     * once trailing whitespace is stripped; a last group shorter than four stays as is. The
     * barcode image gets the unformatted number.
     */
    public void setBarcodeNumber(String number) {
        // Show the number in groups of four characters separated by spaces
        barcodeNumber.setText(number == null ? null : number
                .replaceAll(".{4}", "$0    ")
                .replaceAll("\\s+$", ""));
        barcodeImage.setNumber(number);
    }

    public void setOnRefreshListener(PointCardListener listener) {
        refreshListener = listener;
    }

    /**
     * Exactly one of the title and the warning is shown at a time.
     */
    public void setPointsUsable(boolean isPointsUsable) {
        pointCardTitle.setVisibility(isPointsUsable ? View.VISIBLE : View.GONE);
        warning.setVisibility(isPointsUsable ? View.GONE : View.VISIBLE);
    }

    public interface PointCardListener {
        void onRefreshClicked();
        void onWarningClicked();
    }
}
