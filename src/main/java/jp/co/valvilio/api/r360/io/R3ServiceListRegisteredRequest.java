/*
 * Parses the services at AZURE_DOMAIN + URL_AZ_USER_SERVICE_LIST into R3Service objects and wraps
 * them with R3ServiceList.fromServices. It follows the same parse path as the available-services
 * request and also implements TokenableRequest.
 */
package jp.co.valvilio.api.r360.io;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.r360.R3Config;
import jp.co.valvilio.api.r360.model.R3Service;
import jp.co.valvilio.api.r360.model.R3ServiceList;

public class R3ServiceListRegisteredRequest extends BaseRequest implements TokenableRequest {

    /**
     * URL_AZ_USER_SERVICE_LIST holds the same path as the register endpoint, so this URL equals
     * the one R3ServiceRegisterRequest builds.
     */
    private static final String URL = R3Config.AZURE_DOMAIN + R3Config.URL_AZ_USER_SERVICE_LIST;

    public static class Builder {

        private String mUserId;
        private String mToken;
        private String mLocation;
    }

    @Override
    protected Object parseBody(String body) {
        return parseRegisteredServices(body);
    }

    /**
     * Parse JSON into an R3ServiceList object
     *
     * @param body a JSON string
     * @return a new R3ServiceList
     */
    protected R3ServiceList parseRegisteredServices(String body) {
        // Plain Gson with no Date adapter, matching R3ServiceListAvailableRequest, since both
        // produce R3Service values.
        Gson gson = new GsonBuilder()
                .create();
        List<R3Service> services = gson.fromJson(body, new TypeToken<List<R3Service>>() { }.getType());
        return R3ServiceList.fromServices(services);
    }

    protected R3ServiceListRegisteredRequest() {
        super(null, null, null);
    }

}
