/*
 * Declares the two halves of the SMS authentication screen contract: View lists what the screen
 * can display (loading, the phone and PIN input steps, completion, barcode and many error
 * dialogs), and UserActionsListener lists the user taps and server replies that drive it. Several
 * error methods take a closeMode int, the same kind of value clickClose receives.
 */
package jp.co.valvilio.pointpartner.sms_auth;

interface ISmsAuthContract {
    interface View {

        void closeView();

        void showLoading(boolean show);

        void showAuthenticationTimeoutError();

        void setAuthenticated();

        void showPhoneNumberInput();

        void showPinCodeInput();

        void showDidNotReceiveSms();

        void showDefaultError(int closeMode);

        void showNoNetworkError(int closeMode);

        void showMaintenanceError(int closeMode);

        void showPhoneNumberError();

        void showPinCodeError();

        void showCompleteScreen();

        void showBarcodeScreen();

        void showAuthenticationOffError();

        void showPreviousRequestOngoingError();

        void showServerDownError();

        void showAuthenticatedAfterPhoneInputError();

        void showUserLocked();

        void showUserAuditLocked();
    }

    interface UserActionsListener {
        void checkSmsAuthStatus();

        void clickCompleteSmsAuth();

        /**
         * Receives a parsed reply whose result_status, auth_status and lock fields decide what the
         * View shows next.
         */
        void processSmsAuthResponse(SmsAuthDto smsAuthDtoResponse);

        void clickSendPhoneNumber(String phoneNumber);

        void clickSendPinCode(String code);

        void clickReenterPhoneNumber();

        void clickDidNotReceiveSms();

        void clickClose(int closeMode);
    }
}
