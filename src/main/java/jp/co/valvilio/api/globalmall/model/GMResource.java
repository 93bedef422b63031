/*
 * Names a resource together with a map of request parameter strings, filled by Gson or built empty
 * by the no-argument constructor. The map crosses a Parcel as a Serializable HashMap inside one
 * Bundle. equals compares the name and then the two maps entry by entry, and hashCode combines the
 * same two values.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMResource implements Parcelable {
    
    private static final String KEY_NAME = "name";
    private static final String KEY_REQUEST_PARAMETERS = "requestParameters";

    @SerializedName(value=KEY_NAME)
    private String name;
    @SerializedName(value=KEY_REQUEST_PARAMETERS)
    private HashMap<String, String> requestParameters;

    public GMResource() {
        // Callers of the no-argument constructor get an empty, non-null map; the Parcel
        // constructor may instead leave it null when the Bundle lacks the key.
        requestParameters = new HashMap<String, String>();
    }
    
    /**
     * Internal constructor. Should not be used manually.
     * 
     * @param in Parcelable from which to read the object.
     */
    @SuppressWarnings("unchecked")
    public GMResource(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        name = bundle.getString(KEY_NAME);
        requestParameters = (HashMap<String, String>) bundle.getSerializable(KEY_REQUEST_PARAMETERS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof GMResource)) {
            return false;
        }
        GMResource resource = (GMResource)o;
        
        // if one or the other request parameters is null, they can't be equal.
        if (requestParameters == null ^ resource.requestParameters == null) {
            return false;
        }
        
        // The name result is kept in isEqual and returned only after the map checks, so a name
        // mismatch still runs to the end and returns false.
        boolean isEqual = ModelUtils.equalsNullSafe(name, resource.name);
        if (requestParameters != null) {
            // if they are both null, then we can skip this step.
        
            if (requestParameters.size() != resource.requestParameters.size()) {
                return false;
            }
            
            // Because the sizes are equal, finding every key of this map in the other shows the
            // key sets match. A missing key returns false at once, while a differing value only
            // clears isEqual. For example, {a=1} against {a=2} passes the size and key checks and
            // returns false at the end.
            for (String key : requestParameters.keySet()) {
                if (resource.requestParameters.containsKey(key)) {
                    isEqual = isEqual & ModelUtils.equalsNullSafe(requestParameters.get(key), resource.requestParameters.get(key));
                } else {
                    return false;
                }
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31 multiplier, with 0 standing in for a null value; a null name and a
        // null map give 0. HashMap.hashCode depends only on the entries, not on insertion order.
        int result = (name == null) ? 0 : name.hashCode();
        result = 31 * result + ((requestParameters == null) ? 0 : requestParameters.hashCode());
        return result;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, name);
        bundle.putSerializable(KEY_REQUEST_PARAMETERS, requestParameters);
        out.writeBundle(bundle);
    }

    /**
     * Factory for generating Parcelables
     */
    public static final Creator<GMResource> CREATOR = new Creator<GMResource>() {

        public GMResource parseParcel(Parcel in) {
            return new GMResource(in);
        }

        public GMResource[] createArray(int size) {
            return new GMResource[size];
        }

        @Override
        public GMResource createFromParcel(Parcel in) {
            return parseParcel(in);
        }

        @Override
        public GMResource[] newArray(int size) {
            return createArray(size);
        }

    };

}
