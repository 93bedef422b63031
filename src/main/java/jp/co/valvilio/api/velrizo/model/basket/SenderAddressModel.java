/*
 * Extends AddressModel with per-destination data: contact ids, a unit count, flags, a
 * ShopNoshiModel and ChargeInfoModel entries for individual charges. Gson merges the inherited
 * fields into the same JSON object, so none of these keys may repeat one in AddressModel.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class SenderAddressModel extends AddressModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -7815820445431715762L;

    @SerializedName("addressBook")
    protected boolean addressBook;

    @SerializedName("addressBookContactId")
    protected int addressBookContactId;

    /**
     * Each charge has its own ChargeInfoModel key; one that is missing from the JSON stays null,
     * while the int and boolean fields fall back to 0 and false.
     */
    @SerializedName("codChargeInfo")
    protected ChargeInfoModel codChargeInfo;

    @SerializedName("contactId")
    protected int contactId;

    @SerializedName("itemChargeInfo")
    protected ChargeInfoModel itemChargeInfo;

    @SerializedName("noshi")
    protected ShopNoshiModel noshi;

    @SerializedName("postageInfo")
    protected ChargeInfoModel postageInfo;

    @SerializedName("setUnits")
    protected int setUnits;

    @SerializedName("taxInfo")
    protected ChargeInfoModel taxInfo;

    @SerializedName("useAsuraku")
    protected boolean useAsuraku;

    @SerializedName("wrapChargeInfo")
    protected ChargeInfoModel wrapChargeInfo;
}
