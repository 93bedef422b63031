/*
 * Request body for adding a sender: all address fields inherited from AddressRequestModel plus two
 * flags.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * This model expresses a AddSender request object.
 */
public class AddSenderRequestModel extends AddressRequestModel implements Serializable, Gsonable {

    private static final long serialVersionUID = -1180889657010857504L;

    @SerializedName(value = "canCalculatePrice")
    protected boolean canCalculatePrice;

    /**
     * Boxed Boolean, so it may stay null, and Gson by default leaves null fields out of the JSON.
     */
    @SerializedName(value = "addAddressBookFlag")
    protected Boolean addAddressBookFlag;

}
