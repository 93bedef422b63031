/*
 * Shows usable and limited-time point totals in two text switchers, with a help button and a
 * tap-to-hide toggle on the usable value. setPoints stores the numbers, and every change ends in
 * updatePointValues, which picks hidden placeholders, formatted values or error text. Clicks are
 * handled by the view itself and forwarded to a RankLayoutListener that must be set before any
 * click arrives.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class RPCRankLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Sentinel meaning the value is unknown; it selects the error text in updatePointValues.
     */
    static final int POINT_VALUE_MISSING = Integer.MIN_VALUE;

    private boolean mPointsHidden;

    private int mUsablePoints = POINT_VALUE_MISSING;

    private final RPCSDKTextSwitcher mUsablePointsValue;

    private int mLimitedTimePoints = POINT_VALUE_MISSING;

    private final RPCSDKTextSwitcher mLimitedTimePointsValue;

    private RankLayoutListener mListener;

    public RPCRankLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.rpcsdk_layout_rank, this, true);

        final View helpButton = findViewById(R.id.rpcsdk_btn_rank_point_help);
        helpButton.setOnClickListener(this);

        mLimitedTimePointsValue = (RPCSDKTextSwitcher) findViewById(R.id.rpcsdk_limited_points_value);
        mUsablePointsValue = (RPCSDKTextSwitcher) findViewById(R.id.rpcsdk_usable_points_value);
        mUsablePointsValue.setOnClickListener(this);
    }

    /**
     * Overloads rather than overrides View.setOnClickListener; it sets the receiver of help and
     * points events.
     */
    void setOnClickListener(RankLayoutListener listener) {
        mListener = listener;
    }

    void setPoints(int fixedPoints, int limitedTimePoints) {
        if (fixedPoints == POINT_VALUE_MISSING) {
            // we don't have one value, we can't have the other
            mUsablePoints = fixedPoints;
            mLimitedTimePoints = fixedPoints;
        } else {
            // The usable figure includes limited-time points: fixed 100 and limited 30 show 130
            // usable and 30 limited.
            mUsablePoints = fixedPoints + limitedTimePoints;
            mLimitedTimePoints = limitedTimePoints;
        }

        updatePointValues();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rpcsdk_btn_rank_point_help) {
            mListener.onHelpClicked();
        } else if (id == R.id.rpcsdk_usable_points_value) {
            mPointsHidden = !mPointsHidden;

            // The listener hears only the switch from hidden back to shown.
            if (!mPointsHidden) mListener.onPointsClicked();

            updatePointValues();
        }
    }

    private void updatePointValues() {
        // Hidden takes priority over both other states, so an unknown value stays masked until the
        // user reveals it.
        if (mPointsHidden) {
            mUsablePointsValue.updateText(getContext().getString(R.string.rpcsdk_usable_points_hidden));
            mLimitedTimePointsValue.updateText(getContext().getString(R.string.rpcsdk_limited_points_hidden));
        } else if (mUsablePoints != POINT_VALUE_MISSING) {
            mUsablePointsValue.updateText(RPCUtils.formatPoints(mUsablePoints));
            mLimitedTimePointsValue.updateText(RPCUtils.formatPoints(mLimitedTimePoints));
        } else {
            mUsablePointsValue.updateText(getContext().getString(R.string.rpcsdk_error_points));
            mLimitedTimePointsValue.updateText(getContext().getString(R.string.rpcsdk_error_points));
        }
    }

    interface RankLayoutListener {

        void onHelpClicked();

        void onPointsClicked();

    }

}
