/*
 * Describes a product label (a type, icon, localized name and message, visibility flags, rules and
 * category ids) as parsed by Gson from JSON. The same key constants name both the JSON fields and
 * the Bundle entries. writeToParcel packs every field into one Bundle, and the Parcel constructor
 * reads them back by key. The enum type is flattened to its constant name in the Bundle and
 * rebuilt with valueOf.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GMLabel implements Parcelable{

    /**
     * Each constant is both the Gson JSON field name and the Bundle key for that field.
     */
    private static final String KEY_LABEL_ID = "labelId";
    private static final String KEY_ICON = "icon";
    private static final String KEY_TYPE = "type";
    private static final String KEY_IS_ENABLED  = "isEnabled";
    private static final String KEY_NAME = "name";
    private static final String KEY_MESSAGE  = "message";
    private static final String KEY_IS_VISIBLE_TO_MERCHANT = "isVisibleToMerchant";
    private static final String KEY_IS_VISIBLE_TO_SHOPPER = "isVisibleToShopper";
    private static final String KEY_RULES = "rules";
    private static final String KEY_RAKUTEN_CATEGORY_IDS = "rakutenCategoryIds";

    @SerializedName(KEY_LABEL_ID) private String labelId;
    @SerializedName(KEY_ICON) private String icon;
    @SerializedName(KEY_TYPE) private Type type;
    @SerializedName(KEY_IS_ENABLED) private boolean isEnabled;
    @SerializedName(KEY_NAME) private MultiLang name;
    @SerializedName(KEY_MESSAGE) private MultiLang message;
    @SerializedName(KEY_IS_VISIBLE_TO_MERCHANT) private boolean isVisibleToMerchant;
    @SerializedName(KEY_IS_VISIBLE_TO_SHOPPER) private boolean isVisibleToShopper;
    @SerializedName(KEY_RULES) private ArrayList<GMRule> rules;
    @SerializedName(KEY_RAKUTEN_CATEGORY_IDS) private ArrayList<String> rakutenCategoryIds;

    public static final Parcelable.Creator<GMLabel> CREATOR = new Parcelable.Creator<GMLabel>() {
        public GMLabel createFromParcel(Parcel source) {
            return new GMLabel(source);
        }

        public GMLabel[] newArray(int size) {
            return new GMLabel[size];
        }
    };

    public GMLabel(Parcel in) {
        // The class loader lets the Bundle rebuild the MultiLang and GMRule Parcelables stored in
        // it.
        Bundle bundle = in.readBundle(GMLabel.class.getClassLoader());

        labelId = bundle.getString(KEY_LABEL_ID);
        icon = bundle.getString(KEY_ICON);
        // valueOf takes the Java constant name written by writeToParcel, such as
        // "UK_18_TO_PURCHASE", not the JSON form "18_TO_PURCHASE". A missing entry gives null and
        // makes valueOf throw NullPointerException; an unknown name makes it throw
        // IllegalArgumentException.
        type = GMLabel.Type.valueOf(bundle.getString(KEY_TYPE));
        isEnabled = bundle.getBoolean(KEY_IS_ENABLED);
        name = bundle.getParcelable(KEY_NAME);
        message = bundle.getParcelable(KEY_MESSAGE);
        isVisibleToMerchant = bundle.getBoolean(KEY_IS_VISIBLE_TO_MERCHANT);
        isVisibleToShopper = bundle.getBoolean(KEY_IS_VISIBLE_TO_SHOPPER);
        // putParcelableArrayList and getParcelableArrayList accept only Parcelable elements, so
        // GMRule has to stay Parcelable for this round trip to compile.
        rules = bundle.getParcelableArrayList(KEY_RULES);
        rakutenCategoryIds = bundle.getStringArrayList(KEY_RAKUTEN_CATEGORY_IDS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LABEL_ID, labelId);
        bundle.putString(KEY_ICON, icon);
        // name() needs type to be non-null; otherwise writing throws NullPointerException.
        bundle.putString(KEY_TYPE, type.name());
        bundle.putBoolean(KEY_IS_ENABLED, isEnabled);
        bundle.putParcelable(KEY_NAME, name);
        bundle.putParcelable(KEY_MESSAGE, message);
        bundle.putBoolean(KEY_IS_VISIBLE_TO_MERCHANT, isVisibleToMerchant);
        bundle.putBoolean(KEY_IS_VISIBLE_TO_SHOPPER, isVisibleToShopper);
        bundle.putParcelableArrayList(KEY_RULES, rules);
        bundle.putStringArrayList(KEY_RAKUTEN_CATEGORY_IDS, rakutenCategoryIds);
        dest.writeBundle(bundle);
    }

    public static enum Type {
        @SerializedName("CONTAINS_SOLVENTS")
        UK_CONTAINS_SOLVENTS,
        @SerializedName("ADULT_SUPERVISION_REQUIRED")
        UK_ADULT_SUPERVISION_REQUIRED,
        @SerializedName("NOT_INTENDED_FOR_CHILDREN")
        UK_NOT_INTENDED_FOR_CHILDREN,
        @SerializedName("18_TO_VIEW_AND_PURCHASE")
        UK_18_TO_VIEW_AND_PURCHASE,
        @SerializedName("18_TO_PURCHASE")
        UK_18_TO_PURCHASE,
        @SerializedName("CONTAINS_ALCOHOL")
        UK_CONTAINS_ALCOHOL,
        @SerializedName("12_YEARS_AND_OVER")
        UK_12_YEARS_AND_OVER,
        @SerializedName("15_YEARS_AND_OVER")
        UK_15_YEARS_AND_OVER,
        @SerializedName("18_YEARS_AND_OVER")
        UK_18_YEARS_AND_OVER,
        @SerializedName("PEGI_12_YEARS_AND_OVER")
        UK_PEGI_12_YEARS_AND_OVER,
        @SerializedName("PEGI_16_YEARS_AND_OVER")
        UK_PEGI_16_YEARS_AND_OVER,
        @SerializedName("PEGI_18_YEARS_AND_OVER")
        UK_PEGI_18_YEARS_AND_OVER
    }
}
