/*
 * Login error dialog built on the shared rpc_dialog layout. It hides every button group except the
 * error group, hides the icon, sets typefaces and the title colour, and picks its message from the
 * login-error argument. Its single center button dismisses it. onClick brackets handleClick with
 * Tracker calls.
 */
package jp.co.valvilio.cytevan.android.ui.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.ui.RpcApp;

public class RpcLoginErrorDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Simple class name, available to callers as a fragment tag.
     */
    public static final String TAG = RpcLoginErrorDialog.class.getSimpleName();

    /**
     * ボタンがタップされた際の処理
     */
    private void handleClick(final View v) {
        // Only the center error button dismisses; any other id falls to default and does nothing.
        switch(v.getId()) {
            case R.id.dialog_btn_error_center:

                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dlg = new Dialog(getActivity());

        dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.rpc_dialog);

        // The layout holds several button groups; only the error group is left visible.
        dlg.findViewById(R.id.dialog_btns_logout).setVisibility(View.GONE);
        dlg.findViewById(R.id.dialog_btns_push).setVisibility(View.GONE);
        dlg.findViewById(R.id.dialog_btns_error).setVisibility(View.VISIBLE);
        dlg.findViewById(R.id.dialog_btns_review).setVisibility(View.GONE);
        dlg.findViewById(R.id.dialog_icon).setVisibility(View.GONE);

        // Title and message use the bold face, while the button uses the regular one.
        Typeface typeface = CommonUtility.getRegularTypeface(getActivity());
        Typeface typefaceBold = CommonUtility.getBoldTypeface(getActivity());

        ((TextView) dlg.findViewById(R.id.dialog_title)).setTypeface(typefaceBold);
        ((TextView) dlg.findViewById(R.id.dialog_txt)).setTypeface(typefaceBold);
        ((TextView) dlg.findViewById(R.id.dialog_btn_error_center)).setTypeface(typeface);

        ((TextView) dlg.findViewById(R.id.dialog_title))
                .setTextColor(ContextCompat.getColor(RpcApp.getAppContext(), R.color.rakuten_red_new));
        // Null when there is no arguments bundle or it lacks the key; the key itself is read from
        // a string resource.
        final String err;
        if (getArguments() != null) {
            err = getArguments().getString(getString(R.string.key_bundle_login_error));
        } else {
            err = null;
        }

        // Only an exact match with value_bundle_login_error_input selects the no-input message;
        // null or any other value gets the not-registered message, with the same title either way.
        if (err != null && (err.equals(getString(R.string.value_bundle_login_error_input)))) {
            ((TextView) dlg.findViewById(R.id.dialog_title)).setText("エラー");
            ((TextView) dlg.findViewById(R.id.dialog_txt))
                    .setText(getString(R.string.login_noinput_error_message));
        } else {
            ((TextView) dlg.findViewById(R.id.dialog_title)).setText("エラー");
            ((TextView) dlg.findViewById(R.id.dialog_txt))
                    .setText(getString(R.string.login_noregister_error_message));
        }

        dlg.findViewById(R.id.dialog_btn_error_center).setOnClickListener(this);
        // Touches outside the dialog no longer dismiss it, leaving the center button as the way to
        // close it.
        dlg.setCanceledOnTouchOutside(false);

        return dlg;
    }

    /**
     * （コールバックリスナーの実装）
     * ボタンがタップされた際の処理
     */
    @Override
    @ReplaceMethod
    public void onClick(final View v) {
        Tracker.d();
        // The returned id is passed back in finally so the two Tracker calls stay paired.
        int trackingId = Tracker.a(this, "onClick");
        try {
            handleClick(v);
        } finally {
            Tracker.a(trackingId);
        }
    }
}
