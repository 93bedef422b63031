/*
 * Builds a plain Dialog from the shared rpc_dialog layout. It hides every button row but the error
 * row and relabels that row's centre button. The fragment is that button's listener, so onClick
 * starts the store intent and then dismisses.
 */
package jp.co.valvilio.cytevan.android.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import jp.co.valvilio.cytevan.android.R;

/**
 * The dialog BaseActivityModel shows when the version API names a newer app version: the shared
 * rpc_dialog layout with one button that opens the app's store page and closes the dialog.
 */
public class RpcVersionUpDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dlg = new Dialog(getActivity());
        // requestFeature has to come before setContentView; Android throws if a window feature is
        // requested after content has been added.
        dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.rpc_dialog);

        // The layout holds button rows for several dialog kinds. Hiding the others with GONE
        // leaves only the error row's centre button as the single action, and the hidden rows take
        // no space.
        dlg.findViewById(R.id.dialog_btns_logout).setVisibility(View.GONE);
        dlg.findViewById(R.id.dialog_btns_push).setVisibility(View.GONE);
        dlg.findViewById(R.id.dialog_btns_error).setVisibility(View.VISIBLE);
        dlg.findViewById(R.id.dialog_btns_review).setVisibility(View.GONE);
        dlg.findViewById(R.id.dialog_icon).setVisibility(View.GONE);

        ((TextView) dlg.findViewById(R.id.dialog_title)).setText(R.string.rpc_version_up_title);
        ((TextView) dlg.findViewById(R.id.dialog_txt)).setText(R.string.rpc_version_up_message);
        ((TextView) dlg.findViewById(R.id.dialog_btn_error_center)).setText(R.string.rpc_version_up_button);
        // Registering the fragment itself routes the tap to onClick below.
        dlg.findViewById(R.id.dialog_btn_error_center).setOnClickListener(this);

        return dlg;
    }

    @Override
    public void onClick(View v) {

        // The market URL resource is a format string, and the app's package name fills its
        // placeholder. If no app handles the VIEW intent, startActivity throws
        // ActivityNotFoundException before dismiss is reached.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(
                getString(R.string.appirator_market_url), requireActivity().getPackageName()))));
        dismiss();
    }
}
