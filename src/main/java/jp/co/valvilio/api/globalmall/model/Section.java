/*
 * Holds one home-screen section: a type code, a title and an array of GMHomeScreenSectionItem,
 * read from JSON by Gson and parcelled through a single Bundle. The Parcel constructor, reached
 * through CREATOR, reads back by key what writeToParcel stored. Type offers isValidSectionType for
 * testing a type value.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class Section implements Parcelable {

    private static final String TYPE = "type";
    private static final String ITEMS = "items";
    private static final String TITLE = "title";
    @SerializedName(value = TYPE)
    Type type;
    @SerializedName(value = ITEMS)
    GMHomeScreenSectionItem[] items;
    @SerializedName(value = TITLE)
    String title;

    public Section(final Parcel in) {

        super();
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        // writeToParcel stored type with putSerializable, so it comes back as a Serializable and
        // is cast to Type.
        type = (Type) bundle.getSerializable(TYPE);
        // getParcelableArray returns a Parcelable[], which cannot be cast to
        // GMHomeScreenSectionItem[]. ModelUtils.copyParcelableArray is therefore given the element
        // class to build the typed array.
        items = ModelUtils.copyParcelableArray(GMHomeScreenSectionItem.class, bundle.getParcelableArray(ITEMS));
        title = bundle.getString(TITLE);
    }

    public static final Creator<Section> CREATOR = new Creator<Section>() {

        @Override
        public Section createFromParcel(final Parcel in) {

            return new Section(in);
        }

        @Override
        public Section[] newArray(final int size) {

            return new Section[size];
        }
    };

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        final Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE, type);
        // Entries are found by key, not position, so writing TITLE before ITEMS here while the
        // constructor reads items first does no harm.
        bundle.putString(TITLE, title);
        bundle.putParcelableArray(ITEMS, items);
        dest.writeBundle(bundle);
    }

    /**
     * Gson maps the JSON codes "1" to "6" onto these constants; a code outside that set leaves
     * type null.
     */
    public enum Type {

        @SerializedName(value = "1")
        PROMO_BANNERS,

        @SerializedName(value = "2")
        FEATURED_SHOPS,

        @SerializedName(value = "3")
        PROMOTED_CATEGORIES,

        @SerializedName(value = "4")
        BEST_SELLERS,

        @SerializedName(value = "5")
        TRENDING_KEYWORDS,

        @SerializedName(value = "6")
        MOBILE_TRENDING_KEYWORDS;

        /**
         * Returns false for null. Any non-null Type is one of values(), so the loop always finds
         * it and returns true; for example, BEST_SELLERS gives true.
         */
        public static boolean isValidSectionType(Type sectionType) {

            boolean isValid = false;
            if (null != sectionType) {
                Type[] sectionTypes = values();
                int size = sectionTypes.length;
                for (int i = 0; i < size; i++) {
                    Type type = sectionTypes[i];
                    if (type == sectionType) {
                        isValid = true;
                        break;
                    }
                }
            }

            return isValid;
        }
    }
}
