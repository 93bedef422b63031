/*
 * Parses an item detail response. First the top-level "code" must equal STATUS_CODE_SUCCESS; then
 * the "item" object is mapped with Gson and its nested list fields are rebuilt by hand. Each
 * nested list sits under a parent key and a child key, and the child's value may be an array or a
 * single element. parseNestedList checks the two-key path with hasPath, and parseArray wraps a
 * lone value into a one-element array before every element goes through a Parser. GSONParser is
 * the usual Parser, while catalog choices use an anonymous Parser that calls parseNestedList again
 * for their values. A ParseException raised by any parser reaches the caller as a VolleyError.
 */
package jp.co.valvilio.api.velrizo.io;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoCatalogChoice;
import jp.co.valvilio.api.velrizo.model.VelrizoCatalogChoiceValue;
import jp.co.valvilio.api.velrizo.model.VelrizoCatalogImage;
import jp.co.valvilio.api.velrizo.model.VelrizoInventoryInfo;
import jp.co.valvilio.api.velrizo.model.VelrizoItemDetail;
import jp.co.valvilio.api.velrizo.model.VelrizoPartyDetail;
import jp.co.valvilio.api.velrizo.util.VelrizoException;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a request to fetch details of a particular item.
 */
public class VelrizoItemDetailSearchRequest extends BaseRequest implements TokenableRequest {

    /**
     * Only this code counts as success. Any other code raises VelrizoException carrying that code.
     */
    private static final String STATUS_CODE_SUCCESS = "N000";

    private static final String PATH = "engine/api/VelrizoShopping/JsonItemServer";

    /**
     * Builder for {@link VelrizoItemDetailSearchRequest}.
     */
    public static class Builder extends RaeRequestBuilder<Builder> {

        private Long mItemId;
        private Long mShopId;
        private String mAccessToken;
    }

    /**
     * Parser converting JSON values into generic objects.
     */
    private interface Parser<E> {
        /**
         * Lets parseArray convert each element without knowing its type. A ParseException thrown
         * here travels up to parseDetailResponse, which wraps it in a VolleyError.
         */
        E parse(final Object object) throws ParseException;
    }

    /**
     * Parser for parsing a json object using Gson.
     */
    private static class GSONParser<E> implements Parser<E> {
        /**
         * Each GSONParser holds its own Gson instance, and mClazz fixes the target type for every
         * element it parses.
         */
        private Gson mGson = new Gson();
        private Class<E> mClazz;

        /**
         * Default constructor.
         *
         * @param clazz {@link Class} object.
         */
        public GSONParser(Class<E> clazz) {
            mClazz = clazz;
        }


        @Override
        public E parse(Object object) {
            // Serializes the org.json value back to text with toString, then maps that text with
            // Gson.
            return mGson.fromJson(object.toString(), mClazz);
        }
    }

    /**
     * A JSONArray is walked in order; any other value is first wrapped in a new one-element array.
     * So a single object {...} and the array [{...}] both give a one-item list.
     */
    private <E> List<E> parseArray(Object object, Parser<E> parser)
            throws ParseException, JSONException {
        List<E> list = new ArrayList<>();

        JSONArray jsonArray;
        if (object instanceof JSONArray) {
            jsonArray = (JSONArray) object;
        } else {
            jsonArray = new JSONArray().put(object);
        }
        for (int i = 0; i < jsonArray.length(); ++i) {
            list.add(parser.parse(jsonArray.get(i)));
        }
        return list;
    }

    /**
     * Returns an empty list, never null, when either key on the path is missing, so callers can
     * always pass the result straight to a setter. For example, with "parties"/"party",
     * {"parties":{"party":{...}}} gives one party and {"parties":{}} gives an empty list.
     */
    private <E> List<E> parseNestedList(String parentKey, String childKey, JSONObject detailObj,
                                        Parser<E> parser) throws ParseException, JSONException {
        // In some cases, only a single value may be returned instead of a JSONArray. For such
        // cases, we have a helper method that can convert it into a JSONArray containing the
        // returned object.
        List<E> list = new ArrayList<>();
        // The two keys are joined with "/" because hasPath splits on that character, so neither
        // key may itself contain "/".
        String path = parentKey + "/" + childKey;
        if (hasPath(path, detailObj)) {
            JSONObject parent = detailObj.getJSONObject(parentKey);
            Object childObj = parent.get(childKey);
            list = parseArray(childObj, parser);
        }
        return list;
    }

    /**
     * Check if the given path ie '/' separated path exists in the given JSONObject
     * @param path path within the json to be checked for
     * @param json root object in which the path has to be checked
     * @return true if the complete path exists, else false
     */
    boolean hasPath(String path, JSONObject json) {
        // Stays false for an empty path or a null json, without looking at any keys.
        boolean hasPath = false;

        if (!TextUtils.isEmpty(path) && json != null) {
            String[] pathElements = path.split("/");
            try {
                JSONObject obj = json;
                for (int i = 0; i < pathElements.length; i++) {
                    if (!obj.has(pathElements[i])) {
                        return false;
                    }
                    // Only the last key is checked for presence, so its value may be an array, a
                    // single value or JSON null. Every earlier key must hold a JSONObject;
                    // otherwise getJSONObject throws and the catch returns false. For example,
                    // "a/b" is false on {"a":[1]} and true on {"a":{"b":3}}.
                    if (i < pathElements.length - 1) {
                        obj = obj.getJSONObject(pathElements[i]);
                    }
                }

                // Complete path exists here
                hasPath = true;
            } catch (JSONException ex) {
                hasPath = false;
            }
        }

        return hasPath;
    }

    private VelrizoItemDetail parseItemDetail(JSONObject detailObj) throws ParseException,
            JSONException {
        Gson gson = new Gson();

        // Gson maps every plain field of the item first. The hand-parsed lists below then replace
        // the parties, asuraku, overseas, catalog and inventory lists through their setters.
        VelrizoItemDetail detail = gson.fromJson(detailObj.toString(), VelrizoItemDetail.class);

        List<VelrizoPartyDetail> partyList = parseNestedList("parties",
                "party", detailObj, new GSONParser<>(VelrizoPartyDetail.class));
        detail.setParties(partyList);

        // "asuraku" and "overseas" must both be present as objects; if either is missing,
        // getJSONObject throws JSONException and the whole parse fails. The area lists inside them
        // may be missing, which gives empty lists.
        JSONObject asurakuObj = detailObj.getJSONObject("asuraku");
        List<String> asurakuList = parseNestedList("asurakuDelvAreas",
                "asurakuDelvArea", asurakuObj, new GSONParser<>(String.class));
        detail.setAsuraku(asurakuList);

        JSONObject overseasObj = detailObj.getJSONObject("overseas");
        List<String> overseaseList = parseNestedList("overseasDelvAreas",
                "overseasDelvArea", overseasObj, new GSONParser<>(String.class));
        detail.setOverseas(overseaseList);

        // Parse catalog if present
        if (detail.getCatalog() != null) {
            // Gson leaves the catalog null when the key is absent or null, so the check above
            // ensures the raw "catalog" object exists before it is read here.
            JSONObject catalog = detailObj.getJSONObject("catalog");
            List<VelrizoCatalogImage> imageList = parseNestedList("catalogImages",
                    "catalogImage", catalog, new GSONParser<>(VelrizoCatalogImage.class));
            detail.getCatalog().setCatalogImages(imageList);

            List<String> tagIdIntList = parseNestedList("tagIds",
                    "tagId", catalog, new GSONParser<>(String.class));

            detail.getCatalog().setTagIds(tagIdIntList);


            // Each choice is first mapped by Gson. Its own choiceValues/choiceValue list is then
            // parsed the same way as the outer lists. The cast expects every choice element to be
            // a JSONObject. A JSONException raised inside is rethrown as a ParseException with
            // offset -1 so it fits the Parser signature.
            Parser<VelrizoCatalogChoice> parser = new Parser<VelrizoCatalogChoice>() {
                public VelrizoCatalogChoice parse(Object object) throws ParseException {
                    VelrizoCatalogChoice choice = new Gson()
                            .fromJson(object.toString(), VelrizoCatalogChoice.class);
                    try {
                        JSONObject choiceObj = (JSONObject) object;
                        List<VelrizoCatalogChoiceValue> choiceValues =
                                parseNestedList("choiceValues", "choiceValue",
                                        choiceObj, new GSONParser<>(VelrizoCatalogChoiceValue.class));
                        choice.setChoiceValues(choiceValues);
                    } catch (JSONException e) {
                        throw new ParseException(e.getMessage(), -1);
                    }
                    return choice;
                }
            };
            List<VelrizoCatalogChoice> choiceList = parseNestedList("choices", "choice",
                    catalog, parser);
            detail.getCatalog().setChoices(choiceList);
        }

        // Parse inventory if present
        if (detail.getItemInventory() != null) {
            // As with the catalog, the raw "itemInventory" object is read only when Gson has
            // produced a non-null inventory.
            JSONObject itemInventory = detailObj.getJSONObject("itemInventory");
            List<VelrizoInventoryInfo> inventoryList = parseNestedList("inventoryList",
                    "inventoryInfo", itemInventory, new GSONParser<>(VelrizoInventoryInfo.class));
            detail.getItemInventory().setInventoryList(inventoryList);
        }

        // Here just parse enItem if present ignoring the response
        if (detailObj.has("enItem")) {
            JSONObject enItem = detailObj.getJSONObject("enItem");
            // The result is discarded, so enItem adds nothing to the returned detail. Even so, any
            // JSONException or ParseException raised while parsing it still aborts the whole call.
            parseItemDetail(enItem);
        }

        return detail;
    }

    @Override
    protected Object parseBody(String response) throws VolleyError, JSONException {
        return parseDetailResponse(response);
    }

    private void validateResponse(JSONObject responseObj) throws VolleyError, JSONException {
        VelrizoJsonUtils.throwIfError(responseObj);
        // throwIfError runs first. getString then requires "code" to be present, so a response
        // without it fails with JSONException before the comparison is made.
        String code = responseObj.getString("code");
        if (!STATUS_CODE_SUCCESS.equals(code)) {
            throw new VelrizoException(code, "server returned error code");
        }
    }

    protected VelrizoItemDetail parseDetailResponse(String response)
            throws VolleyError, JSONException {
        JSONObject responseObj = new JSONObject(response);

        validateResponse(responseObj);

        // The "item" object is required; a successful code with no "item" still throws
        // JSONException.
        JSONObject detailObj = responseObj.getJSONObject("item");

        try {
            return parseItemDetail(detailObj);
        } catch (ParseException e) {
            // ParseException is wrapped here, so callers only ever see VolleyError or
            // JSONException.
            throw new VolleyError(e);
        }
    }

    /**
     * Default constructor.
     */
    protected VelrizoItemDetailSearchRequest() {
        super(null, null, null);
    }
}
