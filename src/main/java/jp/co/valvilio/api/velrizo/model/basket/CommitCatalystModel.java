/*
 * Java-serializable Gson model of four private string fields, orderInfo, checkMailMagazine,
 * ordererZip and sendZip, each null until set.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class CommitCatalystModel implements Serializable, Gsonable {

    private static final long serialVersionUID = -2817119654688606219L;

    @SerializedName(value = "orderInfo")
    private String orderInfo;

    @SerializedName(value = "checkMailMagazine")
    private String checkMailMagazine;

    @SerializedName(value = "ordererZip")
    private String ordererZip;

    @SerializedName(value = "sendZip")
    private String sendZip;
}
