/*
 * Yes/no confirmation dialog whose message comes from the "title" argument. The positive button
 * forwards its click to the listener registered through setOnClickListener. The negative button
 * only closes the dialog. onCreate is wrapped so that Tracker calls bracket the superclass
 * onCreate.
 */
package jp.co.valvilio.cytevan.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

public class RakutenCheckDialog extends DialogFragment {

    /**
     * Set before the tracked branch runs and cleared in its finally block, so it resets even if
     * super.onCreate throws.
     */
    private boolean com_valvilio_tech_mobile_perf_onCreate_tracking;
    private DialogInterface.OnClickListener listener = null;

    /**
     * Gives both branches of onCreate one shared route to DialogFragment.onCreate.
     */
    private void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments bundle must carry a "title" string; it becomes the dialog's message body,
        // not its title.
        String title = getArguments().getString("title");

        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());

        builder.setMessage(title)
                .setPositiveButton("はい", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // setOnClickListener must be called before "はい" is tapped, because the listener
                        // is used without a null check.
                        listener.onClick(dialog, id);
                    }
                })
                .setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
                    // AlertDialog buttons dismiss the dialog on their own, so this empty handler
                    // just closes it.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        return builder.create();
    }

    public void setOnClickListener(DialogInterface.OnClickListener pListener) {
        this.listener = pListener;
    }

    // Performance tracking around onCreate; nested calls are not tracked twice
    @Override
    @ReplaceMethod
    public void onCreate(Bundle savedInstanceState) {
        if (!com_valvilio_tech_mobile_perf_onCreate_tracking) {
            com_valvilio_tech_mobile_perf_onCreate_tracking = true;
            // The int returned here is passed back at 213 inside finally, so the second call pairs
            // with the first even when the wrapped call throws.
            int trackingId = Tracker.a(this, "onCreate");
            try {
                callSuperOnCreate(savedInstanceState);
            } finally {
                Tracker.a(trackingId);
                com_valvilio_tech_mobile_perf_onCreate_tracking = false;
            }
        } else {
            callSuperOnCreate(savedInstanceState);
        }
    }
}
