/*
 * Holds a member's rank state: the current, next-month and higher rank ids, point and purchase
 * gauges, the thresholds for reaching or keeping a rank, card status, months kept and the server
 * time of the data. Gson fills it from the snake-case JSON keys. writeToParcel stores each field
 * in a Bundle under its Java field name, and the Parcel constructor reads them back the same way.
 * Every key that is written must also be read under the same name, because a missing int comes
 * back as 0 and a missing id as null.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoMemberRank implements Parcelable, Gsonable {

    @SerializedName(value = "easy_id")
    String id;

    @SerializedName(value = "rank_id")
    int currentRankId;

    @SerializedName(value = "next_month_rank_id")
    int nextMonthRankId;

    @SerializedName(value = "higher_rank_id")
    int nextRankId;

    /**
     * Points and purchases come in pairs whose JSON keys share a p_ or c_ prefix: gauge, next
     * threshold, higher threshold and retain threshold, each pair mapped to a ...Points and a
     * ...Purchases field.
     */
    @SerializedName(value = "p_gauge")
    int currentPoints;

    @SerializedName(value = "c_gauge")
    int currentPurchases;

    @SerializedName(value = "p_next_threshold")
    int nextRankPoints;

    @SerializedName(value = "c_next_threshold")
    int nextRankPurchases;

    /**
     * The JSON key says higher threshold while the field says nextRankTotal. The Bundle key
     * follows the field name, not the JSON key.
     */
    @SerializedName(value = "p_higher_threshold")
    int nextRankTotalPoints;

    @SerializedName(value = "c_higher_threshold")
    int nextRankTotalPurchases;

    @SerializedName(value = "p_retain_threshold")
    int retainRankTotalPoints;

    @SerializedName(value = "c_retain_threshold")
    int retainRankTotalPurchases;

    @SerializedName(value = "card_status")
    int cardStatus;

    @SerializedName(value = "keep_months")
    int retainRankMonths;


    //The Server Date when the Data was last updated
    @SerializedName(value = "res_time")
    Date publishDate;


    public VelrizoMemberRank() {

    }

    /**
     * readBundle() without a class loader is enough here because the Bundle holds only a String,
     * ints and a long.
     */
    public VelrizoMemberRank(Parcel parcel) {
        Bundle bundle = parcel.readBundle();

        id = bundle.getString("id");
        currentRankId = bundle.getInt("currentRankId");
        nextMonthRankId = bundle.getInt("nextMonthRankId");
        nextRankId = bundle.getInt("nextRankId");
        currentPoints = bundle.getInt("currentPoints");
        currentPurchases = bundle.getInt("currentPurchases");
        nextRankPoints = bundle.getInt("nextRankPoints");
        nextRankPurchases = bundle.getInt("nextRankPurchases");
        nextRankTotalPoints = bundle.getInt("nextRankTotalPoints");
        nextRankTotalPurchases = bundle.getInt("nextRankTotalPurchases");
        retainRankTotalPoints = bundle.getInt("retainRankTotalPoints");
        retainRankTotalPurchases = bundle.getInt("retainRankTotalPurchases");
        cardStatus = bundle.getInt("cardStatus");
        retainRankMonths = bundle.getInt("retainRankMonths");

        // Stored as epoch milliseconds. A missing key means publishDate was null when written, so
        // it reads back as null.
        publishDate = bundle.containsKey("publishDate")
                ? new Date(bundle.getLong("publishDate")) : null;

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putString("id", id);
        bundle.putInt("currentRankId", currentRankId);
        bundle.putInt("nextMonthRankId", nextMonthRankId);
        bundle.putInt("nextRankId", nextRankId);
        bundle.putInt("currentPoints", currentPoints);
        bundle.putInt("currentPurchases", currentPurchases);
        bundle.putInt("nextRankPoints", nextRankPoints);
        bundle.putInt("nextRankPurchases", nextRankPurchases);
        bundle.putInt("nextRankTotalPoints", nextRankTotalPoints);
        bundle.putInt("nextRankTotalPurchases", nextRankTotalPurchases);
        bundle.putInt("retainRankTotalPoints", retainRankTotalPoints);
        bundle.putInt("retainRankTotalPurchases", retainRankTotalPurchases);
        bundle.putInt("cardStatus", cardStatus);
        bundle.putInt("retainRankMonths", retainRankMonths);
        // Writing no key for a null date keeps null distinct from epoch 0 when the constructor
        // reads it back.
        if (publishDate != null) {
            bundle.putLong("publishDate", publishDate.getTime());
        }

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoMemberRank> CREATOR =
            new Parcelable.Creator<VelrizoMemberRank>() {
                @Override
                public VelrizoMemberRank createFromParcel(Parcel source) {
                    return new VelrizoMemberRank(source);
                }

                @Override
                public VelrizoMemberRank[] newArray(int size) {
                    return new VelrizoMemberRank[size];
                }
            };
}
