/*
 * Calls the login service with a packet holding only the service name. It stores the response body
 * as parsed by Gson into SessionKeyResponseModel.
 */
package jp.co.valvilio.api.velrizo.io.basket;

import jp.co.valvilio.api.velrizo.model.basket.SessionKeyResponseModel;

public class LoginService extends BasketService.BasketServiceImpl<Void, SessionKeyResponseModel> {

    public LoginService() {
        super(null);
    }

    @Override
    public String getServiceName() {
        return "login";
    }

    @Override
    protected Class<SessionKeyResponseModel> getResponseClass() {
        return SessionKeyResponseModel.class;
    }
}
