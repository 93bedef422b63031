/*
 * Holds one ordered item: numbers and ids, inventory data, a nested BookItemCode, name, image URL,
 * strings for included delivery, postage or price, and tax, plus integer point, price and units.
 * Gson fills it through the @SerializedName keys. writeToParcel and the Parcel constructor move
 * all seventeen fields through one Bundle, with the code as a nested Parcelable. The no-argument
 * constructor gives "" for strings, 0 for numbers and an empty BookItemCode, so Gson keeps those
 * values for keys missing from the JSON.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookItem implements Parcelable {
    @SerializedName(value = "itemNo")
    private final String mNumber;
    @SerializedName(value = "dlvAppId")
    private final String mDlvAppId;
    @SerializedName(value = "dlvAppExplan")
    private final String mDlvAppExplan;
    @SerializedName(value = "inventoryId")
    private final String mInventoryId;
    @SerializedName(value = "inventoryFlag")
    private final int mInventoryFlag;
    @SerializedName(value = "itemCode")
    private final BookItemCode mCode;
    @SerializedName(value = "itemId")
    private final String mId;
    @SerializedName(value = "managedNo")
    private final String mManagedNo;
    @SerializedName(value = "itemImageURL")
    private final String mImageUrl;
    @SerializedName(value = "itemName")
    private final String mName;
    @SerializedName(value = "itemKey")
    private final String mKey;
    @SerializedName(value = "includedDelivery")
    private final String mIncludedDelivery;
    @SerializedName(value = "includedPostageOrPrice")
    private final String mIncludedPostageOrPrice;
    @SerializedName(value = "includedTax")
    private final String mIncludedTax;
    @SerializedName(value = "point")
    private final int mPoint;
    @SerializedName(value = "price")
    private final int mPrice;
    @SerializedName(value = "units")
    private final int mUnits;

    public BookItem() {
        mNumber = "";
        mDlvAppId = "";
        mDlvAppExplan = "";
        mInventoryId = "";
        mInventoryFlag = 0;
        mCode = new BookItemCode();
        mId = "";
        mManagedNo = "";
        mImageUrl = "";
        mName = "";
        mKey = "";
        mIncludedDelivery = "";
        mIncludedPostageOrPrice = "";
        mIncludedTax = "";
        mPoint = 0;
        mPrice = 0;
        mUnits = 0;

    }

    public BookItem(Parcel parcel) {
        // The class loader is handed to the bundle so that the nested BookItemCode stored under
        // "code" can be rebuilt.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        // Several parcel keys differ from the JSON names: "number" for itemNo, "code" for
        // itemCode, "id" for itemId, "imageUrl" for itemImageURL and "key" for itemKey. Each must
        // equal the key used in writeToParcel, or the field reads back as null or 0.
        mNumber = bundle.getString("number");
        mDlvAppId = bundle.getString("dlvAppId");
        mDlvAppExplan = bundle.getString("dlvAppExplan");
        mInventoryId = bundle.getString("inventoryId");
        mInventoryFlag = bundle.getInt("inventoryFlag");
        mCode = bundle.getParcelable("code");
        mId = bundle.getString("id");
        mManagedNo = bundle.getString("managedNo");
        mImageUrl = bundle.getString("imageUrl");
        mName = bundle.getString("name");
        mKey = bundle.getString("key");
        mIncludedDelivery = bundle.getString("includedDelivery");
        mIncludedPostageOrPrice = bundle.getString("includedPostageOrPrice");
        mIncludedTax = bundle.getString("includedTax");
        // The numeric fields use plain getInt, so a missing key gives 0, the same as the
        // no-argument default.
        mPoint = bundle.getInt("point");
        mPrice = bundle.getInt("price");
        mUnits = bundle.getInt("units");
    }

    public static final Creator<BookItem> CREATOR = new Creator<BookItem>() {
        public BookItem createFromParcel(Parcel parcel) {
            return new BookItem(parcel);
        }

        public BookItem[] newArray(int size) {
            return new BookItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("number", mNumber);
        bundle.putString("dlvAppId", mDlvAppId);
        bundle.putString("dlvAppExplan", mDlvAppExplan);
        bundle.putString("inventoryId", mInventoryId);
        bundle.putInt("inventoryFlag", mInventoryFlag);
        // A null mCode is written as null and reads back as null; otherwise the BookItemCode
        // writes its own nested Bundle inside this one.
        bundle.putParcelable("code", mCode);
        bundle.putString("id", mId);
        bundle.putString("managedNo", mManagedNo);
        bundle.putString("imageUrl", mImageUrl);
        bundle.putString("name", mName);
        bundle.putString("key", mKey);
        bundle.putString("includedDelivery", mIncludedDelivery);
        bundle.putString("includedPostageOrPrice", mIncludedPostageOrPrice);
        bundle.putString("includedTax", mIncludedTax);
        bundle.putInt("point", mPoint);
        // Point, price and units travel as separate ints, and nothing in this class combines them,
        // for example price times units.
        bundle.putInt("price", mPrice);
        bundle.putInt("units", mUnits);
        parcel.writeBundle(bundle);
    }
}
