/*
 * Aggregates everything the basket shows for one shop: the ShopModel itself, lists of display
 * info, notes, noshi options, campaigns, cards, deliveries and payments, the delivery appointment
 * data and item point data. Gson fills each nested model and list from one JSON object. Keys that
 * are absent leave their fields null.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShopDetailModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -8914697557425095109L;

    @SerializedName("dispInfoList")
    protected List<ShopDispInfoModel> dispInfoList;

    @SerializedName("dlvAppInfo")
    protected ShopDeliveryAppointModel dlvAppInfo;

    @SerializedName("noshiList")
    protected List<ShopNoshiModel> noshiList;

    @SerializedName("noteList")
    protected List<ShopNoteModel> noteList;

    @SerializedName("pointCampaignList")
    protected List<ShopPointCampaignModel> pointCampaignList;

    @SerializedName("shop")
    protected ShopModel shop;

    @SerializedName("shopCreditCardList")
    protected List<ShopCreditCardModel> shopCreditCardList;

    @SerializedName("shopDeliveryList")
    protected List<DeliveryModel> shopDeliveryList;

    @SerializedName("shopItemPoint")
    protected ShopItemPointModel shopItemPoint;

    /**
     * Same PaymentModel type that PaymentResponseModel lists, so payment entries parse identically
     * from either response.
     */
    @SerializedName("shopPaymentList")
    protected List<PaymentModel> shopPaymentList;

}
