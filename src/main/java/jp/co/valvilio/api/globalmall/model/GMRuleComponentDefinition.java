/*
 * Holds a component's contents and title as String-to-String maps, plus an array of
 * GMRuleComponentDefinitionOption. Gson fills the maps and the array from JSON. For parcelling,
 * the maps go into the Bundle as Serializable values and the options go in as a parcelable array.
 * The constructor casts the maps back and copies the options into a typed array, matching the
 * entries writeToParcel wrote.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

public class GMRuleComponentDefinition implements Parcelable {

    // -------------------------------------------------------- //
    // Keys for serialization / deserialization
    // -------------------------------------------------------- //
    private static final String KEY_CONTENTS = "contents";

    private static final String KEY_TITLE = "title";

    private static final String KEY_OPTIONS = "options";

    // -------------------------------------------------------- //
    // Holder fields
    // -------------------------------------------------------- //

    @SerializedName(KEY_CONTENTS)
    private Map<String, String> contents;

    /**
     * Kept as a Map so the cast in the constructor restores it; a missing key leaves it null.
     */
    @SerializedName(KEY_TITLE)
    private Map<String, String> title;

    /**
     * Kept as a typed array, which is why the constructor must copy the values instead of
     * assigning them directly.
     */
    @SerializedName(KEY_OPTIONS)
    private GMRuleComponentDefinitionOption[] options;

    // -------------------------------------------------------- //
    // Parcelable
    // -------------------------------------------------------- //

    public GMRuleComponentDefinition(Parcel in) {
        // The loader lets the Bundle instantiate the nested option parcelables.
        Bundle bundle = in.readBundle(GMRuleComponentDefinition.class.getClassLoader());
        // getSerializable returns null for a missing key, and the cast passes null through.
        // Otherwise the value is whatever Map writeToParcel stored.
        contents = (Map<String, String>) bundle.getSerializable(KEY_CONTENTS);
        title = (Map<String, String>) bundle.getSerializable(KEY_TITLE);
        // An unparcelled array comes back as Parcelable[], so copy it into the typed array
        Parcelable[] parcelables = bundle.getParcelableArray(KEY_OPTIONS);
        // Arrays.copyOf with an explicit array class builds a GMRuleComponentDefinitionOption[] of
        // the same length; for example, three parcelables give a three-element typed array. If an
        // element is not an option, it throws ArrayStoreException.
        options = parcelables != null
                ? Arrays.copyOf(parcelables, parcelables.length, GMRuleComponentDefinitionOption[].class)
                : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // Precondition: the map instance must implement Serializable, otherwise this cast throws
        // ClassCastException.
        bundle.putSerializable(KEY_CONTENTS, (Serializable) contents);
        bundle.putSerializable(KEY_TITLE, (Serializable) title);
        // Each option writes its own Bundle through its writeToParcel; a null array is stored as
        // null.
        bundle.putParcelableArray(KEY_OPTIONS, options);
        dest.writeBundle(bundle);
    }

    /**
     * Static field that Android uses to recreate GMRuleComponentDefinition objects, for example
     * when GMRuleComponent reads its definition.
     */
    public static final Parcelable.Creator<GMRuleComponentDefinition> CREATOR = new Parcelable.Creator<GMRuleComponentDefinition>() {
        public GMRuleComponentDefinition createFromParcel(Parcel in) {
            return new GMRuleComponentDefinition(in);
        }

        public GMRuleComponentDefinition[] newArray(int size) {
            return new GMRuleComponentDefinition[size];
        }
    };

}
