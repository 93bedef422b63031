/*
 * Groups three lists of entries that Gson fills from the upper-case JSON keys PLACEHOLDER_PAGE,
 * SHOPPER_RESTRICTION and SEARCH_DISPLAY_SETTING. The lists travel between Android components in
 * one Bundle under those same keys. The Parcel constructor and writeToParcel handle the lists in
 * the same order, and each element type does its own parcelling.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GMComponent implements Parcelable {

    private static final String KEY_PLACEHOLDER_PAGE = "PLACEHOLDER_PAGE";
    private static final String KEY_SHOPPER_RESTRICTION = "SHOPPER_RESTRICTION";
    private static final String KEY_SEARCH_DISPLAY_SETTING = "SEARCH_DISPLAY_SETTING";

    /**
     * Parcelable Creator Object
     */
    public static final Creator<GMComponent> CREATOR = new Creator() {

        /* (non-Javadoc)
         * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel) */
        public GMComponent createFromParcel(Parcel parcel) {
            return new GMComponent(parcel);
        }

        /* (non-Javadoc)
         * @see android.os.Parcelable.Creator#newArray(int) */
        public GMComponent[] newArray(int size) {
            return new GMComponent[size];
        }
    };

    // List of rule components
    @SerializedName(KEY_PLACEHOLDER_PAGE)
    private ArrayList<GMRuleComponentDefinition> placeholderPage;

    /**
     * As with the other two lists, the element type must implement Parcelable, because
     * putParcelableArrayList accepts only such lists.
     */
    @SerializedName(KEY_SHOPPER_RESTRICTION)
    private ArrayList<GMShopperRestriction> shopperRestriction;

    @SerializedName(KEY_SEARCH_DISPLAY_SETTING)
    private ArrayList<GMSearchDisplaySetting> searchDisplaySettingList;

    /**
     * Constructor
     */
    public GMComponent(Parcel parcel) {
        // Passing this class's loader lets the Bundle create the three element classes; a key that
        // was never written reads back as null. This is the only constructor, so Gson creates
        // instances without running it and sets the fields directly.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        this.placeholderPage = bundle.getParcelableArrayList(KEY_PLACEHOLDER_PAGE);
        this.shopperRestriction = bundle.getParcelableArrayList(KEY_SHOPPER_RESTRICTION);
        this.searchDisplaySettingList= bundle.getParcelableArrayList(KEY_SEARCH_DISPLAY_SETTING);
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents() */
    @Override
    public int describeContents() {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int) */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Null lists are stored as null entries, so they read back as null rather than as empty
        // lists.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_PLACEHOLDER_PAGE, this.placeholderPage);
        bundle.putParcelableArrayList(KEY_SHOPPER_RESTRICTION, this.shopperRestriction);
        bundle.putParcelableArrayList(KEY_SEARCH_DISPLAY_SETTING, this.searchDisplaySettingList);
        parcel.writeBundle(bundle);
    }
}
