package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data Object to represent a Shop Category.
 */
public class GMShopCategory implements Parcelable {
    private static final String KEY_SHOP_CATEGORY_ID = "shopCategoryId";
    private static final String KEY_SHOP_CATEGORY_KEY = "shopCategoryKey";
    private static final String KEY_DISPLAY_NAME = "displayName";
    private static final String KEY_PRIORITY = "priority";
    /**
     * Children are GMShopCategory instances themselves, giving a category tree of any depth.
     */
    private static final String KEY_CHILDREN = "children";
    /**
     * The category ID to refer to this category.
     */
    @SerializedName(KEY_SHOP_CATEGORY_ID)
    private String shopCategoryId;
    /**
     * The category key of the shop category.
     */
    @SerializedName(KEY_SHOP_CATEGORY_KEY)
    private String shopCategoryKey;
    /**
     * The display names of the category.
     */
    @SerializedName(KEY_DISPLAY_NAME)
    private HashMap<String, String> displayName;
    /**
     * The priority value of the category.
     */
    @SerializedName(KEY_PRIORITY)
    private int priority;
    /**
     * The children of this category.
     */
    @SerializedName(KEY_CHILDREN)
    private List<GMShopCategory> children;

    public GMShopCategory() {
    }

    /**
     * Reads the Bundle written by writeToParcel. A missing priority reads as 0, and missing IDs
     * read as null.
     */
    public GMShopCategory(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());
        this.shopCategoryId = data.getString(KEY_SHOP_CATEGORY_ID);
        this.shopCategoryKey = data.getString(KEY_SHOP_CATEGORY_KEY);
        this.displayName = (HashMap<String, String>) data.getSerializable(KEY_DISPLAY_NAME);
        this.priority = data.getInt(KEY_PRIORITY);
        // After unparcelling, displayName is never null: a missing or null map becomes an empty
        // one. The no-arg constructor leaves it null.
        if (this.displayName == null) {
            this.displayName = new HashMap<>();
        }
        // Unlike displayName, children may still be null here.
        this.children = data.getParcelableArrayList(KEY_CHILDREN);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if (o == this) {
                return true;
            } else if (o instanceof GMShopCategory) {
                GMShopCategory that = (GMShopCategory) o;
                Gson gson = new Gson();
                String thisJson = gson.toJsonTree(this).toString();
                String thatJson = gson.toJsonTree(that, GMShopCategory.class).toString();
                return thisJson.equals(thatJson);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    /**
     * Serializes this object into a {@link Parcel}
     * @param out the {@link Parcel} object where this object should be written
     * @param flags Additional flags about how the object should be written.
    It may be 0 or {@link Parcelable#PARCELABLE_WRITE_RETURN_VALUE}. But this parameter is not used.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle data = new Bundle();
        data.putString(KEY_SHOP_CATEGORY_ID, this.shopCategoryId);
        data.putString(KEY_SHOP_CATEGORY_KEY, this.shopCategoryKey);
        data.putSerializable(KEY_DISPLAY_NAME, this.displayName);
        data.putInt(KEY_PRIORITY, this.priority);
        // The raw cast requires children to be an ArrayList or null at runtime. Any other List
        // implementation throws ClassCastException here.
        data.putParcelableArrayList(KEY_CHILDREN, (ArrayList) this.children);
        out.writeBundle(data);
    }

    public static final Creator<GMShopCategory> CREATOR = new Creator<GMShopCategory>() {
        @Override
        public GMShopCategory createFromParcel(Parcel in) {
            return new GMShopCategory(in);
        }

        @Override
        public GMShopCategory[] newArray(int size) {
            return new GMShopCategory[size];
        }
    };
}
