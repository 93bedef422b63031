/*
 * Posts a coupon query as JSON and checks the code in the reply. getBody serializes mParam with
 * Gson as UTF-8, matching the charset declared in getBodyContentType. parseBody passes the reply
 * to parseResult, which maps it with Gson and then runs checkResult. That method raises
 * VelrizoServerMaintenanceException for code "9" and VelrizoException for any code except "1".
 */
package jp.co.valvilio.api.velrizo.io;

import android.util.Log;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoCouponSelectedListParam;
import jp.co.valvilio.api.velrizo.model.VelrizoCouponSelectedListResult;
import jp.co.valvilio.api.velrizo.util.VelrizoException;
import jp.co.valvilio.api.velrizo.util.VelrizoServerMaintenanceException;

/**
 * Sends VelrizoCouponSelectedListParam as a JSON body and maps the reply to
 * VelrizoCouponSelectedListResult.
 */
public class VelrizoCouponSelectedListRequest extends BaseRequest implements TokenableRequest {

    /**
     * This is the query object that getBody serializes. Whatever it holds when the body is
     * requested is what gets sent.
     */
    private VelrizoCouponSelectedListParam mParam;

    private static final String SUCCESS_CODE = "1";

    private static final String MAINTANANCE_CODE = "9";

    private static final String PATH = "engine/api/Coupon/GetSelectedCouponList/20140501";

    /**
     * Builder for VelrizoCouponSelectedListRequest
     */
    public static class Builder extends RaeRequestBuilder<Builder> {

        private final static String ACCESS_KEY = "YOUR_ACCESS_KEY";

        private final static String SYSTEM_ID = "2";

        private VelrizoCouponSelectedListParam mParam;

    }

    /**
     * Code "9" is tested first, so maintenance raises the more specific
     * VelrizoServerMaintenanceException. Anything other than "1", including a null code, raises
     * VelrizoException.
     */
    private void checkResult(final VelrizoCouponSelectedListResult result) throws VelrizoException {
        final String code = result.getCode();
        if(MAINTANANCE_CODE.equals(code)){
            throw new VelrizoServerMaintenanceException((code), "Server is under maintanance");
        }
        else if(!SUCCESS_CODE.equals(code)){
            throw new VelrizoException(String.valueOf(code), "Error code");
        }
    }

    @Override
    protected Object parseBody(final String response) throws VelrizoException {
        return parseResult(response);
    }

    protected VelrizoCouponSelectedListResult parseResult(final String json) throws VelrizoException {

        final Gson gson = new Gson();
        // checkResult runs only after Gson has mapped the whole reply. Only replies whose code is
        // "1" are returned to the caller.
        final VelrizoCouponSelectedListResult result = gson.fromJson(json,VelrizoCouponSelectedListResult.class);
        checkResult(result);

        return result;
    }

    @Override
    public String getBodyContentType() {
        // This header declares UTF-8 JSON, which matches the bytes getBody produces.
        return "application/json;charset=utf-8";
    }

    @Override
    public byte[] getBody() {

        byte [] param = null;
        Gson gson = new Gson();

        // When mParam is null, Gson's toJson produces the literal text "null", so that text
        // becomes the body.
        final String paramJson = gson.toJson(mParam);

        try {
            // The encoding name passed here is "utf-8", the same charset declared in
            // getBodyContentType.
            param = paramJson.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.d(VelrizoCouponSelectedListRequest.class.toString(), "Fail to get Json Data");
        }

        return param;
    }


    protected VelrizoCouponSelectedListRequest() {
        super(null, null, null);
    }
}
