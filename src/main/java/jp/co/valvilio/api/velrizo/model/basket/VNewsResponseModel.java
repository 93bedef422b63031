/*
 * Response body holding only vnewsList, a list of VNewsModel entries that is null when the key is
 * absent.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class VNewsResponseModel implements Serializable, Gsonable {

	@SerializedName("vnewsList")
	protected List<VNewsModel> vnewsList;

	private static final long serialVersionUID = -4893207185011394367L;

}
