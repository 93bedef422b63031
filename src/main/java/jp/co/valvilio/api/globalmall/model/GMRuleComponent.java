/*
 * Describes one component of a rule: an id, an optional Type, an optional Page and a nested
 * GMRuleComponentDefinition. GMRule holds these in its components list and parcels them through
 * this CREATOR. Gson maps JSON strings to enum constants through @SerializedName, while parcelling
 * stores each enum as its name() and restores it with valueOf. Both enums are written only when
 * non-null and read only when their String is non-empty, so either one can be absent without
 * breaking the round trip.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class GMRuleComponent implements Parcelable {

    // -------------------------------------------------------- //
    // Keys for serialization / deserialization
    // -------------------------------------------------------- //
    private static final String KEY_COMPONENT_ID = "id";

    private static final String KEY_TYPE = "type";

    private static final String KEY_PAGE = "page";

    private static final String KEY_DEFINITION = "definition";

    // -------------------------------------------------------- //
    // Holder fields
    // -------------------------------------------------------- //

    @SerializedName(KEY_COMPONENT_ID)
    private String componentId;

    /**
     * Can be null when the JSON omits the key, or when it carries a string Gson's enum adapter
     * does not match to any constant.
     */
    @SerializedName(KEY_TYPE)
    private Type type;

    @SerializedName(KEY_PAGE)
    private Page page;

    @SerializedName(KEY_DEFINITION)
    private GMRuleComponentDefinition definition;

    /**
     * The constant names equal their JSON strings. The parcel path depends on this, since it
     * stores name() and parses the value back with valueOf.
     */
    public enum Type {
        @SerializedName("PLACEHOLDER_PAGE") PLACEHOLDER_PAGE,
        @SerializedName("SEARCH_DISPLAY_SETTING") SEARCH_DISPLAY_SETTING,
        @SerializedName("SEARCH_ENGINE_RESTRICTION") SEARCH_ENGINE_RESTRICTION,
        @SerializedName("SHOPPER_RESTRICTION") SHOPPER_RESTRICTION;
    }

    /**
     * Same naming rule as Type: each constant name must match its JSON string.
     */
    public enum Page {
        @SerializedName("CHECKOUT") CHECKOUT,
        @SerializedName("RAKUTEN_SEARCH") RAKUTEN_SEARCH,
        @SerializedName("SHOP_SEARCH") SHOP_SEARCH,
        @SerializedName("SHOP_CATEGORY") SHOP_CATEGORY,
        @SerializedName("PRODUCT") PRODUCT;
    }

    // -------------------------------------------------------- //
    // Parcelable
    // -------------------------------------------------------- //

    public GMRuleComponent(Parcel in) {
        // The loader is needed to instantiate the nested GMRuleComponentDefinition.
        Bundle bundle = in.readBundle(GMRuleComponent.class.getClassLoader());
        componentId = bundle.getString(KEY_COMPONENT_ID);
        // For example, a stored "PLACEHOLDER_PAGE" becomes Type.PLACEHOLDER_PAGE. A missing key or
        // "" leaves type null instead of making valueOf throw.
        if (!TextUtils.isEmpty(bundle.getString(KEY_TYPE))) {
            type = Type.valueOf(bundle.getString(KEY_TYPE));
        }
        // The same guard as for type, applied to page; for example, a stored "PRODUCT" becomes
        // Page.PRODUCT.
        if (!TextUtils.isEmpty(bundle.getString(KEY_PAGE))) {
            page = Page.valueOf(bundle.getString(KEY_PAGE));
        }
        // Rebuilt through GMRuleComponentDefinition.CREATOR, or null when no definition was
        // written.
        definition = bundle.getParcelable(KEY_DEFINITION);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMPONENT_ID, componentId);
        // The key is omitted for null so the constructor's isEmpty check leaves type null.
        if (type != null) {
            bundle.putString(KEY_TYPE, type.name());
        }
        // The key is omitted for null so that page likewise reads back as null.
        if (page != null) {
            bundle.putString(KEY_PAGE, page.name());
        }
        bundle.putParcelable(KEY_DEFINITION, definition);
        dest.writeBundle(bundle);
    }

    /**
     * Static field that Android uses to recreate GMRuleComponent objects, including when GMRule
     * unparcels its list.
     */
    public static final Parcelable.Creator<GMRuleComponent> CREATOR = new Parcelable.Creator<GMRuleComponent>() {
        public GMRuleComponent createFromParcel(Parcel in) {
            return new GMRuleComponent(in);
        }

        public GMRuleComponent[] newArray(int size) {
            return new GMRuleComponent[size];
        }
    };

}
