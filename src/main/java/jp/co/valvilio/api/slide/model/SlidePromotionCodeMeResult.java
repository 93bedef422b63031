/*
 * Wraps the SlidePromotionCodeMeStatus that Gson finds under "results" and parcels it as one
 * nested Parcelable inside a Bundle under the same key.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlidePromotionCodeMeResult implements Parcelable, Gsonable {

    @SerializedName("results")
    private SlidePromotionCodeMeStatus results;

    public static final Creator<SlidePromotionCodeMeResult> CREATOR = new Creator<SlidePromotionCodeMeResult>() {
        public SlidePromotionCodeMeResult createFromParcel(Parcel in) {
            return new SlidePromotionCodeMeResult(in);
        }

        public SlidePromotionCodeMeResult[] newArray(int size) {
            return new SlidePromotionCodeMeResult[size];
        }
    };

    public SlidePromotionCodeMeResult() {
        super();
    }

    public SlidePromotionCodeMeResult(final Parcel in) {
        super();

        // The class's own loader is handed to readBundle so getParcelable can resolve
        // SlidePromotionCodeMeStatus; if the entry is missing or was written as null, results
        // stays null.
        final Bundle data = in.readBundle(getClass().getClassLoader());
        results = data.getParcelable("results");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle data = new Bundle();
        data.putParcelable("results", results);

        dest.writeBundle(data);
    }

}
