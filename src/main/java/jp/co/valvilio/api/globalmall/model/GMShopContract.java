/*
 * Holds a shop's contract terms as five strings: name, fee percent, maximum item count, maximum
 * storage and live start time. The values stay as text exactly as the JSON gives them and are
 * never parsed into numbers or times. Gson fills the fields through @SerializedName, and the same
 * KEY_ constants name the Bundle entries written by writeToParcel and read back by the Parcel
 * constructor. GMShopGetResult holds one as its contract field and parcels it as a nested
 * parcelable.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Dataclass of GlobalMall ShopContract object.
 */
public class GMShopContract implements Parcelable {


    private static final String KEY_NAME = "name";
    private static final String KEY_FEE_PERCENT = "feePercent";
    private static final String KEY_MAX_ITEM_COUNT = "maxItemCount";
    private static final String KEY_MAX_STORAGE_DB = "maxStorageDb";
    private static final String KEY_LIVE_START_TIME = "liveStartTime";

    @SerializedName(KEY_NAME)
    private String name;

    @SerializedName(KEY_FEE_PERCENT)
    private String feePercent;

    @SerializedName(KEY_MAX_ITEM_COUNT)
    private String maxItemCount;

    @SerializedName(KEY_MAX_STORAGE_DB)
    private String maxStorageDb;

    @SerializedName(KEY_LIVE_START_TIME)
    private String liveStartTime;

    public GMShopContract() {
        // empty constructor for deserialization with Gson
    }

    public GMShopContract(Parcel in) {
        // Entries are looked up by key, not by position, so the read order here need not match the
        // put order in writeToParcel. A missing key yields null.
        Bundle b = in.readBundle(getClass().getClassLoader());
        this.name = b.getString(KEY_NAME);
        this.feePercent = b.getString(KEY_FEE_PERCENT);
        this.maxItemCount = b.getString(KEY_MAX_ITEM_COUNT);
        this.maxStorageDb = b.getString(KEY_MAX_STORAGE_DB);
        this.liveStartTime = b.getString(KEY_LIVE_START_TIME);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags stay 0.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = (obj != null);
        if (result) {
            if (obj == this) {
                result = true;
            } else if (!(obj instanceof GMShopContract)) {
                result = false;
            } else {
                GMShopContract that = (GMShopContract) obj;
                // With &, each of the five comparisons is evaluated; a fee percent of "3.5"
                // against "3.50" counts as different because the values are compared as the
                // strings they are, not as numbers.
                result = ModelUtils.equalsNullSafe(this.name, that.name)
                        & ModelUtils.equalsNullSafe(this.feePercent, that.feePercent)
                        & ModelUtils.equalsNullSafe(this.maxItemCount, that.maxItemCount)
                        & ModelUtils.equalsNullSafe(this.maxStorageDb, that.maxStorageDb)
                        & ModelUtils.equalsNullSafe(this.liveStartTime, that.liveStartTime);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // The array lists the same five fields that equals compares, in a fixed order, so equal
        // objects get equal hashes.
        return Arrays.hashCode(new Object[] {
                name, feePercent, maxItemCount, maxStorageDb, liveStartTime
        });
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        b.putString(KEY_NAME, this.name);
        b.putString(KEY_FEE_PERCENT, this.feePercent);
        b.putString(KEY_MAX_ITEM_COUNT, this.maxItemCount);
        b.putString(KEY_MAX_STORAGE_DB, this.maxStorageDb);
        b.putString(KEY_LIVE_START_TIME, this.liveStartTime);
        // A single Bundle carries all five values.
        dest.writeBundle(b);
    }

    public static final Parcelable.Creator<GMShopContract> CREATOR =
            new Parcelable.Creator<GMShopContract>() {
                public GMShopContract createFromParcel(Parcel in) {
                    // Android finds this static CREATOR field when unparceling; createFromParcel
                    // hands the Parcel to the Parcel constructor, and newArray only allocates an
                    // array of nulls.
                    return new GMShopContract(in);
                }

                public GMShopContract[] newArray(int size) {
                    return new GMShopContract[size];
                }
            };
}
