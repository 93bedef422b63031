/*
 * Describes one cart item as exchanged with the API: identity, quantity, price, postage and tax as
 * numbers, and nested models for points, style, delivery dates, asuraku, inventory choice, images
 * and time sale. Gson builds the whole tree in one pass and creates each nested model through its
 * no-argument constructor. anotherItemList holds further ItemModel objects, so items can nest
 * inside items. Money, ID and count fields are primitives, so a missing key reads as 0 and looks
 * the same as a real 0. Time values such as addTime and objectTime stay as strings and are never
 * parsed.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品モデル。
 */
public class ItemModel implements Serializable, Gsonable {
    /**
     * Versions Java serialization of the item; the JSON ignores it. The int field inventory and
     * the ItemInventoryModel field itemInventory use separate keys, so filling one sets nothing in
     * the other.
     */
    private static final long serialVersionUID = -3434263818152202686L;
    /** 商品ID。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "itemId")
    protected long itemId;
    /** 数量。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "units")
    protected int units;
    /** 商品名。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "itemName")
    protected String itemName;
    /** 最大数量。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "maxUnits")
    protected int maxUnits;
    /** 在庫。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "inventory")
    protected int inventory;
    /** 在庫タイプ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "inventoryType")
    protected int inventoryType;
    /** 商品の連番。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "itemUniqSeq")
    protected int itemUniqSeq;
    /** ジャンルID。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "genreId")
    protected long genreId;
    /** 価格。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "price")
    protected long price;
    /** 送料区分1。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "postageSegment1")
    protected int postageSegment1;
    /** 送料区分2。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "postageSegment2")
    protected int postageSegment2;
    /** 送料。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "postage")
    protected long postage;
    /** 税。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "tax")
    protected long tax;
    /** ポイント倍率 */
    @SuppressWarnings("unused")
    @SerializedName(value = "pointRate")
    protected PointRateModel pointRate;
    /** 商品ポイント */
    @SuppressWarnings("unused")
    @SerializedName(value = "itemPoint")
    protected ItemPointModel itemPoint;
    /** 商品スタイル */
    @SuppressWarnings("unused")
    @SerializedName(value = "itemStyle")
    protected ItemStyleModel itemStyle;
    /** 配送日指定情報 */
    @SuppressWarnings("unused")
    @SerializedName(value = "appointDateInfo")
    protected ItemAppointDateModel appointDateInfo;
    /** 商品あす楽 */
    @SuppressWarnings("unused")
    @SerializedName(value = "asuraku")
    protected ItemAsurakuModel asuraku;
    /** 配送日指定ID。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "dlvAppId")
    protected int dlvAppId;
    /** 配送日指定の説明。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "dlvAppExplan")
    protected String dlvAppExplan;
    /** 店舗ID。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "shopId")
    protected long shopId;
    /** 商品番号 */
    @SuppressWarnings("unused")
    @SerializedName(value = "itemNumber")
    protected String itemNumber;
    /** 選択された選択肢 */
    @SuppressWarnings("unused")
    @SerializedName(value = "selectedChoice")
    protected String selectedChoice;
    /** 画像リスト */
    @SuppressWarnings("unused")
    @SerializedName(value = "imageList")
    protected List<ItemImageModel> imageList;
    /** 追加日時 */
    @SuppressWarnings("unused")
    @SerializedName(value = "addTime")
    protected String addTime;
    /** 最初に追加された日時 */
    @SuppressWarnings("unused")
    @SerializedName(value = "firstAddTime")
    protected String firstAddTime;
    /** 商品のキー。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "itemKey")
    protected String itemKey;
    /** 管理番号 */
    @SuppressWarnings("unused")
    @SerializedName(value = "manageNumber")
    protected String manageNumber;
    /** 在庫。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "itemInventory")
    protected ItemInventoryModel itemInventory;
    /** タイムセール。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "timeSale")
    protected ItemTimeSaleModel timeSale;
    /** 別の商品のリスト。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "anotherItemList")
    protected List<ItemModel> anotherItemList;
    /** クライアント側の配送日指定を使用するかどうか。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "useClientDlvApp")
    protected boolean useClientDlvApp;
    /** オブジェクト時刻。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "objectTime")
    protected String objectTime;
    /** 情報マップ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "infoMap")
    protected InfoMap infoMap;

    /**
     * デフォルトコンストラクター。
     */
    public ItemModel() {
    }

    /**
     * 情報マップ。
     *
     */
    public static class InfoMap implements Serializable, Gsonable {
        /**
         * Has the same shape as InfoResponseModel.InfoMap but is a separate class with an explicit
         * entry key, so one cannot be assigned to the other even though their JSON matches.
         * ItemRequestModel's infoMap is a flat Map<String,String> instead, so a request sends
         * {"k":"v"} while this side reads {"entry":[{"key":"k","value":"v"}]}.
         */
        private static final long serialVersionUID = 1L;

        /** エントリーリスト。 */
        @SuppressWarnings("unused")
        @SerializedName(value = "entry")
        protected List<Entry> entry;

        /**
         * エントリー。
         *
         */
        public static class Entry implements Serializable, Gsonable {
            /**
             * value is typed Object, so under Gson's default reading a JSON 2 becomes the Double
             * 2.0 and a nested object becomes a map; callers must cast or convert.
             */
            private static final long serialVersionUID = 1L;

            /** キー値。 */
            @SuppressWarnings("unused")
            @SerializedName(value = "key")
            protected String key;

            /** 値。 */
            @SuppressWarnings("unused")
            @SerializedName(value = "value")
            protected Object value;
        }

    }

}
