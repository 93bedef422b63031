/*
 * Issues a GET for the member's user information. The JSON reply is mapped into UserInfo with a
 * plain Gson once RequestUtils.checkJsonError has ruled out an error body.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.android.volley.Response;

import jp.co.valvilio.pointpartner.barcode.api.model.UserInfo;

public class GetMemberInfoRequest extends BarcodeBaseRequest<UserInfo> {
    public GetMemberInfoRequest(BarcodeClient barcodeClient, Response.Listener<UserInfo> memberInfoListener, Response.ErrorListener errorListener) {
        super(barcodeClient, memberInfoListener, errorListener);

        // No body parameters; only the domain, path and Authorization header identify the call.
        setMethod(Method.GET);
        setUrlPath(BarcodeClient.PATH_GET_MEMBER_INFO);
    }

    @Override
    public UserInfo parseResponse(String response) throws RPCSDKException {
        JsonObject jsonObject = JsonParser.parseString(response).getAsJsonObject();
        RequestUtils.checkJsonError(jsonObject);
        return new Gson().fromJson(jsonObject, UserInfo.class);
    }
}
