/*
 * Response holding the contactId of an added sender, read by Gson; contactId is 0 when the JSON
 * lacks it.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class AddSenderResponseModel implements Serializable, Gsonable {

    private static final long serialVersionUID = -7914442784724179686L;
    @SerializedName(value = "contactId")
    protected int contactId;

}
