/*
 * Detects error payloads in parsed JSON responses, and supplies a Gson deserializer that reads
 * integer flags as booleans.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class RequestUtils {

    /**
     * Returns normally when no known error shape is found; otherwise it throws RPCSDKException
     * with the server's code and text.
     */
    public static void checkJsonError(JsonObject jsonObject) throws RPCSDKException {
        //Errors reported as "error" and "error_description"
        if (jsonObject.has("error") && jsonObject.has("error_description")) {
            // Both keys are needed; a body with only error is not treated as an error here.
            throw new RPCSDKException(jsonObject.get("error").getAsString(),
                    jsonObject.get("error_description").getAsString());
        }

        //Errors reported as "result_code" in the first "data" entry
        if (jsonObject.has("data")) {
            JsonElement data = jsonObject.get("data");
            if (data instanceof JsonArray) {
                // Only the first entry of a non-empty data array is checked; an empty array
                // passes.
                if (jsonObject.getAsJsonArray("data").size() != 0) {
                    JsonElement first = jsonObject.getAsJsonArray("data").get(0);
                    if (first instanceof JsonObject
                            && first.getAsJsonObject().has("result_code")) {
                        String result = first.getAsJsonObject().get("result_code").getAsString();
                        // Compared as a string, so {"data":[{"result_code":5}]} throws with code
                        // "5", while a numeric 0 passes because getAsString gives "0".
                        if (!("0".equals(result))) {//"0" means no errors
                            String msg = "PointAPI invalid result code: " + result;
                            throw new RPCSDKException(result, msg);
                        }
                    }
                }
            }
        }
    }

    public static class BooleanDeserializer implements JsonDeserializer<Boolean> {
        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Only 1 maps to true: 0 or 2 give false, and a value that is not a number, such as
            // JSON true, throws NumberFormatException.
            return json.getAsInt() == 1;
        }
    }
}
