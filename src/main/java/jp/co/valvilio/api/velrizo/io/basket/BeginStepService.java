/*
 * Calls beginStep with no request block, because the constructor passes null and encodeRequest
 * then omits "request". On a resultCode of "0", Gson turns the response body into
 * SessionKeyResponseModel.
 */
package jp.co.valvilio.api.velrizo.io.basket;

import jp.co.valvilio.api.velrizo.model.basket.BeginStepRequestModel;
import jp.co.valvilio.api.velrizo.model.basket.SessionKeyResponseModel;

public class BeginStepService extends BasketService.BasketServiceImpl<BeginStepRequestModel,
        SessionKeyResponseModel> {

    @Override
    public String getServiceName() {
        return "beginStep";
    }

    @Override
    protected Class<SessionKeyResponseModel> getResponseClass() {
        return SessionKeyResponseModel.class;
    }

    protected BeginStepService() {
        super(null);
    }
}
