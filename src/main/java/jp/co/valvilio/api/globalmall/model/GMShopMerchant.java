/*
 * Describes a merchant: an id, a test flag, a MultiLang name, an address and a status. Gson maps
 * it from JSON, and it is carried across a Parcel inside one Bundle. name, address and status
 * travel as nested Parcelables, so their classes must be Parcelable for the Bundle calls to
 * compile. equals and hashCode use the same four fields and leave out isTest.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopMerchant implements Parcelable {

    private static final String KEY_MERCHANT_ID = "merchantId";
    private static final String KEY_IS_TEST = "isTest";
    private static final String KEY_NAME = "name";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_STATUS = "status";

    @SerializedName(KEY_MERCHANT_ID)
    private String merchantId;
    @SerializedName(KEY_IS_TEST)
    private boolean isTest;
    @SerializedName(KEY_NAME)
    private MultiLang name;
    @SerializedName(KEY_ADDRESS)
    private GMShopAddress address;
    @SerializedName(KEY_STATUS)
    private GMStatus status;

    public GMShopMerchant() {
    }

    public static final Creator<GMShopMerchant> CREATOR = new Creator<GMShopMerchant>() {
        @Override
        public GMShopMerchant createFromParcel(Parcel source) {
            return new GMShopMerchant(source);
        }

        @Override
        public GMShopMerchant[] newArray(int size) {
            return new GMShopMerchant[size];
        }
    };

    /**
     * The class loader is needed so the Bundle can rebuild the nested MultiLang, GMShopAddress and
     * GMStatus objects. A missing isTest entry reads as false.
     */
    public GMShopMerchant(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        this.merchantId = bundle.getString(KEY_MERCHANT_ID);
        this.isTest = bundle.getBoolean(KEY_IS_TEST);
        this.name = bundle.getParcelable(KEY_NAME);
        this.address = bundle.getParcelable(KEY_ADDRESS);
        this.status = bundle.getParcelable(KEY_STATUS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns false for null or a non-GMShopMerchant object and true for the same instance.
     * Otherwise it ANDs the matches of id, name, address and status, so two merchants that differ
     * only in isTest are equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean eq = false;
        if (o != null) {
            if (o == this) {
                eq = true;
            } else if (o instanceof GMShopMerchant) {
                GMShopMerchant other = (GMShopMerchant) o;
                eq = ModelUtils.equalsNullSafe(merchantId, other.merchantId);
                eq &= ModelUtils.equalsNullSafe(name, other.name);
                eq &= ModelUtils.equalsNullSafe(address, other.address);
                eq &= ModelUtils.equalsNullSafe(status, other.status);
            }
        }
        return eq;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields that equals compares, so equal merchants, including ones
        // that differ only in isTest, share a hash code.
        return Arrays.hashCode(new Object[] {merchantId, name, address, status});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the five fields under the same keys the Parcel constructor reads. Because Bundle
        // lookups go by key, the order of the put calls does not matter.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MERCHANT_ID, this.merchantId);
        bundle.putBoolean(KEY_IS_TEST, this.isTest);
        bundle.putParcelable(KEY_NAME, this.name);
        bundle.putParcelable(KEY_ADDRESS, this.address);
        bundle.putParcelable(KEY_STATUS, this.status);
        dest.writeBundle(bundle);
    }
}
