package jp.co.valvilio.cytevan.android.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.co.valvilio.cytevan.android.R;

/**
 * The update notice RpcMainActivity shows once per new version: the update button and the close
 * button each tell the listener set with setListener.
 */
public class RpcUpdateDialogFragment extends DialogFragment {

    /** Told which button was tapped. */
    public interface UpdateDialogInterface {
        void onPositiveClick();

        void onNegativeClick();
    }

    private UpdateDialogInterface mListener;

    public void setListener(UpdateDialogInterface listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.rpc_update_dialog_title)
                .setMessage(R.string.rpc_update_dialog_message)
                .setPositiveButton(R.string.rpc_update_dialog_positive, (dialog, which) -> {
                    if (mListener != null) {
                        mListener.onPositiveClick();
                    }
                })
                .setNegativeButton(R.string.rpc_update_dialog_negative, (dialog, which) -> {
                    if (mListener != null) {
                        mListener.onNegativeClick();
                    }
                })
                .create();
    }
}
