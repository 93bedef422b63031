/*
 * Static helpers for model code: lenient int and date parsing that fall back to a caller default
 * and log a warning, null-tolerant equality, a typed copy of a Parcelable array, and a round trip
 * of a list of string lists through a Bundle keyed by list position.
 */
package jp.co.valvilio.api.utils;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * ModelUtils solely for misc operations that are used by models.
 */
public final class ModelUtils {
    private static final String TAG = ModelUtils.class.getSimpleName();

    private ModelUtils() {
        //No instantiation
    }

    /**
     * Null and malformed text both end in the catch, so null or "12a" returns defaultValue while
     * "42" returns 42.
     */
    public static int parseIntOrDefault(final String string, final int defaultValue) {
        int value;
        try {
            value = Integer.parseInt(string);

        } catch (NumberFormatException | NullPointerException e) {
            value = defaultValue;
            Log.w(TAG, String.format("Failed to parse int '%s'", string, e.getMessage()));
        }

        return value;
    }

    /**
     * Each inner list is stored under its index as a string key "0", "1" and so on, the same keys
     * and order fromBundle reads back.
     */
    public static Bundle toBundle(ArrayList<ArrayList<String>> arrayLists) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < arrayLists.size(); i++) {
            bundle.putStringArrayList("" + i, arrayLists.get(i));
        }

        return bundle;
    }

    /**
     * Keys "0", "1", ... are read until the first missing one, so a null inner list or a gap cuts
     * the result short there; an empty bundle gives an empty list.
     */
    public static ArrayList<ArrayList<String>> fromBundle(Bundle bundle) {
        ArrayList<ArrayList<String>> arrayLists = new ArrayList<>();
        ArrayList<String> arrayList;

        for (int i = 0; ; i++) {
            arrayList = bundle.getStringArrayList("" + i);
            if (arrayList == null) {
                break;

            } else {
                arrayLists.add(arrayList);
            }
        }
        return arrayLists;
    }

    /**
     * The English locale keeps month and day names parsing the same on any device, and lenient
     * mode rolls out-of-range fields over, so month 13 becomes month 1 of the next year; null or
     * unparseable text returns defaultValue.
     */
    public static Date parseDate(String format, String dateString, Date defaultValue) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        simpleDateFormat.setLenient(true);

        Date date;
        try {
            date = simpleDateFormat.parse(dateString);

        } catch (ParseException | NullPointerException e) {
            date = defaultValue;
            Log.w(TAG, String.format("Failed to parse date '%s' using format '%s': %s", dateString, format, e.getMessage()));
        }

        return date;
    }

    /**
     * XOR is true when exactly one side is null, giving false; both null gives true; otherwise the
     * first object's equals decides.
     */
    public static boolean equalsNullSafe(Object thisObject, Object that) {
        if (thisObject == null ^ that == null) {
            return false;

        } else if (thisObject == null && that == null) {
            return true;

        } else {
            return thisObject.equals(that);
        }
    }

    /**
     * Array.newInstance builds an array of clazz, so the cast gives a real T[] at run time;
     * elements are copied by reference, a null original returns null, and an element that is not a
     * clazz instance throws ArrayStoreException.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T[] copyParcelableArray(Class<T> clazz, Parcelable[] original) {
        Parcelable[] copy = null;

        if (original != null) {
            int length = original.length;
            copy = (Parcelable[]) Array.newInstance(clazz, length);

            for (int i = 0; i < length; i++) {
                copy[i] = original[i];
            }
        }

        return (T[]) copy;
    }
}
