package jp.co.valvilio.api.books.util;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the lists of the books answers. They are XML turned into JSON: a list is an object under
 * its list key that holds its entries under the entry key, as one object when there is one entry
 * and as an array when there are more ({"items": {"item": [...]}}); without an entry key the
 * entries stand directly under the list key. A missing or empty list gives an empty list.
 */
public final class BookJsonUtils {

    private BookJsonUtils() {
    }

    public static <T> List<T> parseList(JSONObject json, Gson gson, String listKey, String itemKey,
            Class<T> clazz) throws JSONException {
        return parseJsonToList(json, gson, listKey, itemKey, clazz);
    }

    public static <T> List<T> parseJsonToList(JSONObject json, Gson gson, String listKey,
            String itemKey, Class<T> clazz) throws JSONException {
        List<T> list = new ArrayList<T>();
        Object entries = json.opt(listKey);
        if (itemKey != null && entries instanceof JSONObject) {
            entries = ((JSONObject) entries).opt(itemKey);
        }
        if (entries instanceof JSONArray) {
            JSONArray array = (JSONArray) entries;
            for (int i = 0; i < array.length(); i++) {
                list.add(gson.fromJson(array.getJSONObject(i).toString(), clazz));
            }
        } else if (entries instanceof JSONObject) {
            list.add(gson.fromJson(entries.toString(), clazz));
        }
        return list;
    }
}
