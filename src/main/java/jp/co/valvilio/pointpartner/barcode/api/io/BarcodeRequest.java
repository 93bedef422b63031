/*
 * Builds the POST that fetches a one-time barcode number. The body parameters are the client's app
 * id, version, key, client type and installation id, plus the current client clock. The reply is
 * checked with RequestUtils.checkJsonError. It is then mapped into OTBNumberInfo by a Gson that
 * has the h.a.b.a type adapter factory registered.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.android.volley.Response;

import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;

import jp.co.valvilio.pointpartner.barcode.utility.BarcodeUtils;

public class BarcodeRequest extends BarcodeBaseRequest<OTBNumberInfo> {

    /**
     * Body parameter names posted to the barcode endpoint.
     */
    private static final String APP_VERSION = "app-ver";
    private static final String APP_ID = "app-id";
    private static final String APP_KEY = "app-key";
    private static final String CLIENT_TYPE = "client-type";
    private static final String CLIENT_CLOCK = "client-clock";
    private static final String CLIENT_APP_INSTALLATION_ID = "client-app-installation-id";


    public BarcodeRequest(BarcodeClient barcodeClient,
                          Response.Listener<OTBNumberInfo> numberInfoListener,
                          Response.ErrorListener errorListener) {

        super(barcodeClient, numberInfoListener, errorListener);

        setMethod(Method.POST);
        setUrlPath(BarcodeClient.PATH_GET_BARCODE);
        setBodyParam(APP_ID, barcodeClient.getAppId());
        setBodyParam(APP_VERSION, barcodeClient.getAppVersion());
        setBodyParam(APP_KEY, barcodeClient.getAppKey());
        // The clock is read when the request object is built, not when it is sent.
        setBodyParam(CLIENT_CLOCK, BarcodeUtils.getCurrentDateTime());
        setBodyParam(CLIENT_TYPE, barcodeClient.getClientType());
        setBodyParam(CLIENT_APP_INSTALLATION_ID, barcodeClient.getAppInstallationId());
    }

    @Override
    public OTBNumberInfo parseResponse(String response) throws RPCSDKException {
        // Malformed JSON, or a top-level value that is not an object, throws here before any
        // mapping.
        JsonObject jsonObject = JsonParser.parseString(response).getAsJsonObject();
        // Error bodies are turned into RPCSDKException before Gson sees them.
        RequestUtils.checkJsonError(jsonObject);

        // A fresh Gson is built on every parse.
        GsonBuilder jsonBuilder = new GsonBuilder();

        h.a.b.a isoRFC3339Adapter = new h.a.b.a();
        jsonBuilder.registerTypeAdapterFactory(isoRFC3339Adapter);
        Gson parser = jsonBuilder.create();

        return parser.fromJson(jsonObject, OTBNumberInfo.class);
    }
}
