/*
 * Drives the SMS authentication screens by turning view actions and server replies into view
 * updates and tracker events. Phone numbers and PIN codes are checked locally, stripped to digits
 * and sent through the DAO, each with its own callback. Each callback hides the loading indicator
 * and then either sorts a network error or passes the reply to processSmsAuthResponse with a type
 * tag saying which request it answers. The reply is judged first by its result status and then by
 * its auth status combined with that tag, which picks the next screen. The view, DAO and tracker
 * are fixed at construction and shared by all three callbacks.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import java.net.HttpURLConnection;

import jp.co.valvilio.pointpartner.sms_auth.tracker.SmsAuthTracker;

class SmsAuthPresenter implements ISmsAuthContract.UserActionsListener {

    private final ISmsAuthDao mSmsAuthDao;
    private final ISmsAuthContract.View mSmsAuthView;
    private final SmsAuthTracker mTracker;

    /**
     * Handles the status-check reply; errors are sorted as no connection first, then HTTP 503, and
     * anything else becomes the generic error.
     */
    private ISmsAuthDao.ISmsAuthDaoCallback checkSmsAuthStatusCallback = new ISmsAuthDao.ISmsAuthDaoCallback() {
        @Override
        public void onSuccess(SmsAuthDto smsAuthDto) {
            mSmsAuthView.showLoading(false);
            processSmsAuthResponse(smsAuthDto, SmsAuthConstants.TYPE_CHECK_SMS_AUTH);
        }

        @Override
        public void onError(VolleyError error) {
            mSmsAuthView.showLoading(false);
            if (error instanceof NoConnectionError) {
                mSmsAuthView.showNoNetworkError(SmsAuthConstants.TYPE_CHECK_SMS_AUTH);
            } else if (isServiceUnavailable(error)) {
                mSmsAuthView.showServerDownError();
            } else {
                mSmsAuthView.showDefaultError(SmsAuthConstants.TYPE_CHECK_SMS_AUTH);
            }
        }
    };

    /**
     * Same error sorting as the status check, but tagged as the phone-number request so the view
     * can choose its retry path.
     */
    private ISmsAuthDao.ISmsAuthDaoCallback requestSmsAuthCodeCallback = new ISmsAuthDao.ISmsAuthDaoCallback() {
        @Override
        public void onSuccess(SmsAuthDto smsAuthDto) {
            mSmsAuthView.showLoading(false);
            processSmsAuthResponse(smsAuthDto, SmsAuthConstants.TYPE_REQUEST_SMS_CODE);
        }

        @Override
        public void onError(VolleyError error) {
            mSmsAuthView.showLoading(false);
            if (error instanceof NoConnectionError) {
                mSmsAuthView.showNoNetworkError(SmsAuthConstants.TYPE_REQUEST_SMS_CODE);
            } else if (isServiceUnavailable(error)) {
                mSmsAuthView.showServerDownError();
            } else {
                mSmsAuthView.showDefaultError(SmsAuthConstants.TYPE_REQUEST_SMS_CODE);
            }
        }
    };
    /**
     * Tagged as PIN verification; on success this tag makes AUTHENTICATED and NEED_AUTHENTICATION
     * lead to completion or timeout instead of the other screens.
     */
    private ISmsAuthDao.ISmsAuthDaoCallback verifySmsAuthCodeCallback = new ISmsAuthDao.ISmsAuthDaoCallback() {
        @Override
        public void onSuccess(SmsAuthDto smsAuthDto) {
            mSmsAuthView.showLoading(false);
            processSmsAuthResponse(smsAuthDto, SmsAuthConstants.TYPE_VERIFY_SMS_CODE);
        }

        @Override
        public void onError(VolleyError error) {
            mSmsAuthView.showLoading(false);
            if (error instanceof NoConnectionError) {
                mSmsAuthView.showNoNetworkError(SmsAuthConstants.TYPE_VERIFY_SMS_CODE);
            } else if (isServiceUnavailable(error)) {
                mSmsAuthView.showServerDownError();
            } else {
                mSmsAuthView.showDefaultError(SmsAuthConstants.TYPE_VERIFY_SMS_CODE);
            }
        }
    };

    SmsAuthPresenter(ISmsAuthDao smsAuthDao, ISmsAuthContract.View smsAuthView, SmsAuthTracker tracker) {
        mSmsAuthDao = smsAuthDao;
        mSmsAuthView = smsAuthView;
        mTracker = tracker;
    }

    @Override
    public void checkSmsAuthStatus() {
        // Unlike the click handlers, this does not call showLoading(true) first, yet its callback
        // still calls showLoading(false).
        mSmsAuthDao.checkSmsAuthStatus(checkSmsAuthStatusCallback);
    }

    @Override
    public void processSmsAuthResponse(SmsAuthDto smsAuthDto) {
        processSmsAuthResponse(smsAuthDto, SmsAuthConstants.TYPE_CHECK_SMS_AUTH);
    }

    /**
     * A null DTO or a null or empty result status goes straight to the generic error. For example,
     * "MAINTENANCE" calls showMaintenanceError(type), and only "SUCCESS" reaches the auth-status
     * switch.
     */
    private void processSmsAuthResponse(SmsAuthDto smsAuthDto, int type) {
        if (smsAuthDto != null && isNotEmpty(smsAuthDto.getResultStatus())) {
            switch (smsAuthDto.getResultStatus()) {
                case "SUCCESS":
                    processAuthAndVerifyStatus(smsAuthDto, type);
                    break;
                case "MAINTENANCE":
                    mSmsAuthView.showMaintenanceError(type);
                    break;
                // These named failure statuses share the default branch, so they behave exactly
                // like an unknown status.
                case "BUSINESS_ERROR":
                case "INPUT_ERROR":
                case "SYSTEM_ERROR":
                default:
                    mSmsAuthView.showDefaultError(type);
                    break;
            }
        } else {
            mSmsAuthView.showDefaultError(type);
        }
    }

    /**
     * Picks the outcome from authStatus together with the request type. For example, AUTHENTICATED
     * after a phone-number request shows an error, while after a status check it opens the barcode
     * screen.
     */
    private void processAuthAndVerifyStatus(SmsAuthDto smsAuthDto, int type) {
        if (isNotEmpty(smsAuthDto.getAuthStatus())) {
            switch (smsAuthDto.getAuthStatus()) {
                case "AUTHENTICATED":
                    // The view is marked authenticated before the type-specific branch, so this
                    // happens for every type, including unknown ones.
                    mSmsAuthView.setAuthenticated();
                    switch (type) {
                        case SmsAuthConstants.TYPE_CHECK_SMS_AUTH:
                            mSmsAuthView.showBarcodeScreen();
                            break;
                        case SmsAuthConstants.TYPE_REQUEST_SMS_CODE:
                            mSmsAuthView.showAuthenticatedAfterPhoneInputError();
                            break;
                        case SmsAuthConstants.TYPE_VERIFY_SMS_CODE:
                            mSmsAuthView.showCompleteScreen();
                            mTracker.complete();
                            break;
                        default:
                            break;
                    }
                    break;
                case "NEED_AUTHENTICATION":
                    switch (type) {
                        case SmsAuthConstants.TYPE_CHECK_SMS_AUTH:
                        case SmsAuthConstants.TYPE_REQUEST_SMS_CODE:
                            mSmsAuthView.showPhoneNumberInput();
                            break;
                        // During verification this status means the pending code expired, so it is
                        // reported as a timeout rather than asking for the phone number again.
                        case SmsAuthConstants.TYPE_VERIFY_SMS_CODE:
                            mSmsAuthView.showAuthenticationTimeoutError();
                            mTracker.timeout();
                            break;
                        default:
                            break;
                    }
                    break;
                case "PREVIOUS_REQUEST_ONGOING":
                    mSmsAuthView.showPreviousRequestOngoingError();
                    // Only this branch, AUTHENTICATION_OFF and the close action pass the request
                    // type to the tracker.
                    mTracker.requestOngoing(type);
                    break;
                case "INVALID_PHONE_NUMBER":
                    mSmsAuthView.showPhoneNumberError();
                    mTracker.invalidPhoneNumber();
                    break;
                case "NEED_VERIFICATION":
                    mSmsAuthView.showPinCodeInput();
                    break;
                case "WRONG_CODE":
                    mSmsAuthView.showPinCodeError();
                    mTracker.invalidPinCode();
                    break;
                // Unlike AUTHENTICATED, VERIFIED completes the flow whatever the request type.
                case "VERIFIED":
                    mSmsAuthView.setAuthenticated();
                    mSmsAuthView.showCompleteScreen();
                    mTracker.complete();
                    break;
                case "NO_NEED_AUTHENTICATION":
                    mSmsAuthView.showBarcodeScreen();
                    break;
                // With authentication switched off, a status check simply proceeds to the barcode,
                // while the request and verify calls report it as an error.
                case "AUTHENTICATION_OFF":
                    switch (type) {
                        case SmsAuthConstants.TYPE_CHECK_SMS_AUTH:
                            mSmsAuthView.showBarcodeScreen();
                            break;
                        case SmsAuthConstants.TYPE_REQUEST_SMS_CODE:
                            mSmsAuthView.showAuthenticationOffError();
                            mTracker.authenticationOff(type);
                            break;
                        case SmsAuthConstants.TYPE_VERIFY_SMS_CODE:
                            mSmsAuthView.showAuthenticationOffError();
                            mTracker.authenticationOff(type);
                            break;
                        default:
                            break;
                    }
                    break;
                case "LOCKED":
                    // Only the exact lock type "AUDIT_LOCK" gives the audit lock; any other value,
                    // including the empty string the deserializer uses when lock_type is absent,
                    // is an ordinary lock.
                    if (isNotEmpty(smsAuthDto.getLockType()) && "AUDIT_LOCK".equals(smsAuthDto.getLockType())) {
                        mTracker.auditLocked();
                        mSmsAuthView.showUserAuditLocked();
                    } else {
                        mTracker.locked();
                        mSmsAuthView.showUserLocked();
                    }
                    break;
                default:
                    mSmsAuthView.showDefaultError(type);
                    break;
            }
        } else { // Required field, if authStatus is null default error
            mSmsAuthView.showDefaultError(type);
        }
    }

    @Override
    public void clickSendPhoneNumber(String phoneNumber) {
        // No need to alert maintenance error, if clicked, network request will return
        // maintenance response, handling the viewState there already.
        if (validatePhoneNumber(phoneNumber)) {
            mSmsAuthView.showLoading(true);
            // Only digits are sent, so "090-1234-5678" becomes "09012345678".
            String phoneNumberWithoutDash = phoneNumber.replaceAll("[^0-9]", "").trim();
            mSmsAuthDao.requestSmsAuthCode(phoneNumberWithoutDash, requestSmsAuthCodeCallback);
            // The click is tracked after the request is queued, and only for input that passed
            // validation.
            mTracker.clickSendPhoneNumber();
        } else {
            mSmsAuthView.showPhoneNumberError();
            mTracker.invalidPhoneNumber();
        }
    }

    @Override
    public void clickReenterPhoneNumber() {
        mSmsAuthView.showPhoneNumberInput();
    }

    @Override
    public void clickDidNotReceiveSms() {
        mSmsAuthView.showDidNotReceiveSms();
    }

    @Override
    public void clickSendPinCode(String pinCode) {
        // No need to alert maintenance error, if clicked, network request will return
        // maintenance response, handling the viewState there already.
        if (validatePinCode(pinCode)) {
            mSmsAuthView.showLoading(true);
            String pinCodeWithoutDash = pinCode.replaceAll("[^0-9]", "").trim();
            mSmsAuthDao.verifySmsAuthCode(pinCodeWithoutDash, verifySmsAuthCodeCallback);
            mTracker.clickSendPinCode();
        } else {
            mSmsAuthView.showPinCodeError();
            mTracker.invalidPinCode();
        }
    }

    @Override
    public void clickCompleteSmsAuth() {
        mSmsAuthView.showBarcodeScreen();
    }

    @Override
    public void clickClose(int type) {
        mSmsAuthView.closeView();
        // The close is tracked with the type the view passes in.
        mTracker.clickClose(type);
    }

    /**
     * Counts digits only, so spaces and dashes are ignored. For example, "090 1234 5678" has 11
     * digits and passes, while a 10-digit number fails.
     */
    boolean validatePhoneNumber(String phoneNumber) {
        return phoneNumber.replaceAll("[^0-9]", "").trim().length() == SmsAuthConstants.PHONE_NUMBER_LENGTH_11;
    }

    /**
     * Accepts exactly 4 or 6 digits after dropping every non-digit; 5 digits fail.
     */
    boolean validatePinCode(String pinCode) {
        String code = pinCode.replaceAll("[^0-9]", "").trim();
        return code.length() == SmsAuthConstants.PIN_CODE_LENGTH_4 || code.length() == SmsAuthConstants.PIN_CODE_LENGTH_6;
    }

    private boolean isNotEmpty(String string) {
        return string != null && string.length() != 0;
    }

    /**
     * Volley errors with no HTTP response, such as a lost connection, have a null networkResponse
     * and so never count as 503.
     */
    private static boolean isServiceUnavailable(VolleyError error) {
        return error.networkResponse != null && error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAVAILABLE;
    }

    /**
     * Maps the three known request types to themselves and any other value to 0.
     */
    private static int toTrackerRequestType(int type) {
        switch (type) {
            case SmsAuthConstants.TYPE_CHECK_SMS_AUTH:
                return SmsAuthConstants.TYPE_CHECK_SMS_AUTH;
            case SmsAuthConstants.TYPE_REQUEST_SMS_CODE:
                return SmsAuthConstants.TYPE_REQUEST_SMS_CODE;
            case SmsAuthConstants.TYPE_VERIFY_SMS_CODE:
                return SmsAuthConstants.TYPE_VERIFY_SMS_CODE;
            default:
                return 0;
        }
    }
}
