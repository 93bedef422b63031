package jp.co.valvilio.api.velrizo.util;

/**
 * Utility class to help add headers to http requests.
 */
public class VelrizoHeaderUtils{

    
    private static final String TAG = VelrizoHeaderUtils.class.getSimpleName();
    /**
     * Header name and value asking the server for a JSON response.
     */
    private static final String HEADER_ACCEPT = "Accept";
    private static final String ACCEPT_TYPE = "application/json";
    /**
     * Query parameter name for the application id.
     */
    private static final String PARAM_APPLICATIONID="applicationId";
    
    
}
