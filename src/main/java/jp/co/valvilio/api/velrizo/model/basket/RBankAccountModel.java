/*
 * One bank account record as Gson maps it, with ids and status as int and everything else as
 * strings.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class RBankAccountModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -5069375394091663215L;

    @SerializedName("accountId")
    protected int accountId;

    @SerializedName("accountType")
    protected int accountType;

    @SerializedName("bankId")
    protected int bankId;

    @SerializedName("branchId")
    protected int branchId;

    @SerializedName("contractId")
    protected String contractId;

    /**
     * entryTime and regTime are plain strings, so Gson parses no dates and keeps whatever format
     * the JSON carries.
     */
    @SerializedName("entryTime")
    protected String entryTime;

    /**
     * A String rather than a number, so leading zeros in the JSON value survive a round trip.
     */
    @SerializedName("number")
    protected String number;

    @SerializedName("owner")
    protected String owner;

    @SerializedName("regTime")
    protected String regTime;

    @SerializedName("status")
    protected int status;

}
