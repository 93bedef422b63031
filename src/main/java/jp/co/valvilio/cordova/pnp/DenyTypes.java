/*
 * Holds a map from a type identifier to a FilterType and converts it to and from JSON. In that
 * JSON each key maps to the FilterType's integer value, as produced by getValue and read back
 * through FilterType.fromInteger.
 */
package jp.co.valvilio.cordova.pnp;

import com.valvilio.tech.mobile.push.model.FilterType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DenyTypes {
    private Map<String, FilterType> mDenyTypes;

    public DenyTypes(Map<String, FilterType> denyTypes) {
        // The map is kept without copying, so later changes by the caller show through toMap and
        // toJSONObject.
        mDenyTypes = denyTypes;
    }

    public DenyTypes(JSONObject denyTypesJson) throws JSONException, IllegalArgumentException {
        mDenyTypes = convertJsonToDenyTypes(denyTypesJson);
    }

    public JSONObject toJSONObject() throws JSONException {
        return convertDenyTypesToJson(this.mDenyTypes);
    }

    public Map<String, FilterType> toMap() {
        return mDenyTypes;
    }

    private JSONObject convertDenyTypesToJson(Map<String, FilterType> denyTypesMap)
            throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, FilterType> entry : denyTypesMap.entrySet()) {
            FilterType value = entry.getValue();
            json.put(entry.getKey(), value.getValue());
        }
        return json;
    }

    private Map<String, FilterType> convertJsonToDenyTypes(JSONObject json)
            throws JSONException, IllegalArgumentException {
        Map<String, FilterType> map = new HashMap<>();
        Iterator<String> jsonIterator = json.keys();
        while (jsonIterator.hasNext()) {
            String key = jsonIterator.next();
            // getInt throws JSONException when a value can't be read as an int; a numeric string
            // such as "2" is coerced to 2.
            map.put(key, FilterType.fromInteger(json.getInt(key)));
        }
        return map;
    }
}
