/*
 * Fetches the cart through getCart, sending no request block but adding a filter block built by
 * getFilter. Gson deserializes the response body into CartResponseModel.
 */
package jp.co.valvilio.api.velrizo.io.basket;

import jp.co.valvilio.api.velrizo.model.basket.CartResponseModel;
import jp.co.valvilio.api.velrizo.model.basket.GetCartRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCartService extends BasketService.BasketServiceImpl<GetCartRequestModel,
        CartResponseModel> {

    @Override
    public String getServiceName() {
        return "getCart";
    }

    @Override
    protected Class<CartResponseModel> getResponseClass() {
        return CartResponseModel.class;
    }

    @Override
    protected JSONObject getFilter() throws JSONException {
        // The JSON text is parsed again on every encodeRequest call and lists nested ShopModel and
        // ItemModel names under "exclude". A malformed literal would throw JSONException, which
        // encodeRequest logs and turns into a ParseError, returning a null packet.
        return new JSONObject("{\"exclude\" : [\"ShopModel.ShopDbModel\"," +
                " \"ShopModel.ShopEccModel\", \"ShopModel.HolidayModel\"," +
                " \"ShopModel.ShopStaffModel\",\"ShopModel.ShopStyleModel\"," +
                "\"ItemModel.ItemAsurakuModel\",\"ItemModel.ItemInventoryModel\"," +
                "\"ItemModel.ItemPointModel\",\"ItemModel.ItemTimeSaleModel\"]}");
    }

    protected GetCartService() {
        super(null);
    }

}
