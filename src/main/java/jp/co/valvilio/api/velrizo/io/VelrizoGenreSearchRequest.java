/*
 * Turns a genre search response into a VelrizoGenreSearchResponse. Gson maps the top-level fields
 * first. parseSearchResponse then reads the "elements" GET parameter held in mSettings to decide
 * which sections to parse by hand. The parent, current and children sections go through
 * parseGenreInformation, and tag groups are passed to VelrizoTagSearchRequest.parseTagGroups.
 * parseGenreInformation is static and package-visible, and VelrizoItemSearchRequest calls it for
 * the genre section of item search results. For that reason it accepts either "parents" or
 * "parent", and a "current" value that is an array or an object.
 */
package jp.co.valvilio.api.velrizo.io;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.velrizo.model.VelrizoGenreInformation;
import jp.co.valvilio.api.velrizo.model.VelrizoGenreItem;
import jp.co.valvilio.api.velrizo.model.VelrizoGenreSearchResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request to fetch details of a genre given its genre identification number.
 */
public class VelrizoGenreSearchRequest extends BaseRequest {

    private static final String TAG = VelrizoGenreSearchRequest.class.getSimpleName();

    /**
     * Each ELEMENTS_ constant is used twice: as a name searched for in the "elements" request
     * parameter, and as the key read from the response JSON.
     */
    static final String ELEMENTS_CHILDREN = "children";
    static final String ELEMENTS_CURRENT = "current";
    static final String ELEMENTS_PARENT = "parents";
    static final String ELEMENTS_TAG = "tagGroups";

    private static final String PATH = "engine/api/IchibaGenre/Search/20131122";

    /**
     * Builder for {@link VelrizoGenreSearchRequest}.
     */
    public static class Builder extends RaeRequestBuilder<Builder> {

        private int mGenreId;
        private boolean mGenreChildrenInformation;
        private boolean mGenreCurrentInformation;
        private boolean mGenreParentInformation;
        private boolean mTagInformation;
    }

    @Override
    protected Object parseBody(String response) throws JSONException {
        return parseSearchResponse(response);
    }

    protected VelrizoGenreSearchResponse parseSearchResponse(String response) throws JSONException {
        Gson gson = new Gson();
        JSONObject object = new JSONObject(response);
        VelrizoGenreSearchResponse searchResponse = gson.fromJson(object.toString(), VelrizoGenreSearchResponse.class);
        // contains is a plain substring test on the parameter value, so any one of the three names
        // appearing in it enables genre parsing. The genre section is still built only once when
        // two or all three are requested.
        if (mSettings.getGetParams().get("elements").contains(ELEMENTS_CHILDREN)
                || mSettings.getGetParams().get("elements").contains(ELEMENTS_CURRENT)
                || mSettings.getGetParams().get("elements").contains(ELEMENTS_PARENT)) {
            searchResponse.setGenreInformation(parseGenreInformation(object));
        }

        if (mSettings.getGetParams().get("elements").contains(ELEMENTS_TAG)) {
            // Once the parameter asks for tag groups, "tagGroups" must be present as an array. If
            // it is not, getJSONArray throws JSONException and the whole parse fails instead of
            // returning a partial response.
            JSONArray json = object.getJSONArray(ELEMENTS_TAG);
            searchResponse.setTagInformation(VelrizoTagSearchRequest.parseTagGroups(json));
        }

        return searchResponse;
    }

    /**
     * Builds genre information from whichever sections are present. For a section that is absent,
     * its setter is never called, so that field keeps its default.
     */
    static VelrizoGenreInformation parseGenreInformation(JSONObject object) throws JSONException {
        Gson gson = new Gson();
        VelrizoGenreInformation genreInformation = new VelrizoGenreInformation();

        // When both the "parents" and "parent" keys exist, "parents" is used.
        JSONArray parents = null;
        if (object.has(ELEMENTS_PARENT)) {
            parents = object.getJSONArray(ELEMENTS_PARENT);
        } else if (object.has("parent")) {
            parents = object.getJSONArray("parent");
        }

        if (parents != null && parents.length() > 0) {
            // The last array entry is stored as the parent and the first as the root genre. With a
            // one-entry array [A], both are parsed from A as separate objects. An empty array sets
            // neither.
            JSONObject obj = parents.getJSONObject(parents.length() - 1);
            genreInformation.setParent(gson.fromJson(obj.toString(), VelrizoGenreItem.class));

            obj = parents.getJSONObject(0);
            genreInformation.setRootGenre(gson.fromJson(obj.toString(), VelrizoGenreItem.class));
        }

        if (object.has(ELEMENTS_CURRENT)) {
            Object current = object.get(ELEMENTS_CURRENT);
            // "current" may be an array, in which case only its first element is used, or a single
            // object. Anything else, including an empty array or JSON null, sets current to null
            // explicitly.
            if ((current instanceof JSONArray)
                    && ((JSONArray) current).length() > 0) {
                JSONObject obj = ((JSONArray) current).getJSONObject(0);
                genreInformation.setCurrent(gson.fromJson(obj.toString(), VelrizoGenreItem.class));
            } else if (current instanceof JSONObject) {
                genreInformation.setCurrent(
                        gson.fromJson(current.toString(), VelrizoGenreItem.class));
            } else {
                genreInformation.setCurrent(null);
            }
        }

        if (object.has(ELEMENTS_CHILDREN)) {
            JSONArray children = object.getJSONArray(ELEMENTS_CHILDREN);

            // Children keep the order of the response. An empty "children" array gives an empty
            // list rather than null.
            List<VelrizoGenreItem> childrenList = new ArrayList<>();
            for (int i = 0; i < children.length(); i++) {
                JSONObject obj = children.getJSONObject(i);
                childrenList.add(gson.fromJson(obj.toString(), VelrizoGenreItem.class));
            }
            genreInformation.setChildren(childrenList);
        }

        return genreInformation;
    }

    /**
     * Default constructor.
     */
    protected VelrizoGenreSearchRequest() {
        super(null, null, null);
    }
}
