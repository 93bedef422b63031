/*
 * Builds an alert dialog from three strings carried in the fragment arguments. newInstance stores
 * the title, message and button label in a Bundle, and onCreateDialog reads them back. Because
 * arguments are restored, the text survives the fragment manager recreating the dialog.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * An error message of the SMS auth screen with one button that closes it.
 */
public class SmsAuthErrorDialog extends DialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_OPTION = "option";

    /**
     * Use this factory rather than the constructor, because onCreateDialog calls requireArguments,
     * which throws when no arguments are set.
     */
    public static SmsAuthErrorDialog newInstance(String title, String content, String option) {
        SmsAuthErrorDialog dialog = new SmsAuthErrorDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_OPTION, option);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The positive button has a null listener, since an AlertDialog button dismisses the
        // dialog by default.
        return new AlertDialog.Builder(requireContext(), R.style.SMSAuthTheme_Dialog_Alert)
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_CONTENT))
                .setPositiveButton(args.getString(ARG_OPTION), null)
                .create();
    }
}
