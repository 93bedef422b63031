/*
 * Inflates a guide layout, sets the RpcMainActivity subtitle to the title_barcode string, and
 * wires the barcode_btn button so that a tap calls startBarcodeTask on that activity. The click
 * handler and b(Bundle) each wrap their real work in a pair of Tracker calls. The work itself sits
 * in private handle methods that the wrappers call. b(Bundle) also checks a flag so that a nested
 * call runs its work without a second wrapper.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;
import com.valvilio.tech.mobile.perf.core.base.SupportV4FragmentBase_1;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;

/**
* Barcode Fragment, shows a guide for getting the barcode
*/

public class RpcBarcodeGuideFragment extends SupportV4FragmentBase_1 {
    public static final String TAG = RpcBarcodeGuideFragment.class
            .getSimpleName();

    private RpcMainActivity mActivity = null;

    @Override
    public void a(Activity activity) {
        super.a(activity);
        mActivity = (RpcMainActivity) r();
        mActivity.setSubTitle(b(R.string.title_barcode));
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rpc_barcodeguide_fragment,
                container, false);
    }

    // ===========Creates a new instance of this fragment=======================
    public static RpcBarcodeGuideFragment newInstance() {
        return new RpcBarcodeGuideFragment();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // The button is looked up in the activity's view hierarchy, not in the view passed in, so
        // it must already be reachable from the activity when this runs.
        Button barcodeButton = (Button) mActivity.findViewById(R.id.barcode_btn);
        barcodeButton.setOnClickListener(new View.OnClickListener() {

            private void handleClick(View v) {
                // Uses the RpcMainActivity stored by a(Activity), so a click relies on that field
                // having been set before the view was built.
                mActivity.startBarcodeTask();
            }

            // Click wrapped with performance tracking
            @Override
            @ReplaceMethod
            public void onClick(View v) {
                Tracker.d();
                // The id returned here is handed back to Tracker.a(id) in the finally block, so
                // the pair is closed even when handleClick throws.
                int id = Tracker.a(this, "onClick");
                try {
                    handleClick(v);
                } finally {
                    Tracker.a(id);
                }
            }
        });
    }

    private void handleCreate(Bundle savedInstanceState) {
        // Both branches of b(Bundle) call this, so the superclass logic runs exactly once whether
        // or not the call is wrapped.
        super.b(savedInstanceState);
    }

    // onCreate wrapped with performance tracking, guarded against nested tracking
    @Override
    @ReplaceMethod
    public void b(Bundle savedInstanceState) {
        // When an outer call has already set the flag, the wrapped branch is skipped and the work
        // runs directly. The finally block clears the flag even if handleCreate throws, so later
        // calls are wrapped again.
        if (!com_valvilio_tech_mobile_perf_onCreate_tracking) {
            com_valvilio_tech_mobile_perf_onCreate_tracking = true;
            int id = Tracker.a(this, "onCreate");
            try {
                handleCreate(savedInstanceState);
            } finally {
                Tracker.a(id);
                com_valvilio_tech_mobile_perf_onCreate_tracking = false;
            }
        } else {
            handleCreate(savedInstanceState);
        }
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }

    @Override
    public void f() {
        super.f();
    }

    @Override
    public void g() {
        super.g();
    }

    @Override
    public void H() {
        super.H();
    }

    @Override
    public void I() {
        super.I();
    }

    @Override
    public void J() {
        super.J();
    }
}
