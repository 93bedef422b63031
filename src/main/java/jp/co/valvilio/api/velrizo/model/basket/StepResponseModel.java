/*
 * Response body that only wraps a StepModel under the JSON key stepModel, and it is null if that
 * key is absent.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class StepResponseModel implements Serializable, Gsonable {

	private static final long serialVersionUID = 7971585057528217535L;

	@SerializedName("stepModel")
	protected StepModel stepModel;

}
