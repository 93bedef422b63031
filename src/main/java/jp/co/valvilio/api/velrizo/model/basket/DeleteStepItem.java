/*
 * Deprecated wrapper that nests a DeleteStepItemRequestModel under the key requestModel, so the
 * JSON reads {"requestModel":{"itemKeyList":[...]}}.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Model for StepDelete.
 *
 * @deprecated
 */
@Deprecated
public class DeleteStepItem implements Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = -1613798969266625945L;
	@SerializedName("requestModel")
	protected DeleteStepItemRequestModel requestModel;
}
