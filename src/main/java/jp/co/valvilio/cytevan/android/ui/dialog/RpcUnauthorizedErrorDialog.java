package jp.co.valvilio.cytevan.android.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.co.valvilio.cytevan.android.R;

/** Shown when a server answers 401: the session is no longer valid and the user must log in again. */
public class RpcUnauthorizedErrorDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.rpc_unauthorized_error_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
