/*
 * Carries a list of note strings; if the key is omitted, the list is null rather than empty.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 備考リクエストモデル。
 *
 */
public class NoteRequestModel implements Serializable, Gsonable {
    /**
     * Version for Java serialization of note requests.
     */
    private static final long serialVersionUID = 955051114811120816L;
    /** 備考テキストリスト。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "noteTextList")
    protected List<String> noteTextList;

    /**
     * デフォルトコンストラクター。
     */
    public NoteRequestModel() {
    }
}
