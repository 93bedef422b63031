/*
 * Carries two lists, noshiIdList of Long and contactIdList of Integer. Nothing here pairs their
 * elements or checks their lengths, and either list is null if its key is omitted.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * のしリクエストモデル。
 *
 */
public class NoshiRequestModel implements Serializable, Gsonable {
    /**
     * Java serialization version; not part of the request JSON.
     */
    private static final long serialVersionUID = -1761571939987698166L;
    /** のしIDのリスト。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "noshiIdList")
    protected List<Long> noshiIdList;

    /** 連絡先IDのリスト。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "contactIdList")
    protected List<Integer> contactIdList;

    /**
     * デフォルトコンストラクター。
     */
    public NoshiRequestModel() {
    }

}
