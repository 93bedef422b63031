package com.valvilio.tech.mobile.ping;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Ping response. A POJO holding the ping information.
 *
 */
public class PingResponse implements Parcelable {

    /**
     * Used by Android to rebuild responses written by writeToParcel.
     */
    public static final Creator<PingResponse> CREATOR = new Creator<PingResponse>() {
        @Override
        public PingResponse createFromParcel(Parcel in) {
            return new PingResponse(in);
        }

        @Override
        public PingResponse[] newArray(int size) {
            return new PingResponse[size];
        }
    };

    /**
     * Ping ID
     */
    @SerializedName("ping_id")
    private String pingId;

    @SerializedName("cache_status")
    private boolean cacheStatus;

    /**
     * Updated link
     */
    @SerializedName("l")
    private String link;

    /**
     * Updated message
     */
    @SerializedName("m")
    private String message;

    /**
     * Updated data
     */
    @SerializedName("d")
    private String data;

    /**
     * Ping response status codes
     */
    private PingStatusCode statusCode = PingStatusCode.UNKNOWN;

    /**
     * Restores a response from a parcel.
     */
    public PingResponse(Parcel parcel) {
        // Keys must match those in writeToParcel. The class loader lets the Bundle resolve the
        // PingStatusCode value. Missing keys read as null or false.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        pingId = bundle.getString("pingId");
        link = bundle.getString("link");
        message = bundle.getString("message");
        data = bundle.getString("data");
        cacheStatus = bundle.getBoolean("cacheStatus");
        statusCode = (PingStatusCode) bundle.getSerializable("statusCode");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields travel in a Bundle keyed by name, so their order does not matter, but the keys
        // must match the Parcel constructor.
        Bundle bundle = new Bundle();
        bundle.putString("pingId", pingId);
        bundle.putString("link", link);
        bundle.putString("message", message);
        bundle.putString("data", data);
        bundle.putBoolean("cacheStatus", cacheStatus);
        // Enums are serialized by constant name, so renaming a constant breaks reading parcels
        // that hold the old name.
        bundle.putSerializable("statusCode", statusCode);

        parcel.writeBundle(bundle);
    }

    /**
     * Get ping ID
     *
     * @return the ping ID
     */
    public String getPingId() {
        return pingId;
    }

    /**
     * This is set only after the HTTP request has been executed.
     *
     * @param statusCode the {@link PingStatusCode}
     */
    public void setStatusCode(PingStatusCode statusCode) {
        // The class has no no-argument constructor, so Gson creates it without running field
        // initializers. A parsed response therefore has a null status until this is called.
        this.statusCode = statusCode;
    }

    /**
     * Get the {@link PingStatusCode}
     *
     * @return the {@link PingStatusCode}.
     */
    public PingStatusCode getStatusCode() {
        return statusCode;
    }

    /**
     * Get the updated message in response
     *
     * @return the {@link PingResponse#message}.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Get the updated link in response
     *
     * @return the {@link PingResponse#link}.
     */
    public String getLink() {
        return link;
    }

    /**
     * Get the updated data in response
     *
     * @return the {@link PingResponse#data}.
     */
    public String getData() {
        return data;
    }

    /**
     * Get the updated cache status in response
     *
     * @return the {@link PingResponse#cacheStatus}.
     */
    public boolean getCacheStatus() {
        return cacheStatus;
    }

    @NonNull
    @Override
    public String toString() {
        // The status code must be non-null here, or this throws NullPointerException.
        return statusCode.toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }
}
