/*
 * Wraps a key-value list shaped as {"infoMap":{"entry":[{"key":"k","value":3}]}}. The list field
 * has no SerializedName, so Gson uses its Java name, entry. Values are typed Object, so Gson picks
 * the Java type from the JSON: with default settings the 3 above arrives as the Double 3.0, a JSON
 * object becomes a map and a JSON array becomes a list.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 情報レスポンスモデル。
 *
 */
public class InfoResponseModel implements Serializable, Gsonable {
    /**
     * Version for Java serialization of the outer response object.
     */
    private static final long serialVersionUID = 1910114294402867115L;
    /** 情報マップ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "infoMap")
    protected InfoMap infoMap;

    /**
     * デフォルトコンストラクター。
     */
    public InfoResponseModel() {
    }

    /**
     * 情報マップ。
     *
     */
    public static class InfoMap implements Serializable {
        /** エントリーリスト。 */
        @SuppressWarnings("unused")
        protected List<Entry> entry;

        /**
         * エントリー。
         *
         */
        public static class Entry implements Serializable, Gsonable {
            /**
             * Entry fixes its version at 1, while InfoMap declares none, so the JVM computes
             * InfoMap's version from the class structure.
             */
            private static final long serialVersionUID = 1L;
            /** キー。 */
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
