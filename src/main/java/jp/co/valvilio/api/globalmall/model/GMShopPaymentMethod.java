/*
 * Describes one payment method a shop offers: three ids, a name and a description each with a
 * MultiLang variant, a currency code and three time strings, all filled by Gson from the JSON keys
 * in the KEY constants. The times are kept as raw strings and nothing here parses them.
 * writeToParcel packs every field into a Bundle under the same keys and the Parcel constructor
 * unpacks them by key, so the two must stay in step when a field is added. equals compares all
 * eleven fields and hashCode hashes the same eleven, so equal objects always hash alike.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Global mall shop payment method.
 */
public class GMShopPaymentMethod implements Parcelable {
    /**
     * Each key names both the JSON field Gson maps and the Bundle entry used for parceling, so
     * changing one value changes both formats at once.
     */
    private static final String KEY_PAYMENT_METHOD_ID = "paymentMethodId";
    private static final String KEY_MERCHANT_PAYMENT_METHOD_ID = "merchantPaymentMethodId";
    private static final String KEY_SHOP_PAYMENT_METHOD_ID = "shopPaymentMethodId";
    private static final String KEY_NAME = "name";
    private static final String KEY_NAME_MULTILANG = "nameMultiLang";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_DESCRIPTION_MULTILANG = "descriptionMultiLang";
    private static final String KEY_CURRENCY_CODE = "currencyCode";
    private static final String KEY_INACTIVE_TIME = "inactiveTime";
    private static final String KEY_LIVE_START_TIME = "liveStartTime";
    private static final String KEY_LIVE_END_TIME = "liveEndTime";

    @SerializedName(KEY_PAYMENT_METHOD_ID)
    private String paymentMethodId;

    @SerializedName(KEY_MERCHANT_PAYMENT_METHOD_ID)
    private String merchantPaymentMethodId;

    @SerializedName(KEY_SHOP_PAYMENT_METHOD_ID)
    private String shopPaymentMethodId;

    @SerializedName(KEY_NAME)
    private String name;

    @SerializedName(KEY_NAME_MULTILANG)
    private MultiLang nameMultiLang;

    @SerializedName(KEY_DESCRIPTION)
    private String description;

    @SerializedName(KEY_DESCRIPTION_MULTILANG)
    private MultiLang descriptionMultiLang;

    @SerializedName(KEY_CURRENCY_CODE)
    private String currencyCode;

    @SerializedName(KEY_INACTIVE_TIME)
    private String inactiveTime;

    @SerializedName(KEY_LIVE_START_TIME)
    private String liveStartTime;

    @SerializedName(KEY_LIVE_END_TIME)
    private String liveEndTime;

    public GMShopPaymentMethod() {
        super();
    }

    public GMShopPaymentMethod(final Parcel in) {
        // The class loader is handed to the Bundle so it can resolve the nested MultiLang
        // Parcelables, and any key absent from the bundle leaves its field null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        paymentMethodId = bundle.getString(KEY_PAYMENT_METHOD_ID);
        merchantPaymentMethodId = bundle.getString(KEY_MERCHANT_PAYMENT_METHOD_ID);
        shopPaymentMethodId = bundle.getString(KEY_SHOP_PAYMENT_METHOD_ID);
        name = bundle.getString(KEY_NAME);
        nameMultiLang = bundle.getParcelable(KEY_NAME_MULTILANG);
        description = bundle.getString(KEY_DESCRIPTION);
        descriptionMultiLang = bundle.getParcelable(KEY_DESCRIPTION_MULTILANG);
        currencyCode = bundle.getString(KEY_CURRENCY_CODE);
        inactiveTime = bundle.getString(KEY_INACTIVE_TIME);
        liveStartTime = bundle.getString(KEY_LIVE_START_TIME);
        liveEndTime = bundle.getString(KEY_LIVE_END_TIME);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writing through a Bundle rather than raw Parcel calls ties each value to its key, so a
        // reader that asks for a key the writer skipped gets null instead of misreading later
        // fields.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAYMENT_METHOD_ID, paymentMethodId);
        bundle.putString(KEY_MERCHANT_PAYMENT_METHOD_ID, merchantPaymentMethodId);
        bundle.putString(KEY_SHOP_PAYMENT_METHOD_ID, shopPaymentMethodId);
        bundle.putString(KEY_NAME, name);
        bundle.putParcelable(KEY_NAME_MULTILANG, nameMultiLang);
        bundle.putString(KEY_DESCRIPTION, description);
        bundle.putParcelable(KEY_DESCRIPTION_MULTILANG, descriptionMultiLang);
        bundle.putString(KEY_CURRENCY_CODE, currencyCode);
        bundle.putString(KEY_INACTIVE_TIME, inactiveTime);
        bundle.putString(KEY_LIVE_START_TIME, liveStartTime);
        bundle.putString(KEY_LIVE_END_TIME, liveEndTime);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopPaymentMethod> CREATOR = new Parcelable.Creator<GMShopPaymentMethod>() {
        @Override
        public GMShopPaymentMethod createFromParcel(final Parcel in) {
            return new GMShopPaymentMethod(in);
        }

        @Override
        public GMShopPaymentMethod[] newArray(final int size) {
            return new GMShopPaymentMethod[size];
        }
    };

    @Override
    public boolean equals(final Object other) {
        // result stays false for null or for arguments that are not GMShopPaymentMethod. For a
        // same-type argument it starts true and each field comparison is ANDed in, and since &=
        // does not short-circuit, all eleven comparisons run even after a mismatch.
        boolean result = false;
        if (other != null) {
            if (other == this) {
                result = true;
            } else if (other instanceof GMShopPaymentMethod) {
                final GMShopPaymentMethod that = (GMShopPaymentMethod) other;
                result = true;
                // Ids are compared like every other field, so two methods with equal ids but
                // different names are unequal.
                result &= ModelUtils.equalsNullSafe(paymentMethodId, that.paymentMethodId);
                result &= ModelUtils.equalsNullSafe(merchantPaymentMethodId, that.merchantPaymentMethodId);
                result &= ModelUtils.equalsNullSafe(shopPaymentMethodId, that.shopPaymentMethodId);
                result &= ModelUtils.equalsNullSafe(name, that.name);
                result &= ModelUtils.equalsNullSafe(nameMultiLang, that.nameMultiLang);
                result &= ModelUtils.equalsNullSafe(description, that.description);
                result &= ModelUtils.equalsNullSafe(descriptionMultiLang, that.descriptionMultiLang);
                result &= ModelUtils.equalsNullSafe(currencyCode, that.currencyCode);
                result &= ModelUtils.equalsNullSafe(inactiveTime, that.inactiveTime);
                result &= ModelUtils.equalsNullSafe(liveStartTime, that.liveStartTime);
                result &= ModelUtils.equalsNullSafe(liveEndTime, that.liveEndTime);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and folds in each element as 31 * h + the element's hash,
        // with null counting as 0, so the element order here fixes the value. An instance with
        // every field null hashes to 31 multiplied in eleven times, wrapping on int overflow.
        return Arrays.hashCode(new Object[] {
                paymentMethodId, merchantPaymentMethodId, shopPaymentMethodId, name, nameMultiLang,
                description, descriptionMultiLang, currencyCode, inactiveTime, liveStartTime,
                liveEndTime
        });
    }
}
