/*
 * Request body for CommitOrder with three string fields, rt, apache and jaffy, plus a
 * noUpdateInventory flag.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * This model expresses a CommitOrder request object.
 */

public class CommitOrderRequestModel implements Serializable, Gsonable {

    private static final long serialVersionUID = 4439958246441669044L;

    @SerializedName(value = "rt")
    protected String rt;

    @SerializedName(value = "apache")
    protected String apache;

    @SerializedName(value = "jaffy")
    protected String jaffy;

    /**
     * Boxed Boolean, so it can stay null, and Gson by default leaves it out of the body.
     */
    @SerializedName(value = "noUpdateInventory")
    protected Boolean noUpdateInventory;
}
