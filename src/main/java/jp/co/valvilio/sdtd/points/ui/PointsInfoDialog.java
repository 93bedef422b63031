/*
 * Shows a small dialog with a title, a message and a close button. newInstance puts both strings
 * into the arguments, onCreate copies them into fields and sets a no-title style, and onCreateView
 * writes them into the layout; the close button dismisses the dialog.
 */
package jp.co.valvilio.sdtd.points.ui;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import jp.co.valvilio.sdtd.points.R;

public class PointsInfoDialog extends DialogFragment {
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";

    private String mTitle;
    private String mMessage;
    private boolean com_valvilio_tech_mobile_perf_onCreate_tracking;

    /**
     * Create the dialog through this method, not the constructor, because handleCreate reads the
     * arguments without a null check.
     */
    public static PointsInfoDialog newInstance(String title, String message) {
        PointsInfoDialog dialog = new PointsInfoDialog();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * super.onCreate is called from here, so the fragment's own creation runs inside the tracked
     * wrapper. setStyle takes effect because it runs in onCreate, before the dialog is built.
     */
    private void handleCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar);

        Bundle args = getArguments();
        mTitle = args.getString(TITLE);
        mMessage = args.getString(MESSAGE);
    }

    @Override
    @ReplaceMethod
    public void onCreate(Bundle savedInstanceState) {
        // Track onCreate only once when it is re-entered.
        if (!com_valvilio_tech_mobile_perf_onCreate_tracking) {
            com_valvilio_tech_mobile_perf_onCreate_tracking = true;
            int trackingId = Tracker.a(this, "onCreate");
            try {
                handleCreate(savedInstanceState);
            } finally {
                Tracker.a(trackingId);
                com_valvilio_tech_mobile_perf_onCreate_tracking = false;
            }
        } else {
            handleCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.points_fragment_more_points_info, container, false);
        ((TextView) v.findViewById(R.id.title)).setText(mTitle);
        ((TextView) v.findViewById(R.id.message)).setText(mMessage);
        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            private void handleClick(View v) {
                dismiss();
            }

            @Override
            @ReplaceMethod
            public void onClick(View v) {
                Tracker.d();
                int trackingId = Tracker.a(this, "onClick");
                try {
                    handleClick(v);
                } finally {
                    Tracker.a(trackingId);
                }
            }
        });
        return v;
    }
}
