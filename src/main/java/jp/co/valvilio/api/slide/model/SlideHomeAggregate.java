/*
 * Groups the lists the home response carries, each filled by Gson from its SerializedName key, and
 * parcels all four as ArrayLists inside a single Bundle. The Parcel constructor reads the keys
 * back with the class loader so the SlideAd and SlideRecommendedItemList elements can be
 * recreated, and the key strings in writeToParcel must match the ones read there.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Content nested under "results" in SlideHomeResult: three SlideAd lists and the velrizoItems
 * lists.
 */
public class SlideHomeAggregate implements Parcelable, Gsonable {

    /**
     * No initializer is set on any of the four lists, so a Gson response that omits a list key
     * leaves that field null rather than empty.
     */
    @SerializedName("recommendedAds")
    private ArrayList<SlideAd> recommendedAds;

    @SerializedName("favoriteAds")
    private ArrayList<SlideAd> favoriteAds;

    @SerializedName("engagedAds")
    private ArrayList<SlideAd> engagedAds;

    @SerializedName("velrizoItems")
    private ArrayList<SlideRecommendedItemList> velrizoItems;

    public static final Creator<SlideHomeAggregate> CREATOR = new Creator<SlideHomeAggregate>() {
        public SlideHomeAggregate createFromParcel(Parcel in) {
            return new SlideHomeAggregate(in);
        }

        public SlideHomeAggregate[] newArray(int size) {
            return new SlideHomeAggregate[size];
        }
    };

    public SlideHomeAggregate() {
        super();
    }

    public SlideHomeAggregate(final Parcel in) {
        super();

        // Read order inside a bundle does not matter, since values are fetched by key; only the
        // key strings have to agree with writeToParcel.
        final Bundle data = in.readBundle(getClass().getClassLoader());
        recommendedAds = data.getParcelableArrayList("recommendedAds");
        favoriteAds = data.getParcelableArrayList("favoriteAds");
        engagedAds = data.getParcelableArrayList("engagedAds");
        velrizoItems = data.getParcelableArrayList("velrizoItems");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle data = new Bundle();
        data.putParcelableArrayList("recommendedAds", recommendedAds);
        data.putParcelableArrayList("favoriteAds", favoriteAds);
        data.putParcelableArrayList("engagedAds", engagedAds);
        data.putParcelableArrayList("velrizoItems", velrizoItems);

        dest.writeBundle(data);
    }

}
