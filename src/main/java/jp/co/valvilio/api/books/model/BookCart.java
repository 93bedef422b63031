/*
 * Holds one shop's cart: its key, shop id and name, the line items, the number of distinct items
 * and the total units, and passes it through a Parcel inside one Bundle. The items list is set
 * only through setItems, which copies it. mItemCount and mTotalItemCount are stored as given and
 * are not recomputed from mItems, so nothing here keeps them equal to the list size.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * カート
 *
 * Cart
 */
public class BookCart implements Parcelable {

    /**
     * カートキー
     *
     * Cart key
     */
    @SerializedName("cartKey")
    private String mCartKey;

    /**
     * ショップID
     *
     * Shop ID
     */
    @SerializedName("shopId")
    private String mShopId;

    /**
     * ショップ名
     *
     * Shop Name
     */
    @SerializedName("shopName")
    private String mShopName;

    /**
     * void setItems(List&lt;{@link BookItem}&gt; items)
     */
    private ArrayList<BookItem> mItems;

    /**
     * カート内の商品品目数
     *
     * Items Count
     */
    @SerializedName("itemCount")
    private int mItemCount;

    /**
     * カート内の合計の商品数量
     *
     * Total Items Count
     */
    @SerializedName("unitsCount")
    private int mTotalItemCount;

    /**
     * Starts with empty strings, an empty item list and zero counts, so a default cart has no null
     * field.
     */
    public BookCart() {
        mCartKey = "";
        mShopId = "";
        mShopName = "";
        mItems = new ArrayList<BookItem>();
        mItemCount = 0;
        mTotalItemCount = 0;
    }

    public BookCart(Parcel in) {
        // The class loader lets the Bundle create each BookItem of the items list when it is
        // unpacked.
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.mCartKey = bundle.getString("cartKey");
        this.mShopId = bundle.getString("shopId");
        this.mShopName = bundle.getString("shopName");
        this.mItems = bundle.getParcelableArrayList("items");
        this.mItemCount = bundle.getInt("itemCount");
        // The Bundle key is totalItemCount, not the JSON name unitsCount. writeToParcel uses the
        // same key, so the two lines must change together.
        this.mTotalItemCount = bundle.getInt("totalItemCount");
    }

    /**
     * Copies into a new ArrayList so that later changes to the caller's list do not reach the
     * cart; a null argument throws NullPointerException.
     */
    public void setItems(List<BookItem> items) {

        mItems = new ArrayList<BookItem>(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        final Bundle bundle = new Bundle();
        bundle.putString("cartKey", this.mCartKey);
        bundle.putString("shopId", this.mShopId);
        bundle.putString("shopName", this.mShopName);
        // Each BookItem is written by its own Parcelable code; a null mItems is stored as null and
        // reads back as null.
        bundle.putParcelableArrayList("items", mItems);
        bundle.putInt("itemCount", this.mItemCount);
        bundle.putInt("totalItemCount", this.mTotalItemCount);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<BookCart> CREATOR = new Parcelable.Creator<BookCart>() {

        @Override
        public BookCart createFromParcel(Parcel in) {
            return new BookCart(in);
        }

        @Override
        public BookCart[] newArray(int size) {
            return new BookCart[size];
        }
    };
}
