/*
 * Holds a member's point balances parsed by Gson from JSON and carries them between Android
 * components as a Parcelable. Gson fills the fields through their SerializedName keys.
 * writeToParcel packs each field into a Bundle under its Java field name, and the Parcel
 * constructor, reached through CREATOR, reads the same keys back. The Bundle keys in both methods
 * must stay identical, because a key that is read but never written comes back as 0 or null
 * instead of failing.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoMemberPointSummary implements Parcelable, Gsonable {

    @SerializedName(value = "easy_id")
    String id;

    @SerializedName(value = "account_number")
    String accountNumber;

    @SerializedName(value = "total_point")
    int totalPoints;

    @SerializedName(value = "rakuten_super_point")
    int rakutenPoints;

    @SerializedName(value = "rakuten_cash")
    int rakutenCash;

    @SerializedName(value = "nextMonthTempPoints")
    int nextMonthTempPoints;

    //The Server Date when the Data was last updated
    @SerializedName(value = "res_time")
    Date publishDate;


    public VelrizoMemberPointSummary () {

    }

    /**
     * Must mirror writeToParcel key for key. getInt returns 0 for an absent key, so a renamed key
     * silently zeroes the field instead of throwing.
     */
    public VelrizoMemberPointSummary (Parcel parcel){
        Bundle bundle = parcel.readBundle();

        id = bundle.getString("id");
        accountNumber = bundle.getString("accountNumber");
        totalPoints = bundle.getInt("totalPoints");
        rakutenPoints = bundle.getInt("rakutenPoints");
        rakutenCash = bundle.getInt("rakutenCash");
        nextMonthTempPoints = bundle.getInt("nextMonthTempPoints");
        // The date travels as epoch milliseconds. A missing key means publishDate was null when
        // written, so it reads back as null.
        publishDate = bundle.containsKey("publishDate")
                ? new Date(bundle.getLong("publishDate")) : null;
    }

    /**
     * The only setter, so nextMonthTempPoints is the one value a caller can change after Gson or
     * the Parcel constructor has filled the object.
     */
    public void setNextMonthTempPoints(int nextMonthTempPoints){
        this.nextMonthTempPoints = nextMonthTempPoints;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putString("id", id);
        bundle.putString("accountNumber", accountNumber);
        bundle.putInt("totalPoints", totalPoints);
        bundle.putInt("rakutenPoints", rakutenPoints);
        bundle.putInt("rakutenCash", rakutenCash);
        bundle.putInt("nextMonthTempPoints", nextMonthTempPoints);
        // Writing no key for a null date is what lets the constructor restore null. A date at
        // epoch 0 still writes 0L and reads back as a non-null Date.
        if (publishDate != null) {
            bundle.putLong("publishDate", publishDate.getTime());
        }

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoMemberPointSummary> CREATOR =
            new Creator<VelrizoMemberPointSummary>() {
                @Override
                public VelrizoMemberPointSummary createFromParcel(Parcel source) {
                    return new VelrizoMemberPointSummary(source);
                }

                @Override
                public VelrizoMemberPointSummary[] newArray(int size) {
                    return new VelrizoMemberPointSummary[size];
                }
            };
}
