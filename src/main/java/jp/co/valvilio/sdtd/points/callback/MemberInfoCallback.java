/*
 * Declares six callbacks, one per member name field, each handed that field's value as a string.
 */
package jp.co.valvilio.sdtd.points.callback;

public interface MemberInfoCallback {

    void onLastNameReceived(String value);

    void onFirstNameReceived(String value);

    void onLastNameKatakanaReceived(String value);

    void onFirstNameKatakanaReceived(String value);

    void onMiddleNameReceived(String value);

    void onNicknameReceived(String value);

}
