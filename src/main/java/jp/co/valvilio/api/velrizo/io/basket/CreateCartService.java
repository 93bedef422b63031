/*
 * Calls createCartSessionKey with a packet holding only the service name, since the null request
 * drops the request block. Gson maps the response body to SessionKeyResponseModel.
 */
package jp.co.valvilio.api.velrizo.io.basket;

import jp.co.valvilio.api.velrizo.model.basket.SessionKeyResponseModel;

public class CreateCartService extends BasketService.BasketServiceImpl<Void,
        SessionKeyResponseModel> {

    public CreateCartService() {
        super(null);
    }

    @Override
    public String getServiceName() {
        return "createCartSessionKey";
    }

    @Override
    protected Class<SessionKeyResponseModel> getResponseClass() {
        return SessionKeyResponseModel.class;
    }

}
