/*
 * Two server-side values, a manage id and a result code, kept as strings so that Gson copies them
 * exactly as sent.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * サーバ設定項目
 * server
 */
public class ServerModel implements Serializable, Gsonable {
    private static final long serialVersionUID = 3385155072317825292L;

    /** 管理ID */
    @SerializedName("manageId")
    protected String manageId;

    /** 処理結果コード */
    @SerializedName("resultCode")
    protected String resultCode;

}
