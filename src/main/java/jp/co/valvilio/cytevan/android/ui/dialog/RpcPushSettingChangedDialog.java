package jp.co.valvilio.cytevan.android.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.co.valvilio.cytevan.android.R;

/**
 * Tells the result of the push setting change: the "on_off" argument names the new state
 * ("on" turned on, anything else turned off).
 */
public class RpcPushSettingChangedDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        boolean on = args != null && "on".equals(args.getString("on_off"));
        return new AlertDialog.Builder(requireActivity())
                .setMessage(on ? R.string.rpc_push_setting_on : R.string.rpc_push_setting_off)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
