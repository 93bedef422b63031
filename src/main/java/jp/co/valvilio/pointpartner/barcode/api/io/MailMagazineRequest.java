/*
 * Posts a mail magazine permission request that carries one fixed XML document as the
 * mail_magazine_info_list body parameter. It then checks the JSON reply for errors and maps it
 * into MailMagazineResponse with the same Gson setup as BarcodeRequest.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.android.volley.Response;

import h.a.b.a;

import jp.co.valvilio.pointpartner.barcode.api.model.MailMagazineResponse;

public class MailMagazineRequest extends BarcodeBaseRequest<MailMagazineResponse> {

    private static final String MAIL_MAGAZINE_INFO_LIST = "mail_magazine_info_list";
    /**
     * Sent verbatim; the request has no way to vary this document per call.
     */
    private static final String MAIL_MAGAZINE_INFO_LIST_VALUE = "<root><subscribe><magazine_id>266</magazine_id><subscription_id>10197</subscription_id></subscribe></root>";

    public MailMagazineRequest(BarcodeClient barcodeClient, Response.Listener<MailMagazineResponse> mailMagazineListener, Response.ErrorListener errorListener) {

        super(barcodeClient, mailMagazineListener, errorListener);

        setMethod(Method.POST);

        setUrlPath(BarcodeClient.PATH_GET_MAIL_MAGAZINE);
        setBodyParam(MAIL_MAGAZINE_INFO_LIST, MAIL_MAGAZINE_INFO_LIST_VALUE);
    }

    @Override
    public MailMagazineResponse parseResponse(String response) throws RPCSDKException {
        JsonObject jsonObject = JsonParser.parseString(response).getAsJsonObject();
        // Error bodies become RPCSDKException before any mapping happens.
        RequestUtils.checkJsonError(jsonObject);

        GsonBuilder jsonBuilder = new GsonBuilder();

        // The factory type h.a.b.a is imported here as a, the same one BarcodeRequest names in
        // full.
        a isoRFC3339Adapter = new a();
        jsonBuilder.registerTypeAdapterFactory(isoRFC3339Adapter);
        Gson parser = jsonBuilder.create();

        return parser.fromJson(jsonObject, MailMagazineResponse.class);
    }
}
