/*
 * Sends a DeleteRequestModel as the request block of the delete service. With no response class, a
 * resultCode of "0" stores a null response.
 */
package jp.co.valvilio.api.velrizo.io.basket;

import jp.co.valvilio.api.velrizo.model.basket.DeleteRequestModel;

public class DeleteItemService extends BasketService.BasketServiceImpl<DeleteRequestModel, Void> {

    @Override
    public String getServiceName() {
        return "delete";
    }

    @Override
    protected Class<Void> getResponseClass() {
        return null;
    }

    protected DeleteItemService(DeleteRequestModel request) {
        super(request);
    }

}
