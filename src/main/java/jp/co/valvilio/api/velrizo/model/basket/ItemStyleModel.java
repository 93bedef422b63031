/*
 * Holds an item's display and sales settings, mostly booleans for tax and postage inclusion and
 * button visibility, plus the integers age and detailSellType. All fields are primitives, so Gson
 * leaves false or 0 for any key the JSON omits. An omitted saleButtonOn therefore reads the same
 * as an explicit false. Nothing here gives meaning to the integer codes.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品スタイルモデル。
 *
 */
public class ItemStyleModel implements Serializable, Gsonable {
    /**
     * Changing this breaks loading of instances saved by Java serialization; the JSON is
     * unaffected.
     */
    private static final long serialVersionUID = -8729716080667917697L;

    /** 年齢。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "age")
    protected int age;

    /** 送料込みフラグ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "includedPostage")
    protected boolean includedPostage;

    /** 税込みフラグ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "includedTax")
    protected boolean includedTax;

    /** 代引手数料込みフラグ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "includedCodCharge")
    protected boolean includedCodCharge;

    /** デポフラグ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "depot")
    protected boolean depot;

    /** 問い合わせボタン表示フラグ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "askButtonOn")
    protected boolean askButtonOn;

    /** 資料請求ボタン表示フラグ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "panfButtonOn")
    protected boolean panfButtonOn;

    /** 販売ボタン表示フラグ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "saleButtonOn")
    protected boolean saleButtonOn;

    /** 販売種別詳細。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "detailSellType")
    protected int detailSellType;

    /** 会員限定かどうか。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "requireMember")
    protected boolean requireMember;

    /** のし対応フラグ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "noshiEnable")
    protected boolean noshiEnable;

    /** モバイルで利用可能かどうか。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "availableForMobile")
    protected boolean availableForMobile;

    /**
     * デフォルトコンストラクター。
     */
    public ItemStyleModel() {
    }

}
