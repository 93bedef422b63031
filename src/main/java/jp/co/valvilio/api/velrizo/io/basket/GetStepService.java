/*
 * Requests getStep without a request block, because the constructor passes null. On a resultCode
 * of "0", the response body is deserialized into StepResponseModel.
 */
package jp.co.valvilio.api.velrizo.io.basket;

import jp.co.valvilio.api.velrizo.model.basket.GetStepRequestModel;
import jp.co.valvilio.api.velrizo.model.basket.StepResponseModel;

public class GetStepService extends BasketService.BasketServiceImpl<GetStepRequestModel,
        StepResponseModel> {


    @Override
    public String getServiceName() {
        return "getStep";
    }

    @Override
    protected Class<StepResponseModel> getResponseClass() {
        return StepResponseModel.class;
    }

    protected GetStepService() {
        super(null);
    }

}
