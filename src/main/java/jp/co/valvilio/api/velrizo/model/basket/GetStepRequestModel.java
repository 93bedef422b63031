/*
 * Carries one primitive flag, requireAddressBook, so the request always has a value, and it is
 * false unless set or read from JSON.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * StepSessionKey取得リクエストモデル。
 *
 */
public class GetStepRequestModel implements Serializable, Gsonable {
    /**
     * Changing this number stops instances saved by Java serialization from loading again.
     */
    private static final long serialVersionUID = 8390317112887036703L;
    /** 住所録が取得対象かどうか。false:不要 true:取得 */
    @SuppressWarnings("unused")
    @SerializedName(value = "requireAddressBook")
    protected boolean requireAddressBook;

    /**
     * デフォルトコンストラクター。
     */
    public GetStepRequestModel() {
    }
}
