/*
 * Lets Gson write an org.json JSONObject as a real JSON tree, by reparsing its text with Gson's
 * parser.
 */
package jp.co.valvilio.sdtd.analytics;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * JsonSerializer for the {@link org.json.JSONObject}.
 */
class JsonObjectSerializer implements JsonSerializer<JSONObject> {
    private static final JsonParser parser = new JsonParser();

    @Override public JsonElement serialize(JSONObject src, Type typeOfSrc, JsonSerializationContext
            context) {
        // The output holds exactly what JSONObject.toString() emits.
        return parser.parse(src.toString());
    }
}
