/*
 * Describes one item image: a URL, alt text and an integer display position, orderBy. Nothing here
 * sorts by orderBy, and a missing orderBy reads as 0.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品イメージ。
 *
 */
public class ItemImageModel implements Serializable, Gsonable {
    /**
     * Fixes the Java serialization version of image instances.
     */
    private static final long serialVersionUID = 3728268891594713371L;

    /** 画像URL */
    @SuppressWarnings("unused")
    @SerializedName(value = "imageUrl")
    protected String imageUrl;

    /** 表示順 */
    @SuppressWarnings("unused")
    @SerializedName(value = "orderBy")
    protected int orderBy;

    /** 画像のalt */
    @SuppressWarnings("unused")
    @SerializedName(value = "imageAlt")
    protected String imageAlt;

    /**
     * デフォルトコンストラクター。
     */
    public ItemImageModel() {
    }

}
