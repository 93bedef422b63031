/*
 * Plain address data read and written by Gson under keys equal to the field names, and also
 * Java-serializable. It keys the same fields as AddressRequestModel but is a separate class with
 * its own serialVersionUID.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class AddressModel implements Serializable, Gsonable {

    private static final long serialVersionUID = -1224956245093056471L;

    @SerializedName(value = "mobileEmail")
    protected String mobileEmail;

    @SerializedName(value = "email")
    protected String email;

    /**
     * The split tel1 to tel3 and zip1/zip2 sit beside the whole telephoneNumber and postalCode;
     * nothing here keeps the two forms in step.
     */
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
     * Integer rather than int, so a missing prefecture stays null instead of reading as 0.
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

    @SerializedName(value = "telephoneNumber")
    protected String telephoneNumber;

    @SerializedName(value = "postalCode")
    protected String postalCode;

}
