/*
 * Holds one campaign object as Gson fills it from JSON by the @SerializedName keys; the getters
 * only read the fields back, and nothing here checks or converts the values.
 */
package jp.co.valvilio.sdtd.pointcard.sdk.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * One campaign of the service campaign list, as the campaign screen reads it.
 */
public class DataResponse {

    /**
     * A key missing from the JSON leaves its field at the Java default: 0 for the ints, false for
     * the boolean and null for the strings.
     */
    @SerializedName("priority")
    private int priority;
    /**
     * Start and end times are kept as the raw JSON strings, with no date parsing here.
     */
    @SerializedName("start_datetime")
    private String startDatetime;
    @SerializedName("end_datetime")
    private String endDatetime;
    @SerializedName("link")
    private String link;
    @SerializedName("sc_code")
    private String scCode;
    @SerializedName("browser")
    private int browser;
    @SerializedName("android_targeted")
    private boolean androidTargeted;
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;
    @SerializedName("tags")
    private String tags;

    public int getPriority() { return priority; }
    public String getStartDatetime() { return startDatetime; }
    public String getEndDatetime() { return endDatetime; }
    public String getLink() { return link; }
    public String getScCode() { return scCode; }
    public int getBrowser() { return browser; }
    public boolean isAndroidTargeted() { return androidTargeted; }
    public String getTitle() { return title; }
    public String getImage() { return image; }
    public String getTags() { return tags; }
}
