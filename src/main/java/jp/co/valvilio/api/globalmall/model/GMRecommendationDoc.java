/*
 * Holds one recommended item decoded from JSON by Gson, whose SerializedName keys map each
 * snake_case property onto a String field, and carries it across Android Parcels. Writing packs
 * every field into a single Bundle under the same key constants the Parcel constructor reads back,
 * so the write order and the read order may differ without harm. The only derived values come from
 * the combined id, which getItemId and getShopId split at the at-sign.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class GMRecommendationDoc implements Parcelable {

    /**
     * Each key is both the JSON property name in SerializedName and the Bundle key, so renaming a
     * constant changes the JSON mapping and the parcel contents together.
     */
    private static final String KEY_AVAILABLE = "available";
    private static final String KEY_BASE_SKU = "base_sku";
    private static final String KEY_ID = "id";
    private static final String KEY_IMG = "img";
    private static final String KEY_MERCHANT_ID = "merchant_id";
    private static final String KEY_RAKUTEN_CATEGORY_ID_1ST_LAYER = "rakuten_category_id_1st_layer";
    private static final String KEY_RAKUTEN_CATEGORY_ID_2ND_LAYER = "rakuten_category_id_2nd_layer";
    private static final String KEY_RAKUTEN_CATEGORY_ID_3RD_LAYER = "rakuten_category_id_3rd_layer";
    private static final String KEY_SCORE = "score";
    private static final String KEY_SHOP_URL = "shop_url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    @SerializedName(value=KEY_AVAILABLE)
    private String available;
    @SerializedName(value=KEY_BASE_SKU)
    private String base_sku;
    @SerializedName(value=KEY_ID)
    private String id;
    @SerializedName(value=KEY_IMG)
    private String img;
    @SerializedName(value=KEY_MERCHANT_ID)
    private String merchant_id;
    @SerializedName(value=KEY_RAKUTEN_CATEGORY_ID_1ST_LAYER)
    private String rakuten_category_id_1st_layer;
    @SerializedName(value=KEY_RAKUTEN_CATEGORY_ID_2ND_LAYER)
    private String rakuten_category_id_2nd_layer;
    @SerializedName(value=KEY_RAKUTEN_CATEGORY_ID_3RD_LAYER)
    private String rakuten_category_id_3rd_layer;
    @SerializedName(value=KEY_SCORE)
    private String score;
    @SerializedName(value=KEY_SHOP_URL)
    private String shop_url;
    @SerializedName(value=KEY_TITLE)
    private String title;
    @SerializedName(value=KEY_URL)
    private String url;

    public GMRecommendationDoc(Parcel in) {
        // This class's loader lets the Bundle be unparcelled, and each field is then looked up by
        // key, so a key absent from the Bundle leaves its field null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        base_sku = bundle.getString(KEY_BASE_SKU);
        id = bundle.getString(KEY_ID);
        img = bundle.getString(KEY_IMG);
        merchant_id = bundle.getString(KEY_MERCHANT_ID);
        rakuten_category_id_1st_layer = bundle.getString(KEY_RAKUTEN_CATEGORY_ID_1ST_LAYER);
        rakuten_category_id_2nd_layer = bundle.getString(KEY_RAKUTEN_CATEGORY_ID_2ND_LAYER);
        rakuten_category_id_3rd_layer = bundle.getString(KEY_RAKUTEN_CATEGORY_ID_3RD_LAYER);
        shop_url = bundle.getString(KEY_SHOP_URL);
        title = bundle.getString(KEY_TITLE);
        url = bundle.getString(KEY_URL);
        score = bundle.getString(KEY_SCORE);
        available = bundle.getString(KEY_AVAILABLE);
    }

    /**
     * Returns cropped item_id of the recommended item
     * @return item_id
     */
    public String getItemId() {
        // A null or empty id yields an empty string rather than null. Otherwise the text before
        // the first at-sign is returned: "123@456" gives "123", and an id with no at-sign comes
        // back whole.
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        return id.split("@")[0];
    }
    /**
     * Returns cropped shop_id of the recommended item
     * @return shop_id
     */
    public String getShopId() {
        // Unlike getItemId, an id with no at-sign yields an empty string here. Otherwise the
        // second piece of the split is returned: "123@456" gives "456", and "a@b@c" gives "b".
        if (TextUtils.isEmpty(id) || id.lastIndexOf("@") == -1) {
            return "";
        }
        return id.split("@")[1];
    }
    /**
     * Returns full merchant_id string
     * @return full merchant_id
     */
    public String getMerchantId() {
        return merchant_id;
    }

    public int describeContents() {
        // Zero because the Bundle holds only strings and no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BASE_SKU, base_sku);
        bundle.putString(KEY_ID, id);
        bundle.putString(KEY_IMG, img);
        bundle.putString(KEY_MERCHANT_ID, merchant_id);
        bundle.putString(KEY_RAKUTEN_CATEGORY_ID_1ST_LAYER, rakuten_category_id_1st_layer);
        bundle.putString(KEY_RAKUTEN_CATEGORY_ID_2ND_LAYER, rakuten_category_id_2nd_layer);
        bundle.putString(KEY_RAKUTEN_CATEGORY_ID_3RD_LAYER, rakuten_category_id_3rd_layer);
        bundle.putString(KEY_SHOP_URL, shop_url);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_SCORE, score);
        bundle.putString(KEY_AVAILABLE, available);
        // The whole object is written as one Bundle entry, which is exactly what the Parcel
        // constructor reads first with readBundle.
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMRecommendationDoc> CREATOR = new Parcelable.Creator<GMRecommendationDoc>() {
        @Override
        public GMRecommendationDoc createFromParcel(Parcel in) {
            // createFromParcel and newArray only delegate to parseParcel and createArray, so
            // object creation always goes through the Parcel constructor.
            return parseParcel(in);
        }

        public GMRecommendationDoc parseParcel(Parcel in) {
            return new GMRecommendationDoc(in);
        }

        public GMRecommendationDoc[] createArray(int size) {
            return new GMRecommendationDoc[size];
        }

        @Override
        public GMRecommendationDoc[] newArray(int size) {
            return createArray(size);
        }
    };
}
