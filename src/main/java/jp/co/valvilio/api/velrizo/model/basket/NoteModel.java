/*
 * Holds the title and body text of one note.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 備考モデル。
 *
 */
public class NoteModel implements Serializable, Gsonable {
    /**
     * Static, so Gson leaves it out of the JSON.
     */
    private static final long serialVersionUID = 2058168410440624965L;
    /** 備考のタイトル。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "noteTitle")
    protected String noteTitle;

    /** 備考の内容。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "noteText")
    protected String noteText;

    /**
     * デフォルトコンストラクター。
     */
    public NoteModel() {
    }

}
