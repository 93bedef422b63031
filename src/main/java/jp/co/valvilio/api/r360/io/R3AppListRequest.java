/*
 * Turns the JSON array served at URL_APP_LIST into a list of R3App objects. parseBody hands the
 * raw response string to parseAppList, which builds a Gson that reads Date fields through
 * UtcDateTypeAdapter.
 */
package jp.co.valvilio.api.r360.io;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.r360.R3Config;
import jp.co.valvilio.api.r360.model.R3App;
import jp.co.valvilio.api.r360.util.UtcDateTypeAdapter;

public class R3AppListRequest extends BaseRequest {

    private static final String URL = R3Config.URL_APP_LIST;

    public static class Builder {
        private String mLocale;

        public Builder() {
            // Only the language part of the default locale is kept, so a Japanese-Japan locale
            // yields "ja" with no country.
            mLocale = Locale.getDefault().getLanguage();
        }
    }

    @Override
    protected Object parseBody(String body) {
        return parseAppList(body);
    }

    /**
     * Parse JSON into a list of apps eligible for cross-promotion
     *
     * @param body a JSON string
     * @return a list of R3App
     */
    protected List<R3App> parseAppList(String body) {
        // A new Gson is built on every call, so parsing keeps no state between responses.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new UtcDateTypeAdapter())
                .create();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds R3App
        // elements rather than generic maps.
        return gson.fromJson(body, new TypeToken<List<R3App>>() { }.getType());
    }

    protected R3AppListRequest() {
        super(null, null, null);
    }

}
