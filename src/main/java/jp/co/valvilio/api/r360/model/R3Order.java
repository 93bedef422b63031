/*
 * Order model filled by Gson and sent between Android components as a Parcelable built from one
 * Bundle. Its dates rely on the adapter the request classes register. Identity is the pair of
 * orderNumber and serviceId. The nested R3OrderItem list is parceled as an ArrayList and rebuilt
 * through R3OrderItem.CREATOR.
 */
package jp.co.valvilio.api.r360.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class R3Order implements Parcelable, Gsonable {

    @SerializedName("number")
    String orderNumber = "";

    @SerializedName("purchaseDate")
    Date purchaseDate;

    @SerializedName("deliveryDateFrom")
    Date deliveryDateFrom;

    @SerializedName("deliveryDateTo")
    Date deliveryDateTo;

    @SerializedName("orderStatusLastChangedDate")
    Date orderStatusLastChangeDate;

    @SerializedName("orderStatus")
    int orderStatus = 0;

    @SerializedName("merchantName")
    String merchantName = "";

    @SerializedName("merchantUrl")
    String merchantUrl = "";

    /**
     * The JSON key "merchantImage" maps to merchangImageUrl, and the Bundle uses
     * "merchangImageUrl" on both the write and the read side.
     */
    @SerializedName("merchantImage")
    String merchangImageUrl = "";

    @SerializedName("serviceId")
    int serviceId;

    @SerializedName("serviceColour")
    String serviceColor;

    @SerializedName("serviceInitialLetter")
    String serviceNameInitial;

    @SerializedName("serviceName")
    String serviceName;

    @SerializedName("serviceIconUrl")
    String serviceIconUrl;

    @SerializedName("items")
    List<R3OrderItem> items = new ArrayList<R3OrderItem>();

    @SerializedName("points")
    int points;

    @SerializedName("currency")
    String currency;

    @SerializedName("totalPrice")
    double totalPrice;

    public static final Creator<R3Order> CREATOR = new Creator<R3Order>() {
        @Override
        public R3Order createFromParcel(Parcel parcel) {
            return new R3Order(parcel);
        }

        @Override
        public R3Order[] newArray(int size) {
            return new R3Order[size];
        }
    };

    public R3Order() { // no args constructor for Gson
    }

    public R3Order(Parcel parcel) {
        // The loader lets the Bundle rebuild the R3OrderItem elements stored in "items".
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        orderNumber = bundle.getString("orderNumber");
        // The dates are Serializable values in the Bundle, so any date written as null comes back
        // as null.
        purchaseDate = (Date) bundle.getSerializable("purchaseDate");
        deliveryDateFrom = (Date) bundle.getSerializable("deliveryDateFrom");
        deliveryDateTo = (Date) bundle.getSerializable("deliveryDateTo");
        orderStatusLastChangeDate = (Date) bundle.getSerializable("orderStatusLastChangeDate");
        orderStatus = bundle.getInt("orderStatus");
        merchantName = bundle.getString("merchantName");
        merchantUrl = bundle.getString("merchantUrl");
        merchangImageUrl = bundle.getString("merchangImageUrl");
        serviceId = bundle.getInt("serviceId");
        serviceColor = bundle.getString("serviceColor");
        serviceNameInitial = bundle.getString("serviceNameInitial");
        serviceName = bundle.getString("serviceName");
        serviceIconUrl = bundle.getString("serviceIconUrl");
        points = bundle.getInt("points");
        currency = bundle.getString("currency");
        totalPrice = bundle.getDouble("totalPrice");
        // Reads back the ArrayList that writeToParcel stored, with each element rebuilt by
        // R3OrderItem.CREATOR.
        items = bundle.getParcelableArrayList("items");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof R3Order)) {
            return false;
        }

        R3Order anotherOrder = (R3Order) o;
        // Both serviceId and orderNumber must match, so order "A-1" from service 3 differs from
        // "A-1" from service 4. Status, dates, items and price play no part.
        if (serviceId != anotherOrder.serviceId) {
            return false;
        }

        if (!orderNumber.equals(anotherOrder.orderNumber)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals. For orderNumber "A" (hash 65) and serviceId 3,
        // the result is 31 * 65 + 3 = 2018.
        int result = orderNumber.hashCode();
        result = 31 * result + serviceId;
        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();

        bundle.putString("orderNumber", orderNumber);
        bundle.putSerializable("purchaseDate", purchaseDate);
        bundle.putSerializable("deliveryDateFrom", deliveryDateFrom);
        bundle.putSerializable("deliveryDateTo", deliveryDateTo);
        bundle.putSerializable("orderStatusLastChangeDate", orderStatusLastChangeDate);
        bundle.putInt("orderStatus", orderStatus);
        bundle.putString("merchantName", merchantName);
        bundle.putString("merchantUrl", merchantUrl);
        bundle.putString("merchangImageUrl", merchangImageUrl);
        bundle.putInt("serviceId", serviceId);
        bundle.putString("serviceColor", serviceColor);
        bundle.putString("serviceNameInitial", serviceNameInitial);
        bundle.putString("serviceName", serviceName);
        bundle.putString("serviceIconUrl", serviceIconUrl);
        bundle.putInt("points", points);
        bundle.putString("currency", currency);
        bundle.putDouble("totalPrice", totalPrice);
        // putParcelableArrayList takes an ArrayList, so items, declared as a List, is copied into
        // a new one and the Bundle holds that copy.
        ArrayList<R3OrderItem> itemsForParcel = new ArrayList<R3OrderItem>(items);
        bundle.putParcelableArrayList("items", itemsForParcel);

        parcel.writeBundle(bundle);
    }
}
