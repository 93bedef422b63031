/*
 * Holds a member's birth year, month and day as three separate strings, plus sex and nickname, all
 * kept as sent in the JSON with no parsing or joining here.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 会員プロファイルモデル。
 *
 */
public class MemberProfileModel implements Serializable, Gsonable {
    /**
     * Fixes the serialization version of profile instances.
     */
    private static final long serialVersionUID = -2936637712561530988L;
    /** 誕生月。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "birthMonth")
    protected String birthMonth;
    /** 誕生日。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "birthDay")
    protected String birthDay;
    /** 誕生年。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "birthYear")
    protected String birthYear;
    /** 性別。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "sex")
    protected String sex;
    /** ニックネーム。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "nickName")
    protected String nickName;

    /**
     * デフォルトコンストラクター。
     */
    public MemberProfileModel() {
    }

}
