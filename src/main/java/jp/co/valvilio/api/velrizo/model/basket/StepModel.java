/*
 * Gathers the basket step state into one Gson-mapped object: member, addresses, delivery, payment,
 * price, points, and shop and item details. StepResponseModel wraps it under the key stepModel. No
 * accessors or logic are declared here. InfoMap and PluginContext model JSON objects written as an
 * entry array of key and value pairs, not as a plain JSON map.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class StepModel implements Serializable, Gsonable {

	private static final long serialVersionUID = -8631233232731260886L;

	@SerializedName("addressBookList")
	protected List<SenderAddressModel> addressBookList;

	@SerializedName("affiliateKey")
	protected String affiliateKey;

	@SerializedName("beginStepTmpX")
	protected long beginStepTmpX;

	@SerializedName("carrierCode")
	protected int carrierCode;

	@SerializedName("commitOrder")
	protected CommitOrderModel commitOrder;

	@SerializedName("cookieInfo")
	protected CookieInfoModel cookieInfo;

	@SerializedName("cstore")
	protected ConvenienceStoreModel cstore;

	@SerializedName("cstoreResult")
	protected ConvenienceSearchResultModel cstoreResult;

	@SerializedName("cstoreSearchInfo")
	protected ConvenienceSearchInfoModel cstoreSearchInfo;

	@SerializedName("customProfile")
	protected String customProfile;

	@SerializedName("delivery")
	protected DeliveryModel delivery;

	@SerializedName("dlvApp")
	protected DeliveryAppointModel dlvApp;

	@SerializedName("giftFlag")
	protected boolean giftFlag;

	/**
	 * This is an InfoMap, not a java.util.Map, so the JSON must use the entry-array shape, e.g.
	 * {"entry":[{"key":"a","value":1}]}.
	 */
	@SerializedName("infoMap")
	protected InfoMap infoMap;

	@SerializedName("mailCarrierCode")
	protected int mailCarrierCode;

	@SerializedName("member")
	protected MemberModel member;

	@SerializedName("noUpdateInventory")
	protected boolean noUpdateInventory;

	@SerializedName("noteList")
	protected List<NoteModel> noteList;

	@SerializedName("ordererAddress")
	protected AddressModel ordererAddress;

	@SerializedName("payment")
	protected PaymentModel payment;

	@SerializedName("paymentCreditCard")
	protected CreditCardModel paymentCreditCard;

	@SerializedName("permissionList")
	protected List<PermissionModel> permissionList;

	@SerializedName("pluginContext")
	protected PluginContext pluginContext;

	@SerializedName("price")
	protected PriceModel price;

	@SerializedName("productId")
	protected int productId;
	
	@SerializedName("profile")
	protected ProfileModel profile;

	@SerializedName("senderAddressList")
	protected List<SenderAddressModel> senderAddressList;

	@SerializedName("shopDetail")
	protected ShopDetailModel shopDetail;

	@SerializedName("shopItem")
	protected ShopItemModel shopItem;

	@SerializedName("updateHistoryList")
	protected List<UpdateHistoryModel> updateHistoryList;

	/**
	 * A long, so Gson reads any JSON integer up to 64 bits; an absent key reads as 0.
	 */
	@SerializedName("updateTime")
	protected long updateTime;

	@SerializedName("usePoint")
	protected UsePointModel usePoint;

	@SerializedName("userDeviceModel")
	protected UserDeviceModel userDeviceModel;

	@SerializedName("vnews")
	protected VNewsInfoModel vnews;
	
	/**
	 * With no declared serialVersionUID, Java serialization derives one from the class's
	 * structure, so changing its fields changes that id.
	 */
	public static class InfoMap implements Serializable, Gsonable {

		@SerializedName("entry")
		protected List<Entry> entry;
		
		public static class Entry implements Serializable, Gsonable {

			private static final long serialVersionUID = 1L;

			@SerializedName("key")
			protected String key;
			
			/**
			 * Declared as Object, so Gson picks the type from the JSON: numbers come back as
			 * Double, objects as maps and arrays as lists, e.g. 1 reads as 1.0.
			 */
			@SerializedName("value")
			protected Object value;
		}
		
	}
	

	/**
	 * Same entry-list shape as InfoMap, but each value is typed String, so a JSON number value is
	 * read as its text.
	 */
	public static class PluginContext implements Serializable, Gsonable {

		@SerializedName("entry")
		protected List<Entry> entry;
		
		public static class Entry implements Serializable, Gsonable {

			private static final long serialVersionUID = 1L;

			@SerializedName("key")
			protected String key;
			
			@SerializedName("value")
			protected String value;
		}
		
	}

}
