/*
 * Holds one purchase-history order from JSON with its list of VelrizoPurchaseHistoryItem entries,
 * and carries it through a Parcel as a single Bundle keyed by field name. writeToParcel puts the
 * items list in as a parcelable ArrayList, so each item writes its own nested Bundle. The Parcel
 * constructor, reached through CREATOR, reads the fields back under the same keys and types.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * One purchase-history order, holding shop data plus the VelrizoPurchaseHistoryItem entries from
 * its "items" JSON array.
 */
public class VelrizoPurchaseHistoryOrder implements Parcelable, Gsonable {
    @SerializedName(value = "orderNumber")
    String orderNumber;
    @SerializedName(value = "orderDate")
    String orderDate;
    @SerializedName(value = "shopId")
    int shopId;
    @SerializedName(value = "shopUrl")
    String shopUrl;
    @SerializedName(value = "shopName")
    String shopName;
    @SerializedName(value = "buyType")
    int buyType;
    @SerializedName(value = "shopReviewConfkey")
    String shopReviewConfkey;
    @SerializedName(value = "items")
    ArrayList<VelrizoPurchaseHistoryItem> items = new ArrayList<VelrizoPurchaseHistoryItem>();

    /**
     * Keeps the given list itself, including null.
     */
    public void setItems(ArrayList<VelrizoPurchaseHistoryItem> items) {
        this.items = items;
    }

    public static final Creator<VelrizoPurchaseHistoryOrder> CREATOR
            = new Creator<VelrizoPurchaseHistoryOrder>() {
        public VelrizoPurchaseHistoryOrder createFromParcel(Parcel in) {
            return new VelrizoPurchaseHistoryOrder(in);
        }

        public VelrizoPurchaseHistoryOrder[] newArray(int size) {
            return new VelrizoPurchaseHistoryOrder[size];
        }
    };

    public VelrizoPurchaseHistoryOrder() {
    }

    public VelrizoPurchaseHistoryOrder(Parcel in) {
        // This class's loader lets the Bundle find VelrizoPurchaseHistoryItem, so each entry can be
        // rebuilt through its CREATOR.
        Bundle temp = in.readBundle(getClass().getClassLoader());
        orderNumber = temp.getString("orderNumber");
        orderDate = temp.getString("orderDate");
        shopId = temp.getInt("shopId");
        shopUrl = temp.getString("shopUrl");
        shopName = temp.getString("shopName");
        buyType = temp.getInt("buyType");
        shopReviewConfkey = temp.getString("shopReviewConfkey");
        // Replaces the empty-list initializer, so items is null if null was written or the key is
        // absent.
        items = temp.getParcelableArrayList("items");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle temp = new Bundle();
        temp.putString("orderNumber", orderNumber);
        temp.putString("orderDate", orderDate);
        temp.putInt("shopId", shopId);
        temp.putString("shopUrl", shopUrl);
        temp.putString("shopName", shopName);
        temp.putInt("buyType", buyType);
        temp.putString("shopReviewConfkey", shopReviewConfkey);
        // The field is already an ArrayList, so it goes in without a copy; each item's own
        // writeToParcel runs inside this call.
        temp.putParcelableArrayList("items", items);

        dest.writeBundle(temp);
    }
}
