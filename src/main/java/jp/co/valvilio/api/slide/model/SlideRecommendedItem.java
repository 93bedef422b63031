/*
 * Describes one recommended item: an int rank plus two nested objects, one for detail and one for
 * image URLs. Gson maps them from "viewingRank", "detail" and "imageUrl". Parceling stores the
 * rank as an int and the two nested objects as Parcelables in one Bundle. The nested types' own
 * parceling runs as part of this one.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideRecommendedItem implements Parcelable, Gsonable {

    /**
     * Holds 0 when the JSON omits it.
     */
    @SerializedName("viewingRank")
    private int viewingRank;

    @SerializedName("detail")
    private SlideVelrizoItemDetail detail;

    @SerializedName("imageUrl")
    private SlideVelrizoItemImageSet imageUrl;


    /** 空のコンストラクタ */
    public SlideRecommendedItem() {
    }

    /** Parcelableからのコンストラクタ */
    public SlideRecommendedItem(Parcel in) {
        // The class loader is needed here so the Bundle can rebuild the nested detail and image
        // objects.
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());

        this.viewingRank = bundle.getInt("viewingRank");
        // Both nested reads return null for values that were written as null.
        this.detail = bundle.getParcelable("detail");
        this.imageUrl = bundle.getParcelable("imageUrl");

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putInt("viewingRank", viewingRank);
        // putParcelable needs the detail and image types to be Parcelable.
        bundle.putParcelable("detail", detail);
        bundle.putParcelable("imageUrl", imageUrl);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<SlideRecommendedItem> CREATOR =
            new Parcelable.Creator<SlideRecommendedItem>() {
                public SlideRecommendedItem createFromParcel(Parcel in) {
                    return new SlideRecommendedItem(in);
                }

                public SlideRecommendedItem[] newArray(int size) {
                    return new SlideRecommendedItem[size];
                }
            };
}
