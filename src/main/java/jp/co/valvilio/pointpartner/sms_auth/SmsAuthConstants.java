/*
 * Shared constants for the SMS auth flow: input lengths, status strings compared with server
 * values, JSON keys read by SmsAuthDto, dialog tags, an intent extra key, fallback help links and
 * request type codes. The private constructor keeps the class a pure holder.
 */
package jp.co.valvilio.pointpartner.sms_auth;

public class SmsAuthConstants {

    private SmsAuthConstants() {
    }

    public static final int PHONE_NUMBER_LENGTH_11 = 11;
    public static final int PIN_CODE_LENGTH_4 = 4;
    public static final int PIN_CODE_LENGTH_6 = 6;

    /**
     * Compared with equals, so spelling and case must match the server's values exactly.
     */
    public static final String INVALID_PHONE_NUMBER = "INVALID_PHONE_NUMBER";
    public static final String NEED_AUTHENTICATION = "NEED_AUTHENTICATION";
    public static final String NEED_VERIFICATION = "NEED_VERIFICATION";
    public static final String NO_NEED_AUTHENTICATION = "NO_NEED_AUTHENTICATION";
    public static final String AUTHENTICATED = "AUTHENTICATED";

    public static final String ERROR_PHONE_NUMBER_DIALOG = "ErrorPhoneNumberDialog";
    public static final String ERROR_PIN_CODE_DIALOG = "ErrorPinCodeDialog";
    public static final String ERROR_DEFAULT_DIALOG = "ErrorDefaultDialog";
    public static final String ERROR_NO_NETWORK_DIALOG = "ErrorNoNetworkDialog";

    public static final String ERROR_MAINTENANCE_DIALOG = "ErrorMaintenanceDialog";

    public static final String VALUE = "value";
    public static final String RESULT_DETAIL = "result_detail";
    public static final String RESULT_STATUS = "result_status";

    /**
     * result_status values; SmsAuthHelper.isSuccess checks against SUCCESS and resolveError checks
     * against MAINTENANCE to pick the maintenance dialog.
     */
    public static final String SUCCESS = "SUCCESS";
    public static final String WRONG_CODE = "WRONG_CODE";
    public static final String PREVIOUS_REQUEST_ONGOING = "PREVIOUS_REQUEST_ONGOING";
    public static final String AUTHENTICATION_OFF = "AUTHENTICATION_OFF";
    public static final String BUSINESS_ERROR = "BUSINESS_ERROR";
    public static final String MAINTENANCE = "MAINTENANCE";
    public static final String INPUT_ERROR = "INPUT_ERROR";
    public static final String SYSTEM_ERROR = "SYSTEM_ERROR";

    public static final String AUTH_STATUS = "auth_status";
    public static final String VERIFIED = "VERIFIED";
    public static final String LOCKED = "LOCKED";

    public static final String LOCK_TYPE_AUDIT = "AUDIT_LOCK";
    public static final String LOCK_TYPE = "lock_type";
    public static final String LOCK_COUNTDOWN = "lock_countdown";

    public static final String EXTRA_CHECK_SMS_AUTH = "checkSmsAuthExtra";

    /**
     * Fallbacks that SmsAuthManagerImpl uses when the configuration leaves the matching link null.
     */
    public static final String DEFAULT_AUDIT_LOCKED_LINK = "https://points.example/info/app_notice/";
    public static final String DEAFAULT_DID_NOT_RECEIVE_SMS_LINK = "https://points.example/link/help/detail/000012345";

    /**
     * Compared with the network response code in SmsAuthHelper.resolveError to show the
     * server-down dialog for audit-locked users.
     */
    public static final int HTTP_SC_SERVICEUNAVAILABLE = 503;

    public static final int TYPE_CHECK_SMS_AUTH = 1;
    public static final int TYPE_REQUEST_SMS_CODE = 2;
    public static final int TYPE_VERIFY_SMS_CODE = 3;
}
