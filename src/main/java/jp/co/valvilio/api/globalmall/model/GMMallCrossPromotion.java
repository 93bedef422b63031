/*
 * Holds one cross-promotion entry of a mall config, filled by Gson from the keys below: an app id,
 * a tracking variable string and a map of named GMMallCrossPromotionProperty values. Parceling
 * packs the three fields into one Bundle under those same keys and reads them back by key.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

import jp.co.valvilio.api.globalmall.model.search.GMMallCrossPromotionProperty;

/**
 * This class represents the cross promotion property list of the mall
 */
public class GMMallCrossPromotion implements Parcelable {

    private static final String APP_ID = "appId";
    private static final String PROPERTIES = "properties";
    private static final String SITE_CAT_VARIABLE = "siteCatVariable";
    private static final String DEFAULT_PROPERTY_KEY = "value";

    /**
     * Mall Application ID
     */
    @SerializedName(value = APP_ID)
    private String appId;


    /**
     * Site cat variable string
     */
    @SerializedName(value = SITE_CAT_VARIABLE)
    private String siteCatVariable;

    /**
     * Cross Property map
     */
    @SerializedName(value = PROPERTIES)
    private Map<String, GMMallCrossPromotionProperty> crossPromotionPropertyMap;

    /**
     * Reads the property map back through an unchecked cast. Because the map travels as
     * Serializable, its values must themselves be serializable for the write side to succeed.
     */
    public GMMallCrossPromotion(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        appId = bundle.getString(APP_ID);
        siteCatVariable = bundle.getString(SITE_CAT_VARIABLE);
        crossPromotionPropertyMap = (Map<String, GMMallCrossPromotionProperty>) bundle.getSerializable(PROPERTIES);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        Bundle bundle = new Bundle();

        bundle.putString(APP_ID, appId);
        bundle.putString(SITE_CAT_VARIABLE, siteCatVariable);
        // The cast needs the map's class to implement Serializable; a null map is stored as null
        // and read back as null.
        bundle.putSerializable(PROPERTIES, (Serializable) crossPromotionPropertyMap);

        dest.writeBundle(bundle);
    }

    /**
     * This CREATOR is how GMMallConfig's getParcelableArrayList rebuilds each cross-promotion
     * entry.
     */
    public static final Parcelable.Creator<GMMallCrossPromotion> CREATOR = new Parcelable.Creator<GMMallCrossPromotion>() {
        @Override
        public GMMallCrossPromotion createFromParcel(Parcel source) {
            return new GMMallCrossPromotion(source);
        }

        @Override
        public GMMallCrossPromotion[] newArray(int size) {
            return new GMMallCrossPromotion[size];
        }
    };
}
