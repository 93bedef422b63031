package jp.co.valvilio.pointpartner.sms_auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

/**
 * Helper methods for sms authentication.
 * Intentionally non instantiable.
 */
public final class SmsAuthHelper {

    /**
     * Intentionally prevent instantiation.
     */
    private SmsAuthHelper() {
        // do nothing
    }

    /**
     *
     * @param checkSmsAuthDto the sms auth status to check that is success the result.
     * @return true if response is with success status result, else false
     */
    public static boolean isSuccess(SmsAuthDto checkSmsAuthDto) {
        // A null DTO or a null status counts as failure. The comparison is exact and
        // case-sensitive.
        return checkSmsAuthDto != null &&
                checkSmsAuthDto.getResultStatus() != null &&
                SmsAuthConstants.SUCCESS.equals(checkSmsAuthDto.getResultStatus());
    }

    /**
     * Presents an error dialog with a generic error message for sms auth
     *
     * @param context
     * @param checkSmsAuthDto the auth status containing the error
     */
    public static void resolveError(Context context, SmsAuthDto checkSmsAuthDto) {
        // Only MAINTENANCE gets its own dialog. Any other status, a null DTO or a null status
        // falls to the generic message.
        boolean isMaintenance = false;
        if (checkSmsAuthDto != null && checkSmsAuthDto.getResultStatus() != null) {
            switch (checkSmsAuthDto.getResultStatus()) {
                case SmsAuthConstants.MAINTENANCE:
                    isMaintenance = true;
                    break;
                default:
                    break;
            }
        }

        //  maintenance error
        if (isMaintenance) {
            // A null button listener still dismisses the dialog when tapped.
            new AlertDialog.Builder(context, R.style.SMSAuthTheme_Dialog_Alert)
                    .setTitle(R.string.sms_auth_error_maintenance_title)
                    .setMessage(R.string.sms_auth_error_maintenance_message)
                    .setPositiveButton(R.string.sms_auth_option_ok, null)
                    .show();

        } else {    // default error
            new AlertDialog.Builder(context, R.style.SMSAuthTheme_Dialog_Alert)
                    .setMessage(R.string.sms_auth_error_api_other_errors)
                    .setPositiveButton(R.string.sms_auth_option_ok, null)
                    .show();
        }
    }

    /**
     * Presents an error dialog with a proper error message for sms auth
     *
     * @param context
     * @param volleyError the error to resolve
     */
    public static void resolveError(Context context, VolleyError volleyError) {
        // Checked first, so a lost connection wins over the audit-lock case.
        if (volleyError instanceof NoConnectionError) {
            new AlertDialog.Builder(context, R.style.SMSAuthTheme_Dialog_Alert)
                    .setMessage(R.string.sms_auth_error_network_down)
                    .setPositiveButton(R.string.sms_auth_option_ok, null)
                    .show();
        } else if(SmsUtils.isUserAuditLocked(context) && volleyError.networkResponse != null && volleyError.networkResponse.statusCode == SmsAuthConstants.HTTP_SC_SERVICEUNAVAILABLE) {
            // Reached only for an audit-locked user whose request got HTTP 503. networkResponse is
            // checked for null first, since an error can arrive without a response.
            new AlertDialog.Builder(context, R.style.SMSAuthTheme_Dialog_Alert)
                    .setTitle(null)
                    .setMessage(R.string.sms_auth_error_server_down)
                    .setPositiveButton(R.string.sms_auth_option_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .show();
        } else {
            // Everything else, including a 503 for a user who is not audit-locked.
            new AlertDialog.Builder(context, R.style.SMSAuthTheme_Dialog_Alert)
                    .setMessage(R.string.sms_auth_error_api_other_errors)
                    .setPositiveButton(R.string.sms_auth_option_ok, null)
                    .show();
        }
    }

    /**
     * Creates a new intent for the sms authentication activity
     *
     * @param context (activity context)
     * @return the new intent to start
     */
    public static Intent newSmsAuthIntent(Context context, SmsAuthDto checkSmsAuthDto) {
        // The DTO travels as a Serializable extra under EXTRA_CHECK_SMS_AUTH. A null DTO is stored
        // as a null extra.
        Intent smsAuthIntent = new Intent(context, SmsAuthActivity.class);
        smsAuthIntent.putExtra(SmsAuthConstants.EXTRA_CHECK_SMS_AUTH, checkSmsAuthDto);
        return smsAuthIntent;
    }

}
