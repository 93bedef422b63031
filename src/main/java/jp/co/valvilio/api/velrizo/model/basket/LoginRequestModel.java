/*
 * Carries an ID service identifier and access key, a raCookie string and a Boolean useMobileEmail
 * for a login request. The strings are sent as given, with no checks here. useMobileEmail is
 * boxed, so when unset it is null rather than true or false.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * ログインリクエストモデル。
 *
 */
public class LoginRequestModel implements Serializable, Gsonable {
    /**
     * Static version; Gson leaves it out of the request body.
     */
    private static final long serialVersionUID = 5562731967362801556L;
    /** IDサービスID。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "idServiceId")
    protected String idServiceId;
    /** IDサービスアクセスキー。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "idServiceAccessKey")
    protected String idServiceAccessKey;
    /** Raクッキー。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "raCookie")
    protected String raCookie;
    /** 真の場合モバイルメールアドレスを使用する。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "useMobileEmail")
    protected Boolean useMobileEmail;

    /**
     * デフォルトコンストラクター。
     */
    public LoginRequestModel() {
    }
}
