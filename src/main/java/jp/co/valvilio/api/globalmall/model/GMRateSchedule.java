/*
 * Models a shipping rate schedule of a rate type, a shipping type, a unit, an array of
 * destinations and a list of fee tables, which Gson fills from JSON. Parceling puts the nested
 * objects in one Bundle as Parcelables and the fee list as a Serializable. Unlike the Gson-based
 * models, equals walks the fields by hand: it compares the scalars and each destination by index,
 * then each fee map key by key and value by value.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * GMRateSchedule
 *
 * Definition of Shipping Schedule table.
 **/
public class GMRateSchedule  implements Parcelable  {

    private static final String KEY_RATE_TYPE = "rateType";
    private static final String KEY_MULTI_PRODUCT_SHIPPING_TYPE = "multiProductShippingType";
    private static final String KEY_UNIT = "unit";
    private static final String KEY_DESTINATIONS = "destinations";
    private static final String KEY_FEES = "fees";

    /**
     * Each key is both the JSON name and the Bundle key.
     */
    @SerializedName(KEY_RATE_TYPE)
    private String rateType;
    @SerializedName(KEY_MULTI_PRODUCT_SHIPPING_TYPE)
    private GMShopShippingType multiProductShippingType;
    @SerializedName(KEY_UNIT)
    private GMUnit unit;
    @SerializedName(KEY_DESTINATIONS)
    private GMDestination[] destinations;
    /**
     * Each list entry maps a string key to an array of strings, and equals compares entries by
     * position in the list.
     */
    @SerializedName(KEY_FEES)
    private ArrayList<HashMap<String, String[]>> fees;

    public GMRateSchedule() {}

    public GMRateSchedule(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        rateType = bundle.getString(KEY_RATE_TYPE);
        multiProductShippingType = bundle.getParcelable(KEY_MULTI_PRODUCT_SHIPPING_TYPE);
        unit = bundle.getParcelable(KEY_UNIT);
        // The Bundle returns a plain Parcelable[]; ModelUtils.copyParcelableArray is given
        // GMDestination.class so the result fits the typed GMDestination[] field.
        destinations = ModelUtils.copyParcelableArray(GMDestination.class,
                bundle.getParcelableArray(KEY_DESTINATIONS));
        // ArrayList, HashMap and String arrays are all Serializable, so the whole fee list comes
        // back in one getSerializable call. The raw cast leaves the element types unchecked.
        fees = (ArrayList) bundle.getSerializable(KEY_FEES);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof GMRateSchedule)) {
            return false;
        }
        GMRateSchedule schedule = (GMRateSchedule) o;

        // Checks lengths before any element loop, so the index-based comparisons below never run
        // past the shorter side.
        if ((destinations.length != schedule.destinations.length)
                || (fees.size() != schedule.fees.size())) {
            return false;
        }

        // Uses the non-short-circuit &, so every later comparison still runs after a mismatch; the
        // result is false as soon as any single check fails.
        boolean isEqual = true;
        isEqual = isEqual & ModelUtils.equalsNullSafe(rateType, schedule.rateType);
        isEqual = isEqual & ModelUtils.equalsNullSafe(multiProductShippingType,
                schedule.multiProductShippingType);
        isEqual = isEqual & ModelUtils.equalsNullSafe(unit, schedule.unit);
        // Destinations are matched index by index, so the same destinations in a different order
        // make the schedules unequal.
        for (int i = 0; i < destinations.length; i++) {
            isEqual = isEqual
                    & ModelUtils.equalsNullSafe(destinations[i], schedule.destinations[i]);
        }

        Iterator<String> iterator;
        for (int i = 0; i < fees.size(); i++) {
            iterator = fees.get(i).keySet().iterator();
            // Equal key-set sizes plus the containsKey check on every key of this side together
            // prove both maps have the same keys.
            if (fees.get(i).keySet().size() != schedule.fees.get(i).keySet().size()) {
                return false;
            }
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!schedule.fees.get(i).containsKey(key)) {
                    return false;
                }
                // Example: fees [{JP: [500, 800]}] against [{JP: [500, 900]}] passes the size, key
                // and length checks; element 1 then differs, so isEqual becomes false.
                if (fees.get(i).get(key).length != schedule.fees.get(i).get(key).length) {
                    return false;
                }
                for (int j = 0; j < fees.get(i).get(key).length; j++) {
                    isEqual = isEqual
                            & ModelUtils.equalsNullSafe(fees.get(i).get(key)[j],
                                                       schedule.fees.get(i).get(key)[j]);

                }
            }
        }

        return isEqual;
    }

    /**
     * Leaves out fees, whose String[] values hash by identity while equals compares their
     * elements.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {
                rateType, multiProductShippingType, unit, Arrays.hashCode(destinations)
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RATE_TYPE, rateType);
        bundle.putParcelable(KEY_MULTI_PRODUCT_SHIPPING_TYPE,
                multiProductShippingType);
        bundle.putParcelable(KEY_UNIT, unit);
        // Stores destinations as a Parcelable array, which the Parcel constructor reads back
        // through copyParcelableArray.
        bundle.putParcelableArray(KEY_DESTINATIONS, destinations);
        // The fee list travels as one Serializable value, not as Parcelables, because its maps and
        // string arrays are not Parcelable.
        bundle.putSerializable(KEY_FEES, fees);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMRateSchedule> CREATOR =
            new Parcelable.Creator<GMRateSchedule>() {
        @Override
        public GMRateSchedule createFromParcel(Parcel source) {
            return new GMRateSchedule(source);
        }

        @Override
        public GMRateSchedule[] newArray(int size) {
            return new GMRateSchedule[size];
        }
    };
}
