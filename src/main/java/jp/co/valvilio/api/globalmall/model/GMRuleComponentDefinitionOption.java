/*
 * Models one option of a definition: an Action enum and a name map from String to String. Gson
 * maps JSON strings onto Action constants through @SerializedName. Parcelling stores action.name()
 * and the map, as a Serializable, in one Bundle, and the constructor reverses both steps.
 * GMRuleComponentDefinition carries an array of these objects.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class GMRuleComponentDefinitionOption implements Parcelable {

    // -------------------------------------------------------- //
    // Keys for serialization / deserialization
    // -------------------------------------------------------- //
    private static final String KEY_ACTION = "action";

    private static final String KEY_NAME = "name";

    // -------------------------------------------------------- //
    // Holder fields
    // -------------------------------------------------------- //

    @SerializedName(KEY_ACTION)
    private Action action;

    @SerializedName(KEY_NAME)
    private Map<String, String> name;

    /**
     * The constant names equal their JSON strings, which the valueOf and name() round trip in the
     * parcel methods relies on.
     */
    public enum Action {
        @SerializedName("REFERAL_PAGE") REFERAL_PAGE,
        @SerializedName("RAKUTEN_TOP") RAKUTEN_TOP
    }

    // -------------------------------------------------------- //
    // Parcelable
    // -------------------------------------------------------- //

    public GMRuleComponentDefinitionOption(Parcel in) {
        // Reads the single Bundle written by writeToParcel.
        Bundle bundle = in.readBundle();
        // valueOf needs the exact constant name; for example, a stored "REFERAL_PAGE" yields
        // Action.REFERAL_PAGE, and any other string throws IllegalArgumentException.
        action = Action.valueOf(bundle.getString(KEY_ACTION));
        // Returns null when the key is missing; otherwise it returns the Map that writeToParcel
        // stored.
        name = (Map<String, String>) bundle.getSerializable(KEY_NAME);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // Stores the constant name that the constructor later feeds back to valueOf.
        bundle.putString(KEY_ACTION, action.name());
        // Requires the map instance to implement Serializable.
        bundle.putSerializable(KEY_NAME, (Serializable) name);
        dest.writeBundle(bundle);
    }

    /**
     * Static field that Android uses to rebuild options, including the elements of
     * GMRuleComponentDefinition's array.
     */
    public static final Parcelable.Creator<GMRuleComponentDefinitionOption> CREATOR = new Parcelable.Creator<GMRuleComponentDefinitionOption>() {
        public GMRuleComponentDefinitionOption createFromParcel(Parcel in) {
            return new GMRuleComponentDefinitionOption(in);
        }

        public GMRuleComponentDefinitionOption[] newArray(int size) {
            return new GMRuleComponentDefinitionOption[size];
        }
    };

}
