package jp.co.valvilio.pointpartner.barcode.api.io;

import c.e.d.j_2;
import c.e.d.r_2;
import c.e.d.s_2;

import com.android.volley.Response;

import jp.co.valvilio.pointpartner.barcode.api.model.UserInfo;

/**
 * GET request that is authenticated only by the Authorization header. An error body throws before
 * it is mapped to UserInfo.
 */
public class GetMemberInfoRequest extends BarcodeBaseRequest<UserInfo> {
    public GetMemberInfoRequest(BarcodeClient barcodeClient, Response.Listener<UserInfo> memberInfoListener, Response.ErrorListener errorListener) {
        super(barcodeClient, memberInfoListener, errorListener);

        // GET
        setMethod(0);
        setUrlPath(BarcodeClient.PATH_GET_MEMBER_INFO);
    }

    @Override
    public UserInfo parseResponse(String response) throws RPCSDKException {
        r_2 jsonObject = s_2.b(response).e();
        RequestUtils.checkJsonError(jsonObject);
        return new j_2().b(jsonObject, UserInfo.class);
    }
}
