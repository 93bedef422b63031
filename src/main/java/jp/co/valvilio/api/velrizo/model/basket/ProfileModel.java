/*
 * Birth date parts and gender as primitive ints, so an absent key reads as 0. ProfileRequestModel
 * uses Integer for the same keys so that an unset part can stay null.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class ProfileModel implements Serializable, Gsonable {
    private static final long serialVersionUID = 2433272943589383792L;

    @SerializedName("birthDay")
    protected int birthDay;

    @SerializedName("birthMonth")
    protected int birthMonth;

    @SerializedName("birthYear")
    protected int birthYear;

    @SerializedName("gender")
    protected int gender;

}
