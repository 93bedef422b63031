/*
 * Response of CheckAsurakuArea: the overall canUse result plus two lists of SenderAddressModel,
 * split into okSenderList and ngSenderList.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * This model expresses a CheckAsurakuArea response object.
 */

public class CheckAsurakuAreaResponseModel implements Serializable, Gsonable {

    private static final long serialVersionUID = 6527939473129239568L;

    /**
     * Boxed, so it is null rather than false when the response lacks canUse.
     */
    @SerializedName(value = "canUse")
    protected Boolean canUse;

    @SerializedName(value = "okSenderList")
    protected List<SenderAddressModel> okSenderList;

    @SerializedName(value = "ngSenderList")
    protected List<SenderAddressModel> ngSenderList;

}
