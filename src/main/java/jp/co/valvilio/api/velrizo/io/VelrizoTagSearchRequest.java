/*
 * Converts a tag-groups JSON array into a VelrizoTagInformation by writing it back to text and
 * letting Gson map that text to a list of VelrizoTagGroup.
 */
package jp.co.valvilio.api.velrizo.io;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

import jp.co.valvilio.api.velrizo.model.VelrizoTagGroup;
import jp.co.valvilio.api.velrizo.model.VelrizoTagInformation;

/**
 * Reads the tag groups that the genre and item searches return.
 */
public class VelrizoTagSearchRequest {

    private VelrizoTagSearchRequest() {
    }

    static VelrizoTagInformation parseTagGroups(JSONArray tagGroups) throws JSONException {
        // The anonymous TypeToken keeps the element type, which List.class alone would lose.
        List<VelrizoTagGroup> groups = new Gson().fromJson(tagGroups.toString(),
                new TypeToken<List<VelrizoTagGroup>>() { }.getType());
        return new VelrizoTagInformation(groups);
    }
}
