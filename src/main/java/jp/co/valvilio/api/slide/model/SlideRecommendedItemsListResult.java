/*
 * Response holder for a list of recommendation groups, each a SlideRecommendedItemList. Gson maps
 * the list from "results". It is parceled as a Parcelable ArrayList in a Bundle. The class extends
 * SlideAbstractListResult; writeToParcel and the Parcel constructor handle the results list.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * コールの応答に対するクラス
 */
public class SlideRecommendedItemsListResult extends SlideAbstractListResult implements Parcelable, Gsonable {

    @SerializedName("results")
    private ArrayList<SlideRecommendedItemList> results;

    /** コンストラクタ */
    public SlideRecommendedItemsListResult() {
        // Starts as an empty list rather than null, so a fresh instance can be iterated before
        // Gson fills it.
        this.results = new ArrayList<SlideRecommendedItemList>();
    }

    /** Parcelableからのコンストラクタ */
    public SlideRecommendedItemsListResult(Parcel in) {
        // The loader lets the Bundle rebuild each SlideRecommendedItemList element.
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());

        // Unlike the no-argument constructor, this can leave results null if null was written.
        this.results = bundle.getParcelableArrayList("results");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        // Each element writes its own title, URL and nested item list.
        bundle.putParcelableArrayList("results", results);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<SlideRecommendedItemsListResult> CREATOR =
            new Parcelable.Creator<SlideRecommendedItemsListResult>() {
                public SlideRecommendedItemsListResult createFromParcel(Parcel in) {
                    return new SlideRecommendedItemsListResult(in);
                }

                public SlideRecommendedItemsListResult[] newArray(int size) {
                    return new SlideRecommendedItemsListResult[size];
                }
            };
}
