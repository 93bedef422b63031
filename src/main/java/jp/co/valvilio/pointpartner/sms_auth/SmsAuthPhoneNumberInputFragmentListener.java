/*
 * Single callback carrying the phone number the user entered and submitted.
 */
package jp.co.valvilio.pointpartner.sms_auth;

interface SmsAuthPhoneNumberInputFragmentListener {

    void clickSendPhoneNumber(String phoneNumber);

}
