/*
 * Groups a component with lists of labels and rules, read by Gson from the "components", "labels"
 * and "rules" properties. All three are Parcelable values stored inside one Bundle, so
 * GMComponent, GMLabel and GMRule each supply their own parcel support.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GMRestriction implements Parcelable {
    private static final String KEY_COMPONENTS = "components";
    private static final String KEY_LABELS = "labels";
    private static final String KEY_LABEL_GROUPS = "labelGroups";
    private static final String KEY_RULES = "rules";

    @SerializedName(value=KEY_COMPONENTS)
    private GMComponent component;
    @SerializedName(value=KEY_LABELS)
    private ArrayList<GMLabel> labels;
    @SerializedName(value=KEY_RULES)
    private ArrayList<GMRule> rules;

    /**
     * Internal constructor. Should not be used manually.
     * 
     * @param in Parcelable from which to read the object.
     */
    public GMRestriction(Parcel in) {
        // The class loader from GMRestriction lets the Bundle recreate the nested component, label
        // and rule objects; any key absent from the Bundle leaves its field null.
        Bundle b = in.readBundle(GMRestriction.class.getClassLoader());
        component = b.getParcelable(KEY_COMPONENTS);
        labels = b.getParcelableArrayList(KEY_LABELS);
        rules = b.getParcelableArrayList(KEY_RULES);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        // These keys match the ones read in the Parcel constructor; a null field is stored as null
        // and comes back null.
        bundle.putParcelable(KEY_COMPONENTS, component);
        bundle.putParcelableArrayList(KEY_LABELS, labels);
        bundle.putParcelableArrayList(KEY_RULES, rules);
        out.writeBundle(bundle);
    }
    
    /**
     * Factory for generating Parcelables
     */
    public static final Creator<GMRestriction> CREATOR = new Creator<GMRestriction>() {

        public GMRestriction parseParcel(Parcel in) {
            return new GMRestriction(in);
        }

        public GMRestriction[] createArray(int size) {
            return new GMRestriction[size];
        }

        @Override
        public GMRestriction createFromParcel(Parcel in) {
            // Delegates to parseParcel, which calls the Parcel constructor.
            return parseParcel(in);
        }

        @Override
        public GMRestriction[] newArray(int size) {
            return createArray(size);
        }

    };
}
