/*
 * Wraps a single string in a nested object, so the JSON shape is {"infoMap":{"value":...}}.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class SetInfoRequestModel implements Serializable, Gsonable {
    private static final long serialVersionUID = 4512560714625757972L;

    @SerializedName("infoMap")
    protected InfoMap infoMap;

    /**
     * Static nested class, so Gson can build it without an enclosing SetInfoRequestModel instance.
     */
    public static class InfoMap implements Serializable {

        @SerializedName("value")
        protected String value;
    }

}
