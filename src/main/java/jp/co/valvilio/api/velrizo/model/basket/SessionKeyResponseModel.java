/*
 * Response holding a session key and an actionResults value, both plain strings, so Gson does not
 * interpret either.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class SessionKeyResponseModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -3596508263814365495L;

    @SerializedName("actionResults")
    protected String actionResults;

    @SerializedName("sessionKey")
    protected String sessionKey;

}
