/*
 * Holds catalog data for a product: name, regular price, several captions, image and choice lists,
 * tag ids, adult flag, directory, catalog and genre ids, item number and a movie URL. Gson fills
 * it from JSON, the list setters replace the lists, and it crosses Android components as a
 * Parcelable built on one Bundle. Possibly-absent ints start at -1 (INVALID_VALUE), strings at
 * empty and lists at empty ArrayLists. A freshly built instance therefore carries no nulls until a
 * setter or parsing puts one in.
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
 * 楽天カタログデータモデル。
 */
public class VelrizoItemCatalog implements Parcelable, Gsonable {

    /**
     * 値なし.
     */
    public static final int INVALID_VALUE = -1;

    /**
     * コンストラクタ.
     */
    public VelrizoItemCatalog() {
    }

    /**
     * コンストラクタ.
     * 
     * @param in
     *            パーセル
     */
    public VelrizoItemCatalog(Parcel in) {
        // This class's loader is needed so the Bundle can rebuild the VelrizoCatalogImage and
        // VelrizoCatalogChoice elements.
        Bundle myBundle = in.readBundle(getClass().getClassLoader());
        this.itemName = myBundle.getString("itemName");
        // getInt gives 0 for an absent key, not the -1 initial value; the same holds for
        // directoryId and genreId.
        this.regularPrice = myBundle.getInt("regularPrice");
        this.smartItemCaption = myBundle.getString("smartItemCaption");
        this.itemCaption = myBundle.getString("itemCaption");
        // The JSON names velrizoCatalogImages, velrizoChoices and velrizoTagIds differ from the
        // parcel keys catalogImages, choices and tagIds, and each side must keep its own. A
        // missing key leaves these lists null rather than empty.
        this.catalogImages = myBundle.getParcelableArrayList("catalogImages");
        this.choices = myBundle.getParcelableArrayList("choices");
        this.adultFlag = myBundle.getBoolean("adultFlag");
        this.directoryId = myBundle.getInt("directoryId");
        this.tagIds = myBundle.getStringArrayList("tagIds");
        // catalogId has no -1 initial value, unlike the other ids, so an unset catalog id is 0.
        this.catalogId = myBundle.getInt("catalogId");
        this.itemNumber = myBundle.getString("itemNumber");
        this.mobileItemCaption = myBundle.getString("mobileItemCaption");
        this.movieUrl = myBundle.getString("movieUrl");
        this.genreId = myBundle.getInt("genreId");
    }

    /**
     * パース用パラメータ.
     */
    @SerializedName("itemName")
    private String itemName = "";

    /**
     * パース用パラメータ.
     */
    @SerializedName("regularPrice")
    private int regularPrice = INVALID_VALUE;

    /**
     * パース用パラメータ.
     */
    @SerializedName("smartItemCaption")
    private String smartItemCaption = "";

    /**
     * パース用パラメータ.
     */
    @SerializedName("itemCaption")
    private String itemCaption = "";

    /**
     * 画像一覧.
     */
    @SerializedName("velrizoCatalogImages")
    private List<VelrizoCatalogImage> catalogImages = new ArrayList<VelrizoCatalogImage>();

    /**
     * 垂直軸と水平軸の選択情報一覧.
     */
    @SerializedName("velrizoChoices")
    private List<VelrizoCatalogChoice> choices = new ArrayList<VelrizoCatalogChoice>();

    /**
     * パース用パラメータ.
     */
    @SerializedName("adultFlag")
    private boolean adultFlag;

    /**
     * パース用パラメータ.
     */
    @SerializedName("directoryId")
    private int directoryId = INVALID_VALUE;

    /**
     * パース用パラメータ.
     */
    @SerializedName("velrizoTagIds")
    private List<String> tagIds = new ArrayList<String>();

    /**
     * パース用パラメータ.
     */
    @SerializedName("itemNumber")
    private String itemNumber = "";

    /**
     * パース用パラメータ.
     */
    @SerializedName("catalogId")
    private int catalogId;

    /**
     * パース用パラメータ.
     */
    @SerializedName("mobileItemCaption")
    private String mobileItemCaption = "";

    /**
     * パース用パラメータ.
     */
    @SerializedName("movieUrl")
    private String movieUrl = "";

    /**
     * パース用パラメータ.
     */
    @SerializedName("genreId")
    private int genreId = INVALID_VALUE;

    /**
     * setCatalogImages.
     * 
     * @param catalogImages
     *            catalogImages
     */
    public void setCatalogImages(List<VelrizoCatalogImage> catalogImages) {
        // Keeps the caller's list by reference, so later changes to it show here; a null list is
        // accepted, and writeToParcel then stores null under the key.
        this.catalogImages = catalogImages;
    }

    /**
     * setChoices.
     * 
     * @param choices
     *            choices
     */
    public void setChoices(List<VelrizoCatalogChoice> choices) {
        this.choices = choices;
    }

    /**
     * setTagIds.
     * 
     * @param tagIds
     *            tagIds
     */
    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    /**
     * コンテントを取得.
     * 
     * @return コンテント
     */
    public int describeContents() {
        // Zero means no file descriptors are in the parcel.
        return 0;
    }

    /**
     * OSのバーセルの書き込みの手動で実装.
     * 
     * @param dest
     *            対象Parcel
     * @param flags
     *            通常’0’
     */
    public void writeToParcel(Parcel dest, int flags) {
        Bundle myBundle = new Bundle();
        myBundle.putString("itemName", itemName);
        myBundle.putInt("regularPrice", regularPrice);
        myBundle.putString("smartItemCaption", smartItemCaption);
        myBundle.putString("itemCaption", itemCaption);
        // The Bundle API takes ArrayList, so each List is copied into a new ArrayList, while null
        // is passed through as null; for example, a LinkedList of two images is stored as a
        // two-element ArrayList.
        myBundle.putParcelableArrayList("catalogImages", catalogImages == null ? null
                : new ArrayList<VelrizoCatalogImage>(catalogImages));
        myBundle.putParcelableArrayList("choices", choices == null ? null
                : new ArrayList<VelrizoCatalogChoice>(choices));
        myBundle.putBoolean("adultFlag", adultFlag);
        myBundle.putInt("directoryId", directoryId);
        // The tag ids use the String-specific put, matching getStringArrayList in the Parcel
        // constructor.
        myBundle.putStringArrayList("tagIds", tagIds == null ? null : new ArrayList<String>(tagIds));
        myBundle.putInt("catalogId", catalogId);
        myBundle.putString("itemNumber", itemNumber);
        myBundle.putString("mobileItemCaption", mobileItemCaption);
        myBundle.putString("movieUrl", movieUrl);
        myBundle.putInt("genreId", genreId);
        // Every key written above must match a get in the Parcel constructor.
        dest.writeBundle(myBundle);
    }

    /** 作成. */
    public static final Parcelable.Creator<VelrizoItemCatalog> CREATOR = new Creator<VelrizoItemCatalog>() {
        // Delegates to the Parcel constructor.
        public VelrizoItemCatalog createFromParcel(Parcel in) {
            return new VelrizoItemCatalog(in);
        }

        public VelrizoItemCatalog[] newArray(int size) {
            return new VelrizoItemCatalog[size];
        }
    };
}
