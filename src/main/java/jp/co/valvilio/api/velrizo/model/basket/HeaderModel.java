/*
 * Bundles the client code and the two session keys sent with API requests, and Gson writes each
 * under its field name. Both constructors end in the two-argument one, so clientCode always starts
 * at 105. When Gson builds an instance through the no-argument constructor, clientCode keeps 105
 * unless the JSON has its own clientCode.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * カートセッションキー、ステップセッションキーをセットするヘッダ。
 * APIへのリクエストに必要なデータをまとめたもの
 */
public class HeaderModel implements Serializable, Gsonable {
    /**
     * Static, so it plays no part in the JSON form.
     */
    private static final long serialVersionUID = 8745126450404865039L;
    /** クライアントコード。 */
    @SerializedName(value = "clientCode")
    protected int clientCode = 105;
    /** カートセッションキー */
    @SerializedName(value = "cartSessionKey")
    protected String cartSessionKey = null;
    /** ステップセッションキー */
    @SerializedName(value = "stepSessionKey")
    protected String stepSessionKey = null;

    /**
     * デフォルトコンストラクター。
     */
    public HeaderModel() {
        // Goes through the two-argument constructor, so both keys are explicitly null and
        // clientCode keeps its initial 105.
        this(null, null);
    }

    /**
     * コンストラクター。
     *
     * @param cartSessionKey カートセッションキー
     * @param stepSessionKey ステップセッションキー
     */
    public HeaderModel(String cartSessionKey, String stepSessionKey) {
        // These assignments run after the field initializers, so the arguments replace the null
        // defaults; clientCode is not a parameter and stays 105.
        this.cartSessionKey = cartSessionKey;
        this.stepSessionKey = stepSessionKey;
    }
}
