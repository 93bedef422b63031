/*
 * Abstract holder of a single confirmed flag; Gson cannot instantiate it directly, so only a
 * concrete subclass can be deserialized.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public abstract class PermissionModel implements Serializable, Gsonable {
    private static final long serialVersionUID = 7456889209539881074L;

    @SerializedName("confirmed")
    protected boolean confirmed;

}
