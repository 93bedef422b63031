/*
 * Models one rule: an id, an enabled flag, a MultiLang description, a Frequency, an optional Type,
 * a list of GMRuleComponent and a list of label id Strings. Gson maps the camel-case JSON keys,
 * and maps enum constants by their @SerializedName strings. For parcelling, each enum travels as
 * its name() String and is turned back with valueOf, while description and components go in as
 * nested parcelables. Type is written only when it is set and read only when a non-empty String is
 * found, so a null type survives the round trip as null.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GMRule implements Parcelable {

    // -------------------------------------------------------- //
    // Keys for serialization / deserialization
    // -------------------------------------------------------- //
    private static final String KEY_RULE_ID = "ruleId";

    private static final String KEY_IS_ENABLED = "isEnabled";

    private static final String KEY_DESCRIPTION = "description";

    private static final String KEY_FREQUENCY = "frequency";

    private static final String KEY_TYPE = "type";

    private static final String KEY_COMPONENT = "components";

    private static final String KEY_LABEL_IDS = "labelIds";

    // -------------------------------------------------------- //
    // Holder fields
    // -------------------------------------------------------- //

    @SerializedName(KEY_RULE_ID)
    private String ruleId;

    /**
     * A primitive field, so a key absent from the JSON leaves it false. Bundle.getBoolean also
     * returns false when the key is missing.
     */
    @SerializedName(KEY_IS_ENABLED)
    private boolean isEnabled;

    /**
     * MultiLang must itself be Parcelable, because writeToParcel passes it to putParcelable.
     */
    @SerializedName(KEY_DESCRIPTION)
    private MultiLang description;

    @SerializedName(KEY_FREQUENCY)
    private Frequency frequency;

    @SerializedName(KEY_TYPE)
    private Type type;

    @SerializedName(KEY_COMPONENT)
    private ArrayList<GMRuleComponent> components;

    @SerializedName(KEY_LABEL_IDS)
    private ArrayList<String> labelIds;

    public enum Frequency {
        @SerializedName("ONCE_PER_SESSION") ONCE_PER_SESSION,
        @SerializedName("DEFAULT") DEFAULT
    }

    /**
     * Same rule as Frequency: each constant name equals its JSON string, which the parcel round
     * trip relies on.
     */
    public enum Type {
        @SerializedName("ADULT_PRODUCTS_PLACEHOLDER_PAGE") ADULT_PRODUCTS_PLACEHOLDER_PAGE,
        @SerializedName("ADULT_PRODUCTS_VALIDATION") ADULT_PRODUCTS_VALIDATION,
        @SerializedName("ADULT_PRODUCTS_SEARCH") ADULT_PRODUCTS_SEARCH
    }

    // -------------------------------------------------------- //
    // Parcelable
    // -------------------------------------------------------- //

    public GMRule(Parcel in) {
        // Uses this class's loader so the nested MultiLang and GMRuleComponent parcelables can be
        // instantiated.
        Bundle bundle = in.readBundle(GMRule.class.getClassLoader());
        ruleId = bundle.getString(KEY_RULE_ID);
        isEnabled = bundle.getBoolean(KEY_IS_ENABLED);
        description = bundle.getParcelable(KEY_DESCRIPTION);
        // valueOf needs the exact constant name; for example, a stored "DEFAULT" restores
        // Frequency.DEFAULT.
        frequency = Frequency.valueOf(bundle.getString(KEY_FREQUENCY));
        // TextUtils.isEmpty treats both a missing key (null) and "" as absent, leaving type null.
        // Without this check, valueOf would throw on either value.
        if (!TextUtils.isEmpty(bundle.getString(KEY_TYPE))) {
            type = Type.valueOf(bundle.getString(KEY_TYPE));
        }
        // Each component is rebuilt through GMRuleComponent.CREATOR.
        components = bundle.getParcelableArrayList(KEY_COMPONENT);
        // A list of Strings needs no class loader and round-trips directly.
        labelIds = bundle.getStringArrayList(KEY_LABEL_IDS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RULE_ID, ruleId);
        bundle.putBoolean(KEY_IS_ENABLED, isEnabled);
        bundle.putParcelable(KEY_DESCRIPTION, description);
        bundle.putString(KEY_FREQUENCY, frequency.name());
        // The key is left out when type is null. This pairs with the isEmpty check in the
        // constructor.
        if (type != null) {
            bundle.putString(KEY_TYPE, type.name());
        }
        bundle.putParcelableArrayList(KEY_COMPONENT, components);
        bundle.putStringArrayList(KEY_LABEL_IDS, labelIds);
        dest.writeBundle(bundle);
    }

    /**
     * Static field that Android looks up to recreate GMRule objects from a Parcel.
     */
    public static final Parcelable.Creator<GMRule> CREATOR = new Parcelable.Creator<GMRule>() {
        public GMRule createFromParcel(Parcel in) {
            return new GMRule(in);
        }

        public GMRule[] newArray(int size) {
            return new GMRule[size];
        }
    };

}
