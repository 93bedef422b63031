/*
 * PIN screen callbacks: submit code, re-enter number, report missing SMS.
 */
package jp.co.valvilio.pointpartner.sms_auth;

interface SmsAuthPinInputFragmentListener {

    void clickSendPinCode(String pinNumber);

    void clickReenterPhoneNumber();

    void clickDidNotReceiveSms();

}
