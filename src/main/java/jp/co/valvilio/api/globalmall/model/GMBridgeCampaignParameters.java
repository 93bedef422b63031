/*
 * Holds a campaign's optional settings as Gson-mapped fields: limits, coupon codes, a payment
 * method, three flags, a nested discount and restrictions. These fields can also travel through a
 * Parcel. writeToParcel puts each field into one Bundle, and the Parcel constructor reads them
 * back by the same keys, while nested objects are rebuilt by their own CREATORs. equals and
 * hashCode consider rewardLimit alone.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GMBridgeCampaignParameters implements Parcelable {

    /** Parcelable keys */
    private static final String
            KEY_REWARD_LIMIT = "rewardLimit",
            KEY_IS_PRIVATE = "isPrivate",
            KEY_COUPON_CODE = "couponCode",
            KEY_ORIGINAL_COUPON_CODE = "originalCouponCode",
            KEY_COUPON_CODES = "couponCodes",
            KEY_PAYMENT_METHOD = "paymentMethod",
            KEY_MINIMUM_SPEND = "minimumSpend",
            KEY_IS_MEMBER_ONLY = "isMemberOnly",
            KEY_MINIMUM_QUANTITY = "minimumQuantity",
            KEY_REUSE_LIMIT = "reuseLimit",
            KEY_IS_VISIBLE = "isVisible",
            KEY_DISCOUNT = "discount",
            KEY_RESTRICTIONS = "restrictions";


    @SerializedName(value = "rewardLimit")
    private String rewardLimit;

    /**
     * The three flags are primitives, so they read false when the JSON omits them.
     */
    @SerializedName(value = "isPrivate")
    private boolean isPrivate;

    @SerializedName(value = "couponCode")
    private String couponCode;

    @SerializedName(value = "originalCouponCode")
    private String originalCouponCode;

    /**
     * An ArrayList so that Bundle.putStringArrayList accepts it unchanged.
     */
    @SerializedName(value = "couponCodes")
    private ArrayList<String> couponCodes;

    @SerializedName(value = "paymentMethod")
    private GMShopPaymentMethod paymentMethod;

    @SerializedName(value = "minimumSpend")
    private String minimumSpend;

    @SerializedName(value = "isMemberOnly")
    private boolean isMemberOnly;

    /**
     * The limits and quantities are kept as strings and are not parsed here.
     */
    @SerializedName(value = "minimumQuantity")
    private String minimumQuantity;

    @SerializedName(value = "reuseLimit")
    private String reuseLimit;

    @SerializedName(value = "isVisible")
    private boolean isVisible;

    @SerializedName(value = "discount")
    private GMBridgeDiscount discount;

    @SerializedName(value = "restrictions")
    private GMCampaignRestriction restrictions;


    public GMBridgeCampaignParameters () {
    }

    public GMBridgeCampaignParameters(Parcel in) {
        // The class loader is needed to instantiate the nested Parcelables such as paymentMethod,
        // discount and restrictions.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.rewardLimit = bundle.getString(KEY_REWARD_LIMIT);
        // getBoolean returns false for an absent key, which matches the primitive default.
        this.isPrivate = bundle.getBoolean(KEY_IS_PRIVATE);
        this.couponCode = bundle.getString(KEY_COUPON_CODE);
        this.originalCouponCode = bundle.getString(KEY_ORIGINAL_COUPON_CODE);
        this.couponCodes = bundle.getStringArrayList(KEY_COUPON_CODES);
        this.paymentMethod = bundle.getParcelable(KEY_PAYMENT_METHOD);
        this.minimumSpend = bundle.getString(KEY_MINIMUM_SPEND);
        this.isMemberOnly = bundle.getBoolean(KEY_IS_MEMBER_ONLY);
        this.minimumQuantity = bundle.getString(KEY_MINIMUM_QUANTITY);
        this.reuseLimit = bundle.getString(KEY_REUSE_LIMIT);
        this.isVisible = bundle.getBoolean(KEY_IS_VISIBLE);
        this.discount = bundle.getParcelable(KEY_DISCOUNT);
        this.restrictions = bundle.getParcelable(KEY_RESTRICTIONS);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null and accepts subclasses.
        if (!(o instanceof GMBridgeCampaignParameters)) return false;

        GMBridgeCampaignParameters that = (GMBridgeCampaignParameters) o;

        // Only rewardLimit decides equality. Two parameter sets with equal rewardLimit but
        // different coupon codes, flags or discount compare equal, and so GMBridgeCampaign.equals
        // treats them as matching.
        if (rewardLimit != null ? !rewardLimit.equals(that.rewardLimit) : that.rewardLimit != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // This hashes the one field equals uses, so equal objects get equal hashes. A null
        // rewardLimit gives 0.
        return rewardLimit != null ? rewardLimit.hashCode() : 0;
    }

    /**
     * Android looks up this public static field by name when unparcelling, including when
     * GMBridgeCampaign calls getParcelable.
     */
    public static final Creator<GMBridgeCampaignParameters> CREATOR = new Creator<GMBridgeCampaignParameters>() {
        @Override
        public GMBridgeCampaignParameters createFromParcel(Parcel in) {
            return new GMBridgeCampaignParameters(in);
        }

        @Override
        public GMBridgeCampaignParameters[] newArray(int size) {
            return new GMBridgeCampaignParameters[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_REWARD_LIMIT, this.rewardLimit);
        // Booleans are stored as real boolean entries, so getBoolean reads them back exactly.
        bundle.putBoolean(KEY_IS_PRIVATE, this.isPrivate);
        bundle.putString(KEY_COUPON_CODE, this.couponCode);
        bundle.putString(KEY_ORIGINAL_COUPON_CODE, this.originalCouponCode);
        bundle.putStringArrayList(KEY_COUPON_CODES, this.couponCodes);
        bundle.putParcelable(KEY_PAYMENT_METHOD, this.paymentMethod);
        bundle.putString(KEY_MINIMUM_SPEND, this.minimumSpend);
        bundle.putBoolean(KEY_IS_MEMBER_ONLY, this.isMemberOnly);
        bundle.putString(KEY_MINIMUM_QUANTITY, this.minimumQuantity);
        bundle.putString(KEY_REUSE_LIMIT, this.reuseLimit);
        bundle.putBoolean(KEY_IS_VISIBLE, this.isVisible);
        bundle.putParcelable(KEY_DISCOUNT, this.discount);
        bundle.putParcelable(KEY_RESTRICTIONS, this.restrictions);

        // The whole object is a single Bundle in the parcel, read back by one readBundle call.
        parcel.writeBundle(bundle);
    }
}
