/*
 * Builds the push dialog from the shared layout by hiding the other button sets and the icon, then
 * routes its two buttons and its cancellation to the host activity. onClick and onCancel both
 * check that an activity is still attached before using it. onClick also casts that activity to
 * RpcPushActivity, so any other host would throw ClassCastException.
 */
package jp.co.valvilio.cytevan.android.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.activity.RpcPushActivity;

/**
 * The dialog RpcPushActivity shows for a received push: the "message" argument on the shared
 * rpc_dialog layout with its push buttons. Open hands on to RpcPushActivity.onPushOpened, close goes
 * back as the activity's back press does.
 */
public class RpcPushDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // This is a plain Dialog, not one from a builder, so requestFeature removes the title bar,
        // and it must come before setContentView.
        Dialog dlg = new Dialog(getActivity());
        dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.rpc_dialog);

        dlg.findViewById(R.id.dialog_btns_logout).setVisibility(View.GONE);
        dlg.findViewById(R.id.dialog_btns_push).setVisibility(View.VISIBLE);
        dlg.findViewById(R.id.dialog_btns_error).setVisibility(View.GONE);
        dlg.findViewById(R.id.dialog_btns_review).setVisibility(View.GONE);
        dlg.findViewById(R.id.dialog_icon).setVisibility(View.GONE);

        ((TextView) dlg.findViewById(R.id.dialog_title)).setText(R.string.title_push);
        // With no arguments or no "message" entry, the text is left empty.
        Bundle args = getArguments();
        ((TextView) dlg.findViewById(R.id.dialog_txt))
                .setText(args != null ? args.getString("message") : null);

        dlg.findViewById(R.id.dialog_btn_push_open).setOnClickListener(this);
        dlg.findViewById(R.id.dialog_btn_push_close).setOnClickListener(this);
        // Only outside touches are blocked; back still cancels the dialog, and the cancel reaches
        // onCancel.
        dlg.setCanceledOnTouchOutside(false);

        return dlg;
    }

    @Override
    public void onCancel(android.content.DialogInterface dialog) {

        super.onCancel(dialog);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        RpcPushActivity activity = (RpcPushActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Any other clicked view, here the close button, is handled as a back press.
        if (v.getId() == R.id.dialog_btn_push_open) {
            activity.onPushOpened();
        } else {
            activity.onBackPressed();
        }
    }
}
