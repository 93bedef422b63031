/*
 * Holds a ranking title, a build-date string and a list of ranking items, filled by Gson or by the
 * setters, and parcels them through one Bundle. Gson reads the items from JSON under SKIP_Items,
 * but they are parceled under Items, and the Parcel constructor has to use that same key. The
 * constructor that reads a Parcel is package-private; the public CREATOR reaches it from inside
 * the class.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;
import jp.co.valvilio.api.velrizo.util.VelrizoDateUtils;

/**
 * Container for item rankings.
 */
public class VelrizoItemRankingResponse implements Parcelable, Gsonable {

    @SerializedName(value = "title")
    private String title;

    /**
     * Kept as text. setLastBuildDate formats a Date with VelrizoDateUtils.formatRfc822, while Gson
     * stores the JSON string as received.
     */
    @SerializedName(value = "lastBuildDate")
    private String lastBuildDate;

    @SerializedName(value = "SKIP_Items")
    private List<VelrizoRankingItem> items = new ArrayList<VelrizoRankingItem>();

    /**
     * Sets the value of title.
     *
     * @param title value to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the value of lastBuildDate.
     *
     * @param date value to set
     */
    public void setLastBuildDate(Date date) {
        String formatted = VelrizoDateUtils.formatRfc822(date);
        // A null result from the formatter becomes the empty string, so this setter never stores
        // null.
        this.lastBuildDate = formatted == null ? "" : formatted;
    }

    /**
     * Sets the value of items.
     *
     * @param items value to set
     */
    public void setItems(List<VelrizoRankingItem> items) {
        // The list is kept by reference and copied only when parceled.
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("lastBuildDate", lastBuildDate);
        // Copied into an ArrayList of Parcelable, the type putParcelableArrayList takes.
        bundle.putParcelableArrayList("Items", new ArrayList<Parcelable>(items));
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoItemRankingResponse> CREATOR = new Parcelable.Creator<VelrizoItemRankingResponse>() {
        @Override
        public VelrizoItemRankingResponse createFromParcel(Parcel parcel) {
            return new VelrizoItemRankingResponse(parcel);
        }

        @Override
        public VelrizoItemRankingResponse[] newArray(int size) {
            return new VelrizoItemRankingResponse[size];
        }
    };

    /**
     * @exclude
     */
    public VelrizoItemRankingResponse() {
        // hidden
    }

    /**
     * @exclude
     */
    VelrizoItemRankingResponse(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        title = bundle.getString("title");
        lastBuildDate = bundle.getString("lastBuildDate");
        items = bundle.getParcelableArrayList("Items");
    }

}
