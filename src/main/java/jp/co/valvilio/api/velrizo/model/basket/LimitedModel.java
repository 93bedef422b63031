/*
 * Pairs an id with a name for a limitation, read from JSON; a missing id reads as 0 and a missing
 * name as null.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 制限モデル。
 *
 */
public class LimitedModel implements Serializable, Gsonable {
    /**
     * Fixes this class's Java serialization version.
     */
    private static final long serialVersionUID = -7437762929208478206L;
    /** ID。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "id")
    protected int id;

    /** 名前。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "name")
    protected String name;

    /**
     * デフォルトコンストラクター。
     */
    public LimitedModel() {
    }

}
