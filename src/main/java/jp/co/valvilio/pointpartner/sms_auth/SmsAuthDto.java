/*
 * Gson-mapped body of an SMS auth API reply, with each field bound to a snake_case key from
 * SmsAuthConstants. It is Serializable so SmsAuthHelper can put it into an Intent extra for
 * SmsAuthActivity.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SmsAuthDto implements Serializable{

    @SerializedName(SmsAuthConstants.RESULT_STATUS)
    private String resultStatus;

    @SerializedName(SmsAuthConstants.RESULT_DETAIL)
    private String resultDetails;

    @SerializedName(SmsAuthConstants.AUTH_STATUS)
    private String authStatus;

    /**
     * A primitive, so a reply without lock_countdown leaves it at 0 rather than null, while the
     * String fields stay null when their keys are missing.
     */
    @SerializedName(SmsAuthConstants.LOCK_COUNTDOWN)
    private int lockCountdown;

    @SerializedName(SmsAuthConstants.LOCK_TYPE)
    private String lockType;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultDetails() {
        return resultDetails;
    }

    public void setResultDetails(String resultDetails) {
        this.resultDetails = resultDetails;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public int getLockCountdown() {
        return lockCountdown;
    }

    public void setLockCountdown(int lockCountdown) {
        this.lockCountdown = lockCountdown;
    }

    public String getLockType() {
        return lockType;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }
}
