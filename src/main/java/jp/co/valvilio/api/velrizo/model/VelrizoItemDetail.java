/*
 * Holds one item's detail as Gson reads it from JSON keyed by the @SerializedName values, and
 * carries it between Android components as a Parcelable. writeToParcel packs every field into a
 * single Bundle under string keys, and the Parcel constructor assigns each field back from the
 * same key. A key changed on only one side leaves that field at the Bundle default of 0, false or
 * null after the trip. The English item is itself a VelrizoItemDetail, so parceling recurses
 * through it.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Represents an Velrizo item.
 */
public class VelrizoItemDetail implements Parcelable, Gsonable {

    /**
     * Default for postage and both postage segments. The public no-arg constructor runs the field
     * initializers when Gson builds the object, so a response lacking those keys leaves them at -1
     * rather than 0.
     */
    public static final int INVALID_VALUE = -1;

    @SerializedName(value = "overseasDelvId")
    private int overseasDelvId;

    @SerializedName(value = "firstPrice")
    private int firstPrice;

    @SerializedName(value = "lastPrice")
    private int lastPrice;

    @SerializedName(value = "discountPrice")
    private int discountPrice;

    @SerializedName(value = "shippingCycle")
    private int shippingCycle;

    @SerializedName(value = "shippingTimes")
    private int shippingTimes;

    @SerializedName(value = "isShippingDateFlag")
    private boolean isShippingDateFlag;

    @SerializedName(value = "isShippingWeekFlag")
    private boolean isShippingWeekFlag;

    @SerializedName(value = "isShippingIntervalFlag")
    private boolean isShippingIntervalFlag;

    @SerializedName(value = "isDetailFlag")
    private boolean isDetailFlag;

    /**
     * Starts as an empty list so a response without this array can still be parceled.
     * writeToParcel copies this list, or stores null for a null list; asuraku and overseas follow
     * the same rule.
     */
    @SerializedName(value = "VelrizoParties")
    private List<VelrizoPartyDetail> parties = new ArrayList<VelrizoPartyDetail>();

    /**
     * Has no initializer, so it stays null when the JSON has no point object; putParcelable and
     * getParcelable carry that null through a parcel.
     */
    @SerializedName(value = "point")
    private VelrizoPointInvest point;

    /**
     * Gson replaces this empty list when velrizoAsuraku is present; in the Bundle it travels under
     * the key asuraku.
     */
    @SerializedName(value = "velrizoAsuraku")
    private List<String> asuraku = new ArrayList<String>();

    @SerializedName(value = "velrizoOverseas")
    private List<String> overseas = new ArrayList<String>();

    @SerializedName(value = "limited")
    private boolean limited;

    @SerializedName(value = "includedTax")
    private boolean includedTax;

    @SerializedName(value = "maxUnits")
    private int maxUnits;

    @SerializedName(value = "type")
    private int type;

    @SerializedName(value = "postage")
    private int postage = INVALID_VALUE;

    @SerializedName(value = "postageSegment1")
    private int postageSegment1 = INVALID_VALUE;

    @SerializedName(value = "postageSegment2")
    private int postageSegment2 = INVALID_VALUE;

    @SerializedName(value = "noshiEnable")
    private boolean noshiEnable;

    /**
     * Text fields start as the empty string, so a response without the key still yields non-null
     * text.
     */
    @SerializedName(value = "mobileCatchCopy")
    private String mobileCatchCopy = "";

    @SerializedName(value = "isPanfButtonOn")
    private boolean isPanfButtonOn;

    @SerializedName(value = "availableForMobile")
    private boolean availableForMobile;

    @SerializedName(value = "shopId")
    private int shopId;

    @SerializedName(value = "includedCashOnDeliveryPostage")
    private boolean includedCashOnDeliveryPostage;

    @SerializedName(value = "depot")
    private boolean depot;

    @SerializedName(value = "layoutStyle")
    private int layoutStyle;

    @SerializedName(value = "catchCopy")
    private String catchCopy = "";

    @SerializedName(value = "detailSellType")
    private int detailSellType;

    @SerializedName(value = "releaseDate")
    private String releaseDate = "";

    @SerializedName(value = "timeSale")
    private boolean timeSale;

    @SerializedName(value = "timeSaleStartTime")
    private String timeSaleStartTime = "";

    @SerializedName(value = "timeSaleEndTime")
    private String timeSaleEndTime = "";

    @SerializedName(value = "isStockNotifyButtonOn")
    private boolean isStockNotifyButtonOn;

    /**
     * Created at construction, so getCatalog returns an object even when the JSON has no catalog.
     */
    @SerializedName(value = "catalog")
    private VelrizoItemCatalog catalog = new VelrizoItemCatalog();

    @SerializedName(value = "caption")
    private String caption = "";

    @SerializedName(value = "stepCaption")
    private String stepCaption = "";

    @SerializedName(value = "isAskButtonOn")
    private boolean isAskButtonOn;

    @SerializedName(value = "itemId")
    private int itemId;

    /**
     * Has no default, so getItemInventory returns null when the response carries no itemInventory
     * object.
     */
    @SerializedName(value = "itemInventory")
    private VelrizoItemInventory itemInventory;

    @SerializedName(value = "sizeLink")
    private String sizeLink = "";

    /**
     * Nested item of this same class under the JSON key VelrizoEnglishItem, parceled under the
     * Bundle key enItem.
     */
    @SerializedName(value = "VelrizoEnglishItem")
    private VelrizoItemDetail enItem;

    @SerializedName(value = "price")
    private int price;

    @SerializedName(value = "isSaleButtonOn")
    private boolean isSaleButtonOn;

    @SerializedName(value = "includedPostage")
    private boolean includedPostage;

    @SerializedName(value = "manageNumber")
    private String manageNumber = "";

    @SerializedName(value = "asurakuDelvId")
    private String asurakuDelvId = "";

    /**
     * Gets the itemInventory
     *
     * @return the itemInventory
     */
    public VelrizoItemInventory getItemInventory() {
        // Returns the stored object itself, not a copy, so changes made through it show in this
        // item and in its next parceling.
        return itemInventory;
    }

    /**
     * Gets the catalog
     *
     * @return the catalog
     */
    public VelrizoItemCatalog getCatalog() {
        // Returns the live catalog object; it is null only if a null catalog was parceled in.
        return catalog;
    }

    /**
     * Sets the value of parties.
     *
     * @param parties value to set
     */
    public void setParties(List<VelrizoPartyDetail> parties) {
        // Keeps the caller's list without copying, so later changes to it show here until
        // writeToParcel copies it. setAsuraku and setOverseas follow the same rule.
        this.parties = parties;
    }

    /**
     * Sets the value of asuraku.
     *
     * @param asuraku value to set
     */
    public void setAsuraku(List<String> asuraku) {
        this.asuraku = asuraku;
    }

    /**
     * Sets the value of overseas.
     *
     * @param overseas value to set
     */
    public void setOverseas(List<String> overseas) {
        this.overseas = overseas;
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // All fields go into one Bundle rather than straight into the Parcel, so reading back
        // depends on matching key names, not on the order of the put calls.
        Bundle bundle = new Bundle();
        bundle.putInt("overseasDelvId", overseasDelvId);
        bundle.putInt("firstPrice", firstPrice);
        bundle.putInt("lastPrice", lastPrice);
        bundle.putInt("discountPrice", discountPrice);
        bundle.putInt("shippingCycle", shippingCycle);
        bundle.putInt("shippingTimes", shippingTimes);
        bundle.putBoolean("isShippingDateFlag", isShippingDateFlag);
        bundle.putBoolean("isShippingWeekFlag", isShippingWeekFlag);
        bundle.putBoolean("isShippingIntervalFlag", isShippingIntervalFlag);
        bundle.putBoolean("isDetailFlag", isDetailFlag);
        // putParcelableArrayList takes an ArrayList of Parcelable, so the list is copied into one.
        // A null list is stored as null.
        bundle.putParcelableArrayList("parties", parties == null ? null
                : new ArrayList<Parcelable>(parties));
        // A null point is stored as null; a present one is written through its own writeToParcel.
        bundle.putParcelable("point", point);
        bundle.putStringArrayList("asuraku", asuraku == null ? null : new ArrayList<String>(asuraku));
        bundle.putStringArrayList("overseas", overseas == null ? null : new ArrayList<String>(overseas));
        bundle.putBoolean("limited", limited);
        bundle.putBoolean("includedTax", includedTax);
        bundle.putInt("maxUnits", maxUnits);
        bundle.putInt("type", type);
        // Postage values are written as held, so an INVALID_VALUE of -1 survives the parcel trip.
        bundle.putInt("postage", postage);
        bundle.putInt("postageSegment1", postageSegment1);
        bundle.putInt("postageSegment2", postageSegment2);
        bundle.putBoolean("noshiEnable", noshiEnable);
        bundle.putString("mobileCatchCopy", mobileCatchCopy);
        bundle.putBoolean("isPanfButtonOn", isPanfButtonOn);
        bundle.putBoolean("availableForMobile", availableForMobile);
        bundle.putInt("shopId", shopId);
        bundle.putBoolean("includedCashOnDeliveryPostage", includedCashOnDeliveryPostage);
        bundle.putBoolean("depot", depot);
        bundle.putInt("layoutStyle", layoutStyle);
        bundle.putString("catchCopy", catchCopy);
        bundle.putInt("detailSellType", detailSellType);
        bundle.putString("releaseDate", releaseDate);
        bundle.putBoolean("timeSale", timeSale);
        bundle.putString("timeSaleStartTime", timeSaleStartTime);
        bundle.putString("timeSaleEndTime", timeSaleEndTime);
        bundle.putBoolean("isStockNotifyButtonOn", isStockNotifyButtonOn);
        bundle.putParcelable("catalog", catalog);
        bundle.putString("caption", caption);
        bundle.putString("stepCaption", stepCaption);
        bundle.putBoolean("isAskButtonOn", isAskButtonOn);
        bundle.putInt("itemId", itemId);
        bundle.putParcelable("itemInventory", itemInventory);
        bundle.putString("sizeLink", sizeLink);
        // Writes the English item with this same method, nesting a whole second Bundle inside this
        // one; a null enItem ends the recursion.
        bundle.putParcelable("enItem", enItem);
        bundle.putInt("price", price);
        bundle.putBoolean("isSaleButtonOn", isSaleButtonOn);
        bundle.putBoolean("includedPostage", includedPostage);
        bundle.putString("manageNumber", manageNumber);
        bundle.putString("asurakuDelvId", asurakuDelvId);
        // Only this Bundle is written, and the Parcel constructor reads exactly one Bundle back,
        // so a new field needs the same key in both places.
        dest.writeBundle(bundle);
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of null slots of the
     * requested size.
     */
    public static final Parcelable.Creator<VelrizoItemDetail> CREATOR = new Parcelable.Creator<VelrizoItemDetail>() {
        @Override
        public VelrizoItemDetail createFromParcel(Parcel parcel) {
            return new VelrizoItemDetail(parcel);
        }

        @Override
        public VelrizoItemDetail[] newArray(int size) {
            return new VelrizoItemDetail[size];
        }
    };

    /**
     * @exclude
     */
    public VelrizoItemDetail() {
        // hidden
    }

    /**
     * @exclude
     */
    public VelrizoItemDetail(Parcel parcel) {
        // The class's own loader lets the Bundle instantiate the nested Parcelable types (party
        // details, point, catalog, inventory and the English item) when they are read.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        overseasDelvId = bundle.getInt("overseasDelvId");
        firstPrice = bundle.getInt("firstPrice");
        lastPrice = bundle.getInt("lastPrice");
        discountPrice = bundle.getInt("discountPrice");
        shippingCycle = bundle.getInt("shippingCycle");
        shippingTimes = bundle.getInt("shippingTimes");
        isShippingDateFlag = bundle.getBoolean("isShippingDateFlag");
        isShippingWeekFlag = bundle.getBoolean("isShippingWeekFlag");
        isShippingIntervalFlag = bundle.getBoolean("isShippingIntervalFlag");
        isDetailFlag = bundle.getBoolean("isDetailFlag");
        // Replaces the initial empty list, and is null only if the list was null when written.
        parties = bundle.getParcelableArrayList("parties");
        point = bundle.getParcelable("point");
        asuraku = bundle.getStringArrayList("asuraku");
        overseas = bundle.getStringArrayList("overseas");
        limited = bundle.getBoolean("limited");
        includedTax = bundle.getBoolean("includedTax");
        maxUnits = bundle.getInt("maxUnits");
        type = bundle.getInt("type");
        // A missing key would give 0 here instead of -1, but writeToParcel always writes these
        // three keys.
        postage = bundle.getInt("postage");
        postageSegment1 = bundle.getInt("postageSegment1");
        postageSegment2 = bundle.getInt("postageSegment2");
        noshiEnable = bundle.getBoolean("noshiEnable");
        // The initializers run first but are overwritten here, so text that was null when written
        // comes back null rather than "".
        mobileCatchCopy = bundle.getString("mobileCatchCopy");
        isPanfButtonOn = bundle.getBoolean("isPanfButtonOn");
        availableForMobile = bundle.getBoolean("availableForMobile");
        shopId = bundle.getInt("shopId");
        includedCashOnDeliveryPostage = bundle.getBoolean("includedCashOnDeliveryPostage");
        depot = bundle.getBoolean("depot");
        layoutStyle = bundle.getInt("layoutStyle");
        catchCopy = bundle.getString("catchCopy");
        detailSellType = bundle.getInt("detailSellType");
        releaseDate = bundle.getString("releaseDate");
        timeSale = bundle.getBoolean("timeSale");
        timeSaleStartTime = bundle.getString("timeSaleStartTime");
        timeSaleEndTime = bundle.getString("timeSaleEndTime");
        isStockNotifyButtonOn = bundle.getBoolean("isStockNotifyButtonOn");
        // Can now be null if a null catalog was written, even though the field starts non-null.
        catalog = bundle.getParcelable("catalog");
        caption = bundle.getString("caption");
        stepCaption = bundle.getString("stepCaption");
        isAskButtonOn = bundle.getBoolean("isAskButtonOn");
        itemId = bundle.getInt("itemId");
        itemInventory = bundle.getParcelable("itemInventory");
        sizeLink = bundle.getString("sizeLink");
        // Rebuilding enItem runs this constructor again through CREATOR, once for each nested
        // level that was written.
        enItem = bundle.getParcelable("enItem");
        price = bundle.getInt("price");
        isSaleButtonOn = bundle.getBoolean("isSaleButtonOn");
        includedPostage = bundle.getBoolean("includedPostage");
        manageNumber = bundle.getString("manageNumber");
        asurakuDelvId = bundle.getString("asurakuDelvId");
    }

}
