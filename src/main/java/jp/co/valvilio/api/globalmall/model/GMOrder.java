/*
 * Models one order, with its identifiers, test flag, fee, date and shopper comment, plus nested
 * campaign, shopper, item, payment, package and recipient objects. Gson fills it from JSON through
 * the annotated fields, and it passes between Android components as a Parcelable. writeToParcel
 * packs every field into one Bundle under the KEY_ names, which are also the JSON names, and the
 * Parcel constructor reads them back under the same keys. Equality and hashing both rest on the
 * Gson JSON text of the whole object, nested objects included.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 *
 * Order object
 *
 */
public class GMOrder implements Parcelable {

    /**
     * Placeholder shopper comment that stays in place when nothing overwrites the field after the
     * no-argument constructor runs.
     */
    private static final String DEFAULT_USER_COMMENT = "n/a";
    private static final String KEY_MALL_ID = "mallId";
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_MERCHANT_ID = "merchantId";
    private static final String KEY_IS_TEST = "isTest";
    private static final String KEY_SHIPPING_FEE = "shippingFee";
    private static final String KEY_ORDER_DATE = "orderDate";
    private static final String KEY_SHOPPER_COMMENT = "shopperComment";
    private static final String KEY_CAMPAIGNS = "campaigns";
    private static final String KEY_CLIENT_DEVICE_CODE = "clientDeviceCode";
    private static final String KEY_SHOPPER = "shopper";
    private static final String KEY_ORDER_ITEMS = "orderItems";
    private static final String KEY_ORDER_PAYMENTS = "orderPayments";
    private static final String KEY_ORDER_PACKAGES = "orderPackages";
    private static final String KEY_RECIPIENTS = "recipients";

    public static final Parcelable.Creator<GMOrder> CREATOR = new Parcelable.Creator<GMOrder>() {
        @Override
        public GMOrder createFromParcel(Parcel in) {
            return new GMOrder(in);
        }

        @Override
        public GMOrder[] newArray(int size) {
            return new GMOrder[size];
        }
    };

    @SerializedName(KEY_MALL_ID) private String mallId;
    @SerializedName(KEY_SHOP_ID) private String shopId;
    @SerializedName(KEY_MERCHANT_ID) private String merchantId;
    @SerializedName(KEY_IS_TEST) private boolean isTest;
    @SerializedName(KEY_SHIPPING_FEE) private String shippingFee;
    @SerializedName(KEY_ORDER_DATE) private String orderDate;
    /**
     * The default survives only for objects built with the no-argument constructor, which Gson
     * also calls when the JSON lacks shopperComment; the Parcel constructor replaces it with the
     * written value, which may be null.
     */
    @SerializedName(KEY_SHOPPER_COMMENT) private String shopperComment = DEFAULT_USER_COMMENT;
    @SerializedName(KEY_CAMPAIGNS) private GMTypeCampaign[] campaigns;
    @SerializedName(KEY_CLIENT_DEVICE_CODE) private String clientDeviceCode;
    @SerializedName(KEY_SHOPPER) private GMOrderShopper shopper;
    @SerializedName(KEY_ORDER_ITEMS) private GMOrderItem[] orderItems;
    @SerializedName(KEY_ORDER_PAYMENTS) private GMOrderPayment[] orderPayments;
    @SerializedName(KEY_ORDER_PACKAGES) private GMOrderPackage[] orderPackages;
    @SerializedName(KEY_RECIPIENTS) private GMOrderRecipient[] recipients;


    public GMOrder() {}

    /**
     * Constructor which accepts a Parcel and convert it to the object
     *
     * @param in Parcel data
     */
    public GMOrder(Parcel in) {
        // The class loader lets the Bundle rebuild the nested Parcelable types: campaigns,
        // shopper, items, payments, packages and recipients.
        Bundle data = in.readBundle(getClass().getClassLoader());
        mallId = data.getString(KEY_MALL_ID);
        shopId = data.getString(KEY_SHOP_ID);
        merchantId = data.getString(KEY_MERCHANT_ID);
        // For an absent key, getBoolean gives false and getString gives null.
        isTest = data.getBoolean(KEY_IS_TEST);
        shippingFee = data.getString(KEY_SHIPPING_FEE);
        orderDate = data.getString(KEY_ORDER_DATE);
        shopperComment = data.getString(KEY_SHOPPER_COMMENT);
        // getParcelableArray returns an array typed Parcelable[], which cannot be cast directly to
        // GMTypeCampaign[]. The element class is therefore passed to
        // ModelUtils.copyParcelableArray to get the typed array. The same pattern repeats for the
        // four arrays below.
        campaigns = ModelUtils.copyParcelableArray(GMTypeCampaign.class,
                data.getParcelableArray(KEY_CAMPAIGNS));
        clientDeviceCode = data.getString(KEY_CLIENT_DEVICE_CODE);
        // The generic getParcelable infers GMOrderShopper from the field type, so no cast is
        // needed.
        shopper = data.getParcelable(KEY_SHOPPER);
        orderItems = ModelUtils.copyParcelableArray(GMOrderItem.class,
                data.getParcelableArray(KEY_ORDER_ITEMS));
        orderPayments = ModelUtils.copyParcelableArray(GMOrderPayment.class,
                data.getParcelableArray(KEY_ORDER_PAYMENTS));
        orderPackages = ModelUtils.copyParcelableArray(GMOrderPackage.class,
                data.getParcelableArray(KEY_ORDER_PACKAGES));
        recipients = ModelUtils.copyParcelableArray(GMOrderRecipient.class,
                data.getParcelableArray(KEY_RECIPIENTS));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is written, nulls included, so the Parcel constructor restores each value
        // under the same key.
        Bundle data = new Bundle();
        data.putString(KEY_MALL_ID, mallId);
        data.putString(KEY_SHOP_ID, shopId);
        data.putString(KEY_MERCHANT_ID, merchantId);
        data.putBoolean(KEY_IS_TEST, isTest);
        data.putString(KEY_SHIPPING_FEE, shippingFee);
        data.putString(KEY_ORDER_DATE, orderDate);
        data.putString(KEY_SHOPPER_COMMENT, shopperComment);
        data.putParcelableArray(KEY_CAMPAIGNS, campaigns);
        data.putString(KEY_CLIENT_DEVICE_CODE, clientDeviceCode);
        data.putParcelable(KEY_SHOPPER, shopper);
        data.putParcelableArray(KEY_ORDER_ITEMS, orderItems);
        data.putParcelableArray(KEY_ORDER_PAYMENTS, orderPayments);
        data.putParcelableArray(KEY_ORDER_PACKAGES, orderPackages);
        data.putParcelableArray(KEY_RECIPIENTS, recipients);
        dest.writeBundle(data);
    }

    @Override
    public boolean equals(Object o) {

        boolean result = false;

        if (o != null) {
            if (o == this) {
                result = true;
            } else if (o instanceof GMOrder) {
                GMOrder target = (GMOrder) o;
                Gson gson = new Gson();
                // Both sides go through the same default Gson, which leaves out null fields, so
                // two orders are equal when their JSON texts match. Nested objects are compared by
                // their serialized fields, not by their own equals. For example, a null orderItems
                // and an empty one differ, because only the empty array appears as
                // "orderItems":[].
                JsonElement objectValue = gson.toJsonTree(this);
                JsonElement targetValue = gson.toJsonTree(target);
                result = (objectValue.toString().equals(targetValue.toString()));
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashing the same JSON text that equals compares gives equal orders equal hash codes;
        // each call builds a fresh Gson and serializes the whole object tree.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
