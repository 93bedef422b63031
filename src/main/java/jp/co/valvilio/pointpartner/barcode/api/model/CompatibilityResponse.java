package jp.co.valvilio.pointpartner.barcode.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the device compatibility API: result status, the device's status code and a message.
 */
public class CompatibilityResponse {

    @SerializedName("resultStatus")
    private String resultStatus;
    @SerializedName("compatibilityStatus")
    private int compatibilityStatus;
    @SerializedName("compatibilityMessage")
    private String compatibilityMessage;

    public String getResultStatus() { return resultStatus; }
    public int getCompatibilityStatus() { return compatibilityStatus; }
    public String getCompatibilityMessage() { return compatibilityMessage; }
}
