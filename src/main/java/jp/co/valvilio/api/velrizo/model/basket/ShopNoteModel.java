/*
 * One shop note with a title, text, id, dispOrder and noteRows and noteCols sizes, all plain
 * Gson-mapped fields.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShopNoteModel implements Serializable, Gsonable {

	@SerializedName("dispOrder")
	protected int dispOrder;

	/**
	 * Int fields default to 0 when the JSON omits them, so a real 0 cannot be told apart from an
	 * absent value.
	 */
	@SerializedName("noteCols")
	protected int noteCols;

	@SerializedName("noteId")
	protected int noteId;

	@SerializedName("noteRows")
	protected int noteRows;

	@SerializedName("noteText")
	protected String noteText;

	@SerializedName("noteTitle")
	protected String noteTitle;

	private static final long serialVersionUID = -2521720343911391524L;

}
