package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Data class representing a calculated shipping fee result.
 */
public class GMShippingFeeCalculateResult implements Parcelable {
    /**
     * Each key names both the JSON field and the Bundle entry used when parcelling, so the two
     * formats change together.
     */
    private static final String KEY_STATUS = "status";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_SHIPPING_FEE = "shippingFee";
    private static final String KEY_ORIGINAL_SHIPPING_FEE = "originalShippingFee";
    private static final String KEY_CAMPAIGN = "campaign";
    /**
     * Shipping status code.
     */
    @SerializedName(KEY_STATUS)
    private int status;
    /**
     * Messages accompanying the {@link #status}.
     */
    @SerializedName(KEY_MESSAGE)
    private String[] message;
    /**
     * Shipping fee, kept as a string.
     */
    @SerializedName(KEY_SHIPPING_FEE)
    private String shippingFee;
    /**
     * The original shipping fee.
     */
    @SerializedName(KEY_ORIGINAL_SHIPPING_FEE)
    private String originalShippingFee;
    /**
     * Information about the shipping campaign that is associated with the returned
     * {@link #shippingFee}
     */
    @SerializedName(KEY_CAMPAIGN)
    private GMBridgeCampaign campaign;

    public GMShippingFeeCalculateResult() {
    }

    /**
     * The class loader is passed so the nested GMBridgeCampaign can be recreated. A missing status
     * reads as 0 and the other missing fields read as null.
     */
    public GMShippingFeeCalculateResult(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());
        this.status = data.getInt(KEY_STATUS, 0);
        this.message = data.getStringArray(KEY_MESSAGE);
        this.shippingFee = data.getString(KEY_SHIPPING_FEE);
        this.originalShippingFee = data.getString(KEY_ORIGINAL_SHIPPING_FEE);
        this.campaign = data.getParcelable(KEY_CAMPAIGN);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Only instances passing instanceof can be equal. Equality is decided by comparing the
        // toString results of gson.toJsonTree for both sides, and a new Gson is built on every
        // call.
        if (o != null) {
            if (o == this) {
                return true;
            } else if (o instanceof GMShippingFeeCalculateResult) {
                GMShippingFeeCalculateResult that = (GMShippingFeeCalculateResult) o;
                Gson gson = new Gson();
                String thisJson = gson.toJsonTree(this).toString();
                String thatJson = gson.toJsonTree(that, GMShippingFeeCalculateResult.class).toString();
                return thisJson.equals(thatJson);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    /**
     * Serializes this object into a {@link Parcel}
     *
     * @param out   the {@link Parcel} object where this object should be written
     * @param flags Additional flags about how the object should be written.
     * It may be 0 or {@link Parcelable#PARCELABLE_WRITE_RETURN_VALUE}. But this parameter is not used.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // All fields go into one keyed Bundle, so the reading side depends on the keys rather than
        // on write order.
        Bundle data = new Bundle();
        data.putInt(KEY_STATUS, this.status);
        data.putStringArray(KEY_MESSAGE, this.message);
        data.putString(KEY_SHIPPING_FEE, this.shippingFee);
        data.putString(KEY_ORIGINAL_SHIPPING_FEE, this.originalShippingFee);
        data.putParcelable(KEY_CAMPAIGN, this.campaign);
        out.writeBundle(data);
    }

    public static final Creator<GMShippingFeeCalculateResult> CREATOR = new Creator<GMShippingFeeCalculateResult>() {
        @Override
        public GMShippingFeeCalculateResult createFromParcel(Parcel source) {
            return new GMShippingFeeCalculateResult(source);
        }

        @Override
        public GMShippingFeeCalculateResult[] newArray(int size) {
            return new GMShippingFeeCalculateResult[size];
        }
    };
}
