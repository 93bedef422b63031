/*
 * Address fields sent in requests, with the same JSON keys as AddressModel. AddSenderRequestModel
 * extends it, so these fields also appear in that request's JSON.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * This model expresses an object which is related to an Address.
 */
public class AddressRequestModel implements Serializable, Gsonable {

    /**
     * A fixed serialVersionUID keeps the Java-serialized form readable across compatible edits,
     * where a computed one would change with any change to the class.
     */
    private static final long serialVersionUID = 8482659069381699214L;

    @SerializedName(value = "mobileEmail")
    protected String mobileEmail;

    @SerializedName(value = "email")
    protected String email;

    @SerializedName(value = "tel3")
    protected String tel3;

    @SerializedName(value = "tel2")
    protected String tel2;

    @SerializedName(value = "tel1")
    protected String tel1;

    @SerializedName(value = "state")
    protected String state;

    @SerializedName(value = "street")
    protected String street;

    @SerializedName(value = "city")
    protected String city;

    @SerializedName(value = "country")
    protected String country;

    @SerializedName(value = "zip1")
    protected String zip1;

    @SerializedName(value = "zip2")
    protected String zip2;

    /**
     * Boxed Integer, so an unset prefecture is null and Gson by default omits it rather than
     * sending 0.
     */
    @SerializedName(value = "prefecture")
    protected Integer prefecture;

    @SerializedName(value = "prefectureName")
    protected String prefectureName;

    @SerializedName(value = "firstName")
    protected String firstName;

    @SerializedName(value = "lastName")
    protected String lastName;

    @SerializedName(value = "firstNameKana")
    protected String firstNameKana;

    @SerializedName(value = "lastNameKana")
    protected String lastNameKana;

    /**
     * telephoneNumber and postalCode are separate keys from tel1 to tel3 and zip1/zip2; each set
     * is sent just as it was filled.
     */
    @SerializedName(value = "telephoneNumber")
    protected String telephoneNumber;

    @SerializedName(value = "postalCode")
    protected String postalCode;

}
