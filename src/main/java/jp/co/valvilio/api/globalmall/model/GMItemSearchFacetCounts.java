/*
 * Wraps the nested facet_fields object of a search response so Gson can fill it and Android
 * Parcels can carry it. The nested GMItemSearchFacetFields is stored as a Parcelable inside a
 * one-entry Bundle. equals and hashCode compare the Gson JSON of the whole tree.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Class representation of a "facet_counts" object for item/search API.
 */
public class GMItemSearchFacetCounts implements Parcelable {
    /**
     * Bundle keys
     */
    private static final String KEY_FACET_FIELDS = "facet_fields";

    @SerializedName(KEY_FACET_FIELDS) private GMItemSearchFacetFields facetFields;

    /**
     * For Parcelable implementation.
     */
    public static final Parcelable.Creator<GMItemSearchFacetCounts> CREATOR
            = new Parcelable.Creator<GMItemSearchFacetCounts>() {
        public GMItemSearchFacetCounts createFromParcel(Parcel in) {
            return new GMItemSearchFacetCounts(in);
        }

        public GMItemSearchFacetCounts[] newArray(int size) {
            return new GMItemSearchFacetCounts[size];
        }
    };

    /**
     * Constructor for Parcelable creator.
     * @param in {@link android.os.Parcel}
     */
    public GMItemSearchFacetCounts(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // The class loader given to readBundle lets the Bundle rebuild the GMItemSearchFacetFields
        // through its CREATOR. A missing or null entry leaves facetFields null.
        this.facetFields = bundle.getParcelable(KEY_FACET_FIELDS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof GMItemSearchFacetCounts) {
            GMItemSearchFacetCounts target = (GMItemSearchFacetCounts) obj;
            Gson gson = new Gson();
            String objectJson = gson.toJson(this).toString();
            // The target is serialized as its declared class. Gson leaves out a null facetFields,
            // so two instances that both lack it give the same string and compare equal.
            String targetJson = gson.toJson(target, GMItemSearchFacetCounts.class).toString();
            return objectJson.equals(targetJson);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Derived from the same Gson JSON that equals compares, so value-equal objects share a hash.
        return new Gson().toJson(this, GMItemSearchFacetCounts.class).hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // The nested object writes its own lists through its writeToParcel when the Bundle is
        // written to dest.
        bundle.putParcelable(KEY_FACET_FIELDS, this.facetFields);
        dest.writeBundle(bundle);
    }
}
