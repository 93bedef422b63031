/*
 * Describes one shipping method a shop offers: ids, a name and a description with MultiLang
 * variants, three boolean flags, time strings, a warehouse id, a currency code and a nested
 * GMRateSchedule, all filled by Gson from the JSON keys in the KEY constants. The same keys name
 * the Bundle entries that writeToParcel writes and the Parcel constructor reads, so each new field
 * needs a put, a get and an equals line kept in step. Nested MultiLang and GMRateSchedule values
 * are parceled through their own Parcelable code.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Global mall shop shipping method.
 */
public class GMShopShippingMethod implements Parcelable {
    /**
     * Every key doubles as the JSON field name Gson maps and the Bundle entry name. Keep each
     * value unique within the class, or two fields would overwrite one another in the Bundle.
     */
    private static final String KEY_SHIPPING_METHOD_ID = "shippingMethodId";
    private static final String KEY_MERCHANT_SHIPPING_METHOD_ID = "merchantShippingMethodId";
    private static final String KEY_SHOP_SHIPPING_METHOD_ID = "shopShippingMethodId";
    private static final String KEY_NAME = "name";
    private static final String KEY_NAME_MULTILANG = "nameMultiLang";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_DESCRIPTION_MULTILANG = "descriptionMultiLang";
    private static final String KEY_IS_DEFAULT = "isDefault";
    private static final String KEY_IS_DOMESTIC = "isDomestic";
    /**
     * The field is isInternational but its JSON and Bundle key is "isIntl", so renaming the field
     * changes neither.
     */
    private static final String KEY_IS_INTERNATIONAL = "isIntl";
    private static final String KEY_INACTIVE_TIME = "inactiveTime";
    private static final String KEY_LIVE_START_TIME = "liveStartTime";
    private static final String KEY_LIVE_END_TIME = "liveEndTime";
    private static final String KEY_WAREHOUSE_ID = "warehouseId";
    private static final String KEY_CURRENCY_CODE = "currencyCode";
    private static final String KEY_RATE_SCHEDULE = "rateSchedule";

    @SerializedName(KEY_SHIPPING_METHOD_ID)
    private String shippingMethodId;

    @SerializedName(KEY_MERCHANT_SHIPPING_METHOD_ID)
    private String merchantShippingMethodId;

    @SerializedName(KEY_SHOP_SHIPPING_METHOD_ID)
    private String shopShippingMethodId;

    @SerializedName(KEY_NAME)
    private String name;

    @SerializedName(KEY_NAME_MULTILANG)
    private MultiLang nameMultiLang;

    @SerializedName(KEY_DESCRIPTION)
    private String description;

    @SerializedName(KEY_DESCRIPTION_MULTILANG)
    private MultiLang descriptionMultiLang;

    /**
     * Primitive flags keep their default of false when Gson finds no matching JSON key, so a
     * missing flag and an explicit false look the same.
     */
    @SerializedName(KEY_IS_DEFAULT)
    private boolean isDefault;

    @SerializedName(KEY_IS_DOMESTIC)
    private boolean isDomestic;

    @SerializedName(KEY_IS_INTERNATIONAL)
    private boolean isInternational;

    /**
     * The inactive and live times are kept as raw strings, and nothing here parses or checks them.
     */
    @SerializedName(KEY_INACTIVE_TIME)
    private String inactiveTime;

    @SerializedName(KEY_LIVE_START_TIME)
    private String liveStartTime;

    @SerializedName(KEY_LIVE_END_TIME)
    private String liveEndTime;

    @SerializedName(KEY_WAREHOUSE_ID)
    private String warehouseId;

    @SerializedName(KEY_CURRENCY_CODE)
    private String currencyCode;

    /**
     * The nested schedule is stored in the same Bundle as a Parcelable, so GMRateSchedule needs a
     * working CREATOR for the constructor to read it back.
     */
    @SerializedName(KEY_RATE_SCHEDULE)
    private GMRateSchedule rateSchedule;

    public GMShopShippingMethod() {
        super();
    }

    public GMShopShippingMethod(final Parcel in) {
        // The class loader lets the Bundle resolve MultiLang and GMRateSchedule when it unpacks
        // them, and missing string or Parcelable keys give null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        shippingMethodId = bundle.getString(KEY_SHIPPING_METHOD_ID);
        merchantShippingMethodId = bundle.getString(KEY_MERCHANT_SHIPPING_METHOD_ID);
        shopShippingMethodId = bundle.getString(KEY_SHOP_SHIPPING_METHOD_ID);
        name = bundle.getString(KEY_NAME);
        nameMultiLang = bundle.getParcelable(KEY_NAME_MULTILANG);
        description = bundle.getString(KEY_DESCRIPTION);
        descriptionMultiLang = bundle.getParcelable(KEY_DESCRIPTION_MULTILANG);
        // getBoolean returns false for an absent key, so a bundle written without the flags reads
        // them as false rather than failing.
        isDefault = bundle.getBoolean(KEY_IS_DEFAULT);
        isDomestic = bundle.getBoolean(KEY_IS_DOMESTIC);
        isInternational = bundle.getBoolean(KEY_IS_INTERNATIONAL);
        inactiveTime = bundle.getString(KEY_INACTIVE_TIME);
        liveStartTime = bundle.getString(KEY_LIVE_START_TIME);
        liveEndTime = bundle.getString(KEY_LIVE_END_TIME);
        warehouseId = bundle.getString(KEY_WAREHOUSE_ID);
        currencyCode = bundle.getString(KEY_CURRENCY_CODE);
        rateSchedule = bundle.getParcelable(KEY_RATE_SCHEDULE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SHIPPING_METHOD_ID, shippingMethodId);
        bundle.putString(KEY_MERCHANT_SHIPPING_METHOD_ID, merchantShippingMethodId);
        bundle.putString(KEY_SHOP_SHIPPING_METHOD_ID, shopShippingMethodId);
        bundle.putString(KEY_NAME, name);
        bundle.putParcelable(KEY_NAME_MULTILANG, nameMultiLang);
        bundle.putString(KEY_DESCRIPTION, description);
        bundle.putParcelable(KEY_DESCRIPTION_MULTILANG, descriptionMultiLang);
        // Flags go in as primitive booleans, matched by the getBoolean calls in the constructor.
        bundle.putBoolean(KEY_IS_DEFAULT, isDefault);
        bundle.putBoolean(KEY_IS_DOMESTIC, isDomestic);
        bundle.putBoolean(KEY_IS_INTERNATIONAL, isInternational);
        bundle.putString(KEY_INACTIVE_TIME, inactiveTime);
        bundle.putString(KEY_LIVE_START_TIME, liveStartTime);
        bundle.putString(KEY_LIVE_END_TIME, liveEndTime);
        bundle.putString(KEY_WAREHOUSE_ID, warehouseId);
        bundle.putString(KEY_CURRENCY_CODE, currencyCode);
        bundle.putParcelable(KEY_RATE_SCHEDULE, rateSchedule);
        dest.writeBundle(bundle);
    }

    /**
     * Bundle unpacking also goes through this CREATOR for the nested copies held by
     * GMShopShippingBulkGetResult and GMShopShippingGetResult.
     */
    public static final Parcelable.Creator<GMShopShippingMethod> CREATOR = new Parcelable.Creator<GMShopShippingMethod>() {
        @Override
        public GMShopShippingMethod createFromParcel(final Parcel in) {
            return new GMShopShippingMethod(in);
        }

        @Override
        public GMShopShippingMethod[] newArray(final int size) {
            return new GMShopShippingMethod[size];
        }
    };

    @Override
    public boolean equals(final Object other) {
        // Null and other types give false. For a GMShopShippingMethod all sixteen fields are ANDed
        // in, the three flags compared by == and the rest through ModelUtils.equalsNullSafe.
        boolean result = false;
        if (other != null) {
            if (other == this) {
                result = true;
            } else if (other instanceof GMShopShippingMethod) {
                final GMShopShippingMethod that = (GMShopShippingMethod) other;
                result = true;
                result &= ModelUtils.equalsNullSafe(shippingMethodId, that.shippingMethodId);
                result &= ModelUtils.equalsNullSafe(merchantShippingMethodId, that.merchantShippingMethodId);
                result &= ModelUtils.equalsNullSafe(shopShippingMethodId, that.shopShippingMethodId);
                result &= ModelUtils.equalsNullSafe(name, that.name);
                result &= ModelUtils.equalsNullSafe(nameMultiLang, that.nameMultiLang);
                result &= ModelUtils.equalsNullSafe(description, that.description);
                result &= ModelUtils.equalsNullSafe(descriptionMultiLang, that.descriptionMultiLang);
                result &= isDefault == that.isDefault;
                result &= isDomestic == that.isDomestic;
                result &= isInternational == that.isInternational;
                result &= ModelUtils.equalsNullSafe(inactiveTime, that.inactiveTime);
                result &= ModelUtils.equalsNullSafe(liveStartTime, that.liveStartTime);
                result &= ModelUtils.equalsNullSafe(liveEndTime, that.liveEndTime);
                result &= ModelUtils.equalsNullSafe(warehouseId, that.warehouseId);
                result &= ModelUtils.equalsNullSafe(currencyCode, that.currencyCode);
                result &= ModelUtils.equalsNullSafe(rateSchedule, that.rateSchedule);
            }
        }
        return result;
    }

    /**
     * Hashes the string and flag fields compared in equals, so equal methods share a hash.
     */
    @Override
    public int hashCode() {
        // The flags are boxed to Boolean, whose hash is 1231 for true and 1237 for false, so
        // flipping one flag changes the result even when every string is null. Arrays.hashCode
        // starts at 1 and folds in each element as 31 * h + its hash, with null as 0, so the
        // element order fixes the value.
        return Arrays.hashCode(new Object[] {
                shippingMethodId, merchantShippingMethodId, shopShippingMethodId, name, description,
                isDefault, isDomestic, isInternational, inactiveTime, liveStartTime, liveEndTime,
                warehouseId, currencyCode
        });
    }
}
