/*
 * Fetches services from AZURE_DOMAIN + URL_AZ_SERVICE_LIST. parseAvailableServices reads the JSON
 * array into R3Service objects and passes that list to R3ServiceList.fromServices, so parseBody
 * yields an R3ServiceList rather than a raw list.
 */
package jp.co.valvilio.api.r360.io;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.r360.R3Config;
import jp.co.valvilio.api.r360.model.R3Service;
import jp.co.valvilio.api.r360.model.R3ServiceList;

public class R3ServiceListAvailableRequest extends BaseRequest {

    private static final String URL = R3Config.AZURE_DOMAIN + R3Config.URL_AZ_SERVICE_LIST;

    public static class Builder {
        private String mLocation;
        private Boolean mIsPublished;
        private Boolean mIsDefault;

        public Builder() {
            mLocation = R3Config.DEFAULT_LOCATION;
        }
    }

    @Override
    protected Object parseBody(String body) {
        return parseAvailableServices(body);
    }

    /**
     * Parse JSON into a list of services
     *
     * @param body a JSON string
     * @return a new R3ServiceList
     */
    protected R3ServiceList parseAvailableServices(String body) {
        // No Date adapter is registered here, unlike in the order and feed requests, so R3Service
        // is read with Gson's default conversions.
        Gson gson = new GsonBuilder()
                .create();
        List<R3Service> services = gson.fromJson(body, new TypeToken<List<R3Service>>() { }.getType());
        return R3ServiceList.fromServices(services);
    }

    protected R3ServiceListAvailableRequest() {
        super(null, null, null);
    }

}
