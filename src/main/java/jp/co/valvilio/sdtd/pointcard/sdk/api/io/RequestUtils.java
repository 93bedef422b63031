package jp.co.valvilio.sdtd.pointcard.sdk.api.io;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Turns an error reported in a JSON answer body into an RPCSDKException.
 */
class RequestUtils {

    /**
     * Checks two error shapes in order. A body that matches neither returns normally.
     */
    static void checkJsonError(JsonObject jsonObject) throws RPCSDKException {
        // Errors reported as "error" and "error_description"
        if (jsonObject.has("error") && jsonObject.has("error_description")) {
            throw new RPCSDKException(jsonObject.get("error").getAsString(),
                    jsonObject.get("error_description").getAsString());
        }
        // Errors reported as "result_code" in the first "data" entry; "0" means no error
        if (jsonObject.has("data") && jsonObject.get("data").isJsonArray()) {
            JsonArray data = jsonObject.getAsJsonArray("data");
            if (data.size() != 0) {
                JsonElement first = data.get(0);
                if (first.isJsonObject() && first.getAsJsonObject().has("result_code")) {
                    String result = first.getAsJsonObject().get("result_code").getAsString();
                    if (!"0".equals(result)) {
                        throw new RPCSDKException(result, "PointAPI invalid result code: " + result);
                    }
                }
            }
        }
    }
}
