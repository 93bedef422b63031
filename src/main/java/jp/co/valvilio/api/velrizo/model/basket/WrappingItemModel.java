/*
 * Describes one wrapping choice: a shopWrapItemId, a name, and a wrapImg string with its width and
 * height.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class WrappingItemModel implements Serializable, Gsonable {

	@SerializedName("shopWrapItemId")
	protected long shopWrapItemId;

	@SerializedName("shopWrapItemName")
	protected String shopWrapItemName;

	@SerializedName("wrapImg")
	protected String wrapImg;

	/**
	 * The image dimensions are plain ints, and they are 0 when the JSON leaves them out.
	 */
	@SerializedName("wrapImgHeight")
	protected int wrapImgHeight;

	@SerializedName("wrapImgWidth")
	protected int wrapImgWidth;


	private static final long serialVersionUID = 4463284714021575492L;

}
