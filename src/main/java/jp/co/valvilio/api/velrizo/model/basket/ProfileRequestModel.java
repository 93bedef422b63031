/*
 * Boxed Integer for the same keys as ProfileModel, so a part left null differs from 0, and Gson
 * with default settings leaves it out of the JSON it writes.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class ProfileRequestModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -3819668332595470268L;

    @SerializedName("birthDay")
    protected Integer birthDay;

    @SerializedName("birthMonth")
    protected Integer birthMonth;

    @SerializedName("birthYear")
    protected Integer birthYear;

    @SerializedName("gender")
    protected Integer gender;

}
