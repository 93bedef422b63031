/*
 * Volley GET request for the list of permitted client identifiers, read with Gson from the
 * "permitted_clients" array of a JSON object; whitelistUrl, when set, replaces the fixed address.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.co.valvilio.api.core.BaseRequest;

final class GetAppWhitelistRequest extends BaseRequest {
    /** When set (tests: a local server), the whitelist address in place of the fixed one. */
    static String whitelistUrl;

    /**
     * Gson target; the field stays null when the JSON has no "permitted_clients" key.
     */
    static class ResponseModel {
        @SerializedName("permitted_clients")
        @Nullable
        private List<String> permittedClients;

        static ResponseModel fromJson(@NonNull String json) {
            return new Gson().fromJson(json, ResponseModel.class);
        }

        @Nullable
        List<String> getPermittedClients() {
            return permittedClients;
        }
    }

    GetAppWhitelistRequest(Response.Listener<List<String>> listener,
                           Response.ErrorListener errorListener) {
        super(listener, errorListener);

        this.setMethod(Method.GET);
        this.setUrl(whitelistUrl != null ? whitelistUrl : "https://whitelist.example/file/android-user-whitelist.json");
    }

    /**
     * For the body {"permitted_clients":["a","b"]} this returns ["a","b"]; without that key it
     * returns null.
     */
    protected List<String> parseWhitelist(@NonNull final String json) {
        return ResponseModel.fromJson(json).getPermittedClients();
    }

    @Override
    protected Object parseResponse(@NonNull final String response) {
        return parseWhitelist(response);
    }
}
