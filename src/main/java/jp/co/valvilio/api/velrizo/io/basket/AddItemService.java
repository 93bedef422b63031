/*
 * Wraps an ItemRequestModel as the request block of the addItem service. Because getResponseClass
 * returns null, parseResponseBody skips Gson, so a successful call stores a null response.
 */
package jp.co.valvilio.api.velrizo.io.basket;

import jp.co.valvilio.api.velrizo.model.basket.ItemRequestModel;

public class AddItemService extends BasketService.BasketServiceImpl<ItemRequestModel, Void> {

    @Override
    public String getServiceName() {
        return "addItem";
    }

    @Override
    protected Class<Void> getResponseClass() {
        return null;
    }

    protected AddItemService(ItemRequestModel request) {
        super(request);
    }

}
