package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;
import jp.co.valvilio.api.velrizo.model.type.CreditcardType;
import jp.co.valvilio.api.velrizo.model.type.PostageType;

/**
 * Response object of an Velrizo CPC item
 *
 */
public class VelrizoCPCItem implements Parcelable, Gsonable, VelrizoItem {

    /* Gson parameters */
    @SerializedName(value = "shopName")
    private String shopName = "";
    @SerializedName(value = "shopUrl")
    private String shopUrl = "";
    @SerializedName(value = "shopCode")
    private String shopCode = "";
    @SerializedName(value = "shopId")
    private long shopId;
    @SerializedName(value = "itemName")
    private String itemName = "";
    @SerializedName(value = "itemId")
    private long itemId;
    @SerializedName(value = "adUrl")
    private String adUrl;
    @SerializedName(value = "smallImageUrl")
    private String smallImageUrl;
    @SerializedName(value = "mediumImageUrl")
    private String mediumImageUrl;
    @SerializedName(value = "largeImageUrl")
    private String largeImageUrl;
    @SerializedName(value = "itemPrice")
    private int itemPrice = 0;
    /**
     * This starts at -1 rather than 0. Gson keeps the -1 when the JSON has no reviewCount, because
     * instances are built through the no-arg constructor.
     */
    @SerializedName(value = "reviewCount")
    private int reviewCount = -1;
    @SerializedName(value = "pointRateStr")
    private String pointRateStr;
    @SerializedName(value = "postage")
    private PostageType postage = PostageType.UNKNOWN;
    @SerializedName(value = "creditCard")
    private CreditcardType creditCard = CreditcardType.UNKNOWN;

    /**
     * Gets the medium size image URL of this item.
     * 
     * @return the medium size image URL
     */
    public String getMediumImageUrl() {
        return mediumImageUrl;
    }

    /**
     * Gets the large size image URL of this item.
     * 
     * @return the large size image URL
     */
    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    /**
     * @param itemPrice the itemPrice to set
     */
    public void setItemPrice(int itemPrice) {
        this.itemPrice = itemPrice;
    }

    /**
     * @param shopId the shopId to set
     */
    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    /**
     * @param shopName the shopName to set
     */
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * @param creditCard the creditCard to set
     */
    public void setCreditCard(CreditcardType creditCard) {
        this.creditCard = creditCard;
    }

    /**
     * @param postage the postage to set
     */
    public void setPostage(PostageType postage) {
        this.postage = postage;
    }

    /**
     * @param reviewCount the reviewCount to set
     */
    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    /**
     * @param itemId the itemId to set
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * @param shopUrl the shopUrl to set
     */
    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    /**
     * @param shopCode the shopCode to set
     */
    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    /**
     * @param itemName the itemName to set
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Nothing written here holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @param adUrl the adUrl to set
     */
    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    /**
     * @param smallImageUrl the smallImageUrl to set
     */
    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    /**
     * @param mediumImageUrl the mediumImageUrl to set
     */
    public void setMediumImageUrl(String mediumImageUrl) {
        this.mediumImageUrl = mediumImageUrl;
    }

    /**
     * @param largeImageUrl the largeImageUrl to set
     */
    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    /**
     * @param pointRateStr the pointRateStr to set
     */
    public void setPointRateStr(String pointRateStr) {
        this.pointRateStr = pointRateStr;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Every field goes into one Bundle under string keys, and the Parcel constructor reads the
        // same keys. A key renamed here must be renamed there too. The keys follow the field
        // names, not the JSON names.
        Bundle bundle = new Bundle();
        bundle.putString("shopName", shopName);
        bundle.putString("shopUrl", shopUrl);
        bundle.putString("shopCode", shopCode);
        bundle.putLong("shopId", shopId);
        bundle.putString("itemName", itemName);
        bundle.putLong("itemId", itemId);
        bundle.putString("adUrl", adUrl);
        bundle.putString("smallImageUrl", smallImageUrl);
        bundle.putString("mediumImageUrl", mediumImageUrl);
        bundle.putString("largeImageUrl", largeImageUrl);
        bundle.putInt("itemPrice", itemPrice);
        bundle.putInt("reviewCount", reviewCount);
        bundle.putString("pointRateStr", pointRateStr);
        bundle.putSerializable("postage", postage);
        // The key is stored as "creditcard" in lower case, and the Parcel constructor reads this
        // exact spelling.
        bundle.putSerializable("creditcard", creditCard);
        out.writeBundle(bundle);
    }

    /**
     * The framework finds this field by reflection under the name CREATOR, so it must stay public
     * static final with that name. The raw Creator type needs the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<VelrizoCPCItem> CREATOR =
            new Parcelable.Creator() {
                public VelrizoCPCItem createFromParcelBundle(Parcel in) {
                    return new VelrizoCPCItem(in);
                }

                public VelrizoCPCItem[] newItemArray(int size) {
                    return new VelrizoCPCItem[size];
                }

                @Override
                public VelrizoCPCItem createFromParcel(Parcel in) {
                    return createFromParcelBundle(in);
                }

                @Override
                public VelrizoCPCItem[] newArray(int size) {
                    return newItemArray(size);
                }
            };

    /**
     * Gson builds instances through this constructor, so the field initializers above apply to
     * keys missing from the JSON.
     */
    public VelrizoCPCItem() {}

    public VelrizoCPCItem(Parcel in) {
        // This class's loader lets the bundle resolve the Serializable enums.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // A missing key would read as null or 0 rather than the field defaults. writeToParcel
        // always writes every key, so a round trip keeps "", -1 and UNKNOWN.
        this.shopName = bundle.getString("shopName");
        this.shopUrl = bundle.getString("shopUrl");
        this.shopCode = bundle.getString("shopCode");
        this.shopId = bundle.getLong("shopId");
        this.itemName = bundle.getString("itemName");
        this.itemId = bundle.getLong("itemId");
        this.adUrl = bundle.getString("adUrl");
        this.smallImageUrl = bundle.getString("smallImageUrl");
        this.mediumImageUrl = bundle.getString("mediumImageUrl");
        this.largeImageUrl = bundle.getString("largeImageUrl");
        this.itemPrice = bundle.getInt("itemPrice");
        this.reviewCount = bundle.getInt("reviewCount");
        this.pointRateStr = bundle.getString("pointRateStr");
        this.postage = (PostageType) bundle.getSerializable("postage");
        this.creditCard = (CreditcardType) bundle.getSerializable("creditcard");
    }
}
