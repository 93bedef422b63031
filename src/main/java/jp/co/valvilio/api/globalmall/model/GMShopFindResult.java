package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Dataclass of GlobalMall ShopFindResult object.
 */
public class GMShopFindResult implements Parcelable {

    private static final String KEY_MERCHANT = "merchant";
    private static final String KEY_SHOP = "shop";

    @SerializedName(KEY_MERCHANT)
    private GMShopMerchant merchant;

    @SerializedName(KEY_SHOP)
    private GMShopGetResult shop;

    public GMShopFindResult() {
        // empty constructor for deserialization with Gson
    }

    public GMShopFindResult(Parcel in) {
        // This class's own loader is passed so the Bundle can rebuild the nested GMShopMerchant
        // and GMShopGetResult parcelables. Either field comes back null if it was null when written.
        Bundle b = in.readBundle(getClass().getClassLoader());
        this.merchant = b.getParcelable(KEY_MERCHANT);
        this.shop = b.getParcelable(KEY_SHOP);
    }

    public void setShop(GMShopGetResult shop) {
        this.shop = shop;
    }

    public void setMerchant(GMShopMerchant merchant) {
        this.merchant = merchant;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = (obj != null);
        if (result) {
            if (obj == this) {
                result = true;
            } else if (!(obj instanceof GMShopFindResult)) {
                result = false;
            } else {
                GMShopFindResult that = (GMShopFindResult) obj;
                // Equality delegates to the equals methods of GMShopMerchant and GMShopGetResult. The
                // comparison is only as deep as theirs.
                result = ModelUtils.equalsNullSafe(this.merchant, that.merchant)
                        & ModelUtils.equalsNullSafe(this.shop, that.shop);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {merchant, shop});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        // Both values may be null. The Bundle keeps a null entry, and getParcelable returns null
        // for it on read.
        b.putParcelable(KEY_MERCHANT, this.merchant);
        b.putParcelable(KEY_SHOP, this.shop);
        dest.writeBundle(b);
    }

    public static final Parcelable.Creator<GMShopFindResult> CREATOR =
            new Parcelable.Creator<GMShopFindResult>() {
                public GMShopFindResult createFromParcel(Parcel in) {
                    return new GMShopFindResult(in);
                }

                public GMShopFindResult[] newArray(int size) {
                    return new GMShopFindResult[size];
                }
            };
}
