package jp.co.valvilio.pointpartner.barcode.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the barcode (one-time barcode number) API.
 */
public class OTBNumberInfo {

    @SerializedName("barcodeNumber")
    private String barcodeNumber;
    @SerializedName("renewAfter")
    private String renewAfter;
    @SerializedName("pointsUsable")
    private int pointsUsable;
    @SerializedName("resultStatus")
    private Result resultStatus;
    @SerializedName("resultDetail")
    private Result resultDetail;

    public String getBarcodeNumber() { return barcodeNumber; }
    public String getRenewAfter() { return renewAfter; }
    /** 1 when the member may use points. */
    public int getPointsUsable() { return pointsUsable; }
    public Result getResultStatus() { return resultStatus; }
    public Result getResultDetail() { return resultDetail; }

    /** A result code of the answer, e.g. status "SUCCESS". */
    public static class Result {
        @SerializedName("value")
        private String value;

        public String getValue() { return value; }
    }
}
