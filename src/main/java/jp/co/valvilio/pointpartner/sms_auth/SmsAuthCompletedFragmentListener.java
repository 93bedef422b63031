/*
 * Single callback through which a completion screen reports the confirming tap.
 */
package jp.co.valvilio.pointpartner.sms_auth;

interface SmsAuthCompletedFragmentListener {

    void clickCompleteSmsAuth();

}
