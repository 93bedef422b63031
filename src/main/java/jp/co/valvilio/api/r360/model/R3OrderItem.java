/*
 * Order line item parsed by Gson and parceled through a Bundle. equals and hashCode use itemId and
 * url together, so name, description, price and quantity do not affect identity.
 */
package jp.co.valvilio.api.r360.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class R3OrderItem implements Parcelable, Gsonable {

    @SerializedName("uniqueId")
    String itemId = "";

    @SerializedName("name")
    String name;

    @SerializedName("url")
    String url = "";

    @SerializedName("image")
    String imageUrl = "";

    @SerializedName("description")
    String description = "";

    @SerializedName("itemPrice")
    double price;

    @SerializedName("quantity")
    int quantity;

    public static final Creator<R3OrderItem> CREATOR = new Creator<R3OrderItem>() {
        @Override
        public R3OrderItem createFromParcel(Parcel parcel) {
            return new R3OrderItem(parcel);
        }

        @Override
        public R3OrderItem[] newArray(int size) {
            return new R3OrderItem[size];
        }
    };

    public R3OrderItem() {
    }

    public R3OrderItem(Parcel parcel) {
        // Reads the single Bundle that writeToParcel wrote, using this class's loader.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        itemId = bundle.getString("itemId");
        name = bundle.getString("name");
        url = bundle.getString("url");
        imageUrl = bundle.getString("imageUrl");
        description = bundle.getString("description");
        price = bundle.getDouble("price");
        quantity = bundle.getInt("quantity");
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

        if (!(o instanceof R3OrderItem)) {
            return false;
        }

        R3OrderItem anotherItem = (R3OrderItem) o;
        // Items with itemId "X" and the same url are equal even when their quantities are 1 and 5.
        if (!itemId.equals(anotherItem.itemId)) {
            return false;
        }

        if (!url.equals(anotherItem.url)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Computed as 31 * itemId.hashCode() + url.hashCode(), over the same fields as equals. For
        // itemId "A" (65) and url "B" (66), that gives 31 * 65 + 66 = 2081.
        int result = itemId.hashCode();
        result = 31 * result + url.hashCode();
        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();
        // The keys here must stay in step with the reads in the Parcel constructor.
        bundle.putString("itemId", itemId);
        bundle.putString("name", name);
        bundle.putString("url", url);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("description", description);
        bundle.putDouble("price", price);
        bundle.putInt("quantity", quantity);
        parcel.writeBundle(bundle);
    }
}
