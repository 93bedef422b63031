/*
 * Holds one payment option as Gson maps it to and from JSON: type codes, display text, a display
 * order, a nested PaymentDetailModel and a list of LimitedModel entries. PaymentResponseModel and
 * ShopDetailModel both carry lists of this type, so a change here alters both payloads.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class PaymentModel implements Serializable, Gsonable {
    /**
     * Keep this value when fields change so that Java serialization can still read instances
     * written earlier; a new value makes those older streams fail to load.
     */
    private static final long serialVersionUID = -8307804013460115943L;

    @SerializedName("availType")
    protected short availType;

    @SerializedName("commissionType")
    protected short commissionType;

    @SerializedName("dispOrder")
    protected int dispOrder;

    @SerializedName("explan")
    protected String explan;

    /**
     * The JSON key is spelled limittedList; the annotation fixes the key, so the field can be
     * renamed without changing the wire format.
     */
    @SerializedName("limittedList")
    protected List<LimitedModel> limittedList;

    @SerializedName("mobileExplan")
    protected String mobileExplan;

    @SerializedName("paymentDetail")
    protected PaymentDetailModel paymentDetail;

    @SerializedName("pymntCmpny")
    protected String pymntCmpny;

    @SerializedName("pymntId")
    protected int pymntId;

    @SerializedName("pymntName")
    protected String pymntName;

    @SerializedName("shopChargeListId")
    protected long shopChargeListId;

}
