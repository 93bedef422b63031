/*
 * Describes one entry of a home screen section, with name, image, link, price strings, rating,
 * sale flag and shop name, and may hold child entries of the same type, forming a tree. Gson fills
 * the fields from JSON by their keys, and the Parcelable code writes each node as a Bundle that
 * nests a Bundle for every child. No equals or hashCode is defined, so instances compare by
 * identity.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMHomeScreenSectionItem implements Parcelable {
    private static final String NAME = "name";
    private static final String IMAGE_URL = "image";
    private static final String LINK = "link";
    private static final String CHILDREN = "children";
    private static final String PRICE = "price";
    private static final String LIST_PRICE = "listPrice";
    private static final String RATING = "rating";
    private static final String MIN_PRICE = "minPrice";
    private static final String MAX_PRICE = "maxPrice";
    private static final String MIN_LIST_PRICE = "minListPrice";
    private static final String MAX_LIST_PRICE = "maxListPrice";
    private static final String IS_ON_SALE = "isOnSale";
    private static final String SHOP_NAME = "shopName";

    @SerializedName(NAME)
    private String name;

    @SerializedName(IMAGE_URL)
    private String imageUrl;

    @SerializedName(LINK)
    private String link;

    /**
     * Children are entries of this same type, so both Gson and the Parcelable code recurse through
     * this array, one level per nesting.
     */
    @SerializedName(CHILDREN)
    private GMHomeScreenSectionItem[] children;

    /**
     * Prices and rating are kept as the strings received; nothing here parses or formats them.
     */
    @SerializedName(PRICE)
    private String price;

    @SerializedName(LIST_PRICE)
    private String listPrice;

    @SerializedName(RATING)
    private String rating;

    @SerializedName(MIN_PRICE)
    private String minPrice;

    @SerializedName(MAX_PRICE)
    private String maxPrice;

    @SerializedName(MIN_LIST_PRICE)
    private String minListPrice;

    @SerializedName(MAX_LIST_PRICE)
    private String maxListPrice;

    @SerializedName(IS_ON_SALE)
    private boolean isOnSale;

    @SerializedName(SHOP_NAME)
    private String shopName;

    public static final Creator<GMHomeScreenSectionItem> CREATOR = new Creator<GMHomeScreenSectionItem>() {
        @Override
        public GMHomeScreenSectionItem createFromParcel(final Parcel in) {
            return new GMHomeScreenSectionItem(in);
        }

        @Override
        public GMHomeScreenSectionItem[] newArray(final int size) {
            return new GMHomeScreenSectionItem[size];
        }
    };

    public GMHomeScreenSectionItem() {

    }

    public GMHomeScreenSectionItem(final Parcel in) {
        // The class loader lets the Bundle rebuild the nested child items held under CHILDREN.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        name = bundle.getString(NAME);
        imageUrl = bundle.getString(IMAGE_URL);
        link = bundle.getString(LINK);
        // getParcelableArray returns a Parcelable[], which cannot be cast to
        // GMHomeScreenSectionItem[], so copyParcelableArray is given the element class and returns
        // an array of the item type.
        children = ModelUtils.copyParcelableArray(GMHomeScreenSectionItem.class, bundle.getParcelableArray(CHILDREN));
        price = bundle.getString(PRICE);
        listPrice = bundle.getString(LIST_PRICE);
        rating = bundle.getString(RATING);
        minPrice = bundle.getString(MIN_PRICE);
        maxPrice = bundle.getString(MAX_PRICE);
        minListPrice = bundle.getString(MIN_LIST_PRICE);
        maxListPrice = bundle.getString(MAX_LIST_PRICE);
        // A missing sale flag reads as false; missing strings read as null.
        isOnSale = bundle.getBoolean(IS_ON_SALE);
        shopName = bundle.getString(SHOP_NAME);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(NAME, name);
        bundle.putString(IMAGE_URL, imageUrl);
        bundle.putString(LINK, link);
        // Each child is written through this same method into its own Bundle, so a tree three
        // levels deep gives Bundles nested three levels deep.
        bundle.putParcelableArray(CHILDREN, children);
        bundle.putString(PRICE, price);
        bundle.putString(LIST_PRICE, listPrice);
        bundle.putString(RATING, rating);
        bundle.putString(MIN_PRICE, minPrice);
        bundle.putString(MAX_PRICE, maxPrice);
        bundle.putString(MIN_LIST_PRICE, minListPrice);
        bundle.putString(MAX_LIST_PRICE, maxListPrice);
        bundle.putBoolean(IS_ON_SALE, isOnSale);
        bundle.putString(SHOP_NAME, shopName);

        dest.writeBundle(bundle);
    }
}
