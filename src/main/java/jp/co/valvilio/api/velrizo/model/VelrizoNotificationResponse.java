/*
 * Wraps a notification response: a status object, count and badge numbers, a string p, two last
 * ids, the notification list and a campaign result. Gson builds it from the response JSON.
 * writeToParcel nests the status, the campaign and each notification as Parcelables inside one
 * Bundle, and the Parcel constructor reads them back. Getters expose the status, the list and the
 * campaign, while the other fields stay private.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoNotificationResponse implements Parcelable, Gsonable {

    @SerializedName(value = "status")
    private VelrizoNotificationStatus status;

    @SerializedName(value = "count")
    private int count;

    @SerializedName(value = "badge")
    private int badge;

    @SerializedName(value = "p")
    private String p;

    @SerializedName(value = "last_id")
    private int last_id;

    @SerializedName(value = "open_last_id")
    private int open_last_id;

    /**
     * Starts as an empty list, so a response without the key still yields a list. getNotifications
     * returns this same list, not a copy.
     */
    @SerializedName(value = "notifications")
    private List<VelrizoNotification> notifications = new ArrayList<>();

    @SerializedName(value= "aplcampaign")
    private VelrizoCampaignResult aplcampaign;

    public VelrizoNotificationResponse() {

    }

    VelrizoNotificationResponse(Parcel parcel) {
        // The class loader is needed because the Bundle holds nested custom Parcelables (the
        // status, each notification and the campaign), which Android must instantiate when it
        // unparcels them.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        status = bundle.getParcelable("status");
        count = bundle.getInt("count");
        badge = bundle.getInt("badge");
        p = bundle.getString("p");
        last_id = bundle.getInt("last_id");
        open_last_id = bundle.getInt("open_last_id");
        // Returns null if the key is absent, replacing the empty-list default.
        notifications = bundle.getParcelableArrayList("notifications");
        aplcampaign = bundle.getParcelable("aplcampaign");
    }

    public VelrizoNotificationStatus getStatus() {
        return status;
    }

    public List<VelrizoNotification> getNotifications() {
        return notifications;
    }

    public VelrizoCampaignResult getAplCampaign(){
        return aplcampaign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putParcelable("status", status);
        bundle.putInt("count", count);
        bundle.putInt("badge", badge);
        bundle.putString("p", p);
        bundle.putInt("last_id", last_id);
        bundle.putInt("open_last_id", open_last_id);
        // putParcelableArrayList needs an ArrayList, so the list is copied into one. A null list
        // would throw here.
        bundle.putParcelableArrayList("notifications", new ArrayList<>(notifications));
        bundle.putParcelable("aplcampaign",aplcampaign);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoNotificationResponse> CREATOR =
            new Creator<VelrizoNotificationResponse>() {
                @Override
                public VelrizoNotificationResponse createFromParcel(Parcel source) {
                    return new VelrizoNotificationResponse(source);
                }

                @Override
                public VelrizoNotificationResponse[] newArray(int size) {
                    return new VelrizoNotificationResponse[size];
                }
            };
}
