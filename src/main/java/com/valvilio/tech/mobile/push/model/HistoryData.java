package com.valvilio.tech.mobile.push.model;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * One pushed message of the history the push server returns: its request id, the device it went
 * to, when it was registered, its read status ("read"/"unread") and its data payload (JSON text).
 */
public final class HistoryData {
    private final String requestId;
    private final String deviceType;
    private final String deviceName;
    private final long registerDate;
    private final String status;
    private final String data;

    public HistoryData(String requestId, String deviceType, String deviceName, long registerDate,
                       String status, String data) {
        this.requestId = requestId;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.registerDate = registerDate;
        this.status = status;
        this.data = data;
    }

    @NonNull
    public static HistoryData fromJson(@NonNull JSONObject json) {
        return new HistoryData(json.optString("requestId"), json.optString("deviceType"),
                json.optString("deviceName"), json.optLong("registerDate"),
                json.optString("status"), json.optString("data"));
    }

    public String getRequestId() { return requestId; }
    public String getDeviceType() { return deviceType; }
    public String getDeviceName() { return deviceName; }
    public long getRegisterDate() { return registerDate; }
    public String getStatus() { return status; }
    public String getData() { return data; }
}
