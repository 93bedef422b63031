/*
 * Holds the inventory data of one product variant: horizontal and vertical choice ids, names,
 * child numbers and sort orders, delivery days and captions, stock count, back-order and
 * order-message flags, and an inventory id. Gson fills the fields from matching JSON keys. Fields
 * the JSON omits keep their initial values: -1 (INVALID_VALUE) for most ints and empty strings for
 * the text fields. Parcelling writes every field into one Bundle under its JSON name, and the
 * Parcel constructor reads the same keys back.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品情報インベントリデータモデル.
 */
public class VelrizoInventoryInfo implements Parcelable, Gsonable {
    /**
     * 値なし.
     */
    public static final int INVALID_VALUE = -1;

    /**
     * コンストラクタ.
     */
    public VelrizoInventoryInfo() {
    }

    /**
     * コンストラクタ.
     * 
     * @param in
     *            パーセル
     */
    public VelrizoInventoryInfo(Parcel in) {
        // Field initialisers run before this body, and then every field is overwritten from the
        // Bundle; an absent key gives 0, false or null, not the -1 or empty-string initial values.
        Bundle myBundle = in.readBundle(getClass().getClassLoader());
        this.choiceIdHor = myBundle.getInt("choiceIdHor");
        this.choiceIdVer = myBundle.getInt("choiceIdVer");
        this.choiceNameHor = myBundle.getString("choiceNameHor");
        this.choiceNameVer = myBundle.getString("choiceNameVer");

        // getBoolean returns false when the key is absent.
        this.isOrderMessage = myBundle.getBoolean("isOrderMessage");

        this.appointDays1 = myBundle.getInt("appointDays1");
        this.appointDays2 = myBundle.getInt("appointDays2");

        this.delvdateCaption1 = myBundle.getString("delvdateCaption1");
        this.delvdateCaption2 = myBundle.getString("delvdateCaption2");

        // inventory has no -1 initial value, so an unset stock count is 0, both from JSON and from
        // a Bundle without the key.
        this.inventory = myBundle.getInt("inventory");
        this.isBackOrderFlag = myBundle.getBoolean("isBackOrderFlag");

        this.orderByVer = myBundle.getInt("orderByVer");
        this.orderByHor = myBundle.getInt("orderByHor");
        this.inventoryId = myBundle.getInt("inventoryId");

        this.childNoVer = myBundle.getString("childNoVer");
        this.childNoHor = myBundle.getString("childNoHor");
    }

    /**
     * パース用パラメータ.
     */
    @SerializedName("isOrderMessage")
    private boolean isOrderMessage;

    /**
     * パース用パラメータ.
     */
    @SerializedName("choiceIdHor")
    private int choiceIdHor = INVALID_VALUE;

    /**
     * パース用パラメータ.
     */
    @SerializedName("choiceIdVer")
    private int choiceIdVer = INVALID_VALUE;

    /**
     * パース用パラメータ.
     */
    @SerializedName("choiceNameHor")
    private String choiceNameHor = "";

    /**
     * パース用パラメータ.
     */
    @SerializedName("choiceNameVer")
    private String choiceNameVer = "";

    /**
     * パース用パラメータ.
     */
    @SerializedName("appointDays1")
    private int appointDays1 = INVALID_VALUE;

    /**
     * パース用パラメータ.
     */
    @SerializedName("appointDays2")
    private int appointDays2 = INVALID_VALUE;

    /**
     * パース用パラメータ.
     */
    @SerializedName("delvdateCaption1")
    private String delvdateCaption1 = "";

    /**
     * パース用パラメータ.
     */
    @SerializedName("delvdateCaption2")
    private String delvdateCaption2 = "";

    /**
     * 在庫数.
     */
    @SerializedName("inventory")
    private int inventory;

    /**
     * バックオーダー可否.
     */
    @SerializedName("isBackOrderFlag")
    private boolean isBackOrderFlag;

    /**
     * パース用パラメータ.
     */
    @SerializedName("orderByVer")
    private int orderByVer = INVALID_VALUE;

    /**
     * パース用パラメータ.
     */
    @SerializedName("orderByHor")
    private int orderByHor = INVALID_VALUE;

    /**
     * パース用パラメータ.
     */
    @SerializedName("inventoryId")
    private int inventoryId = INVALID_VALUE;

    /**
     * 垂直軸のチョイスNo.
     */
    @SerializedName("childNoVer")
    private String childNoVer = "";

    /**
     * 水平軸のチョイスNo.
     */
    @SerializedName("childNoHor")
    private String childNoHor = "";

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
        // All sixteen fields are written here and read back by the Parcel constructor under the
        // same keys; a new field needs both a put here and a get there, or it is lost when the
        // object crosses a parcel.
        Bundle myBundle = new Bundle();
        myBundle.putInt("choiceIdHor", choiceIdHor);
        myBundle.putInt("choiceIdVer", choiceIdVer);
        myBundle.putString("choiceNameHor", choiceNameHor);
        myBundle.putString("choiceNameVer", choiceNameVer);
        myBundle.putBoolean("isOrderMessage", isOrderMessage);
        myBundle.putInt("appointDays1", appointDays1);
        myBundle.putInt("appointDays2", appointDays2);

        myBundle.putString("delvdateCaption1", delvdateCaption1);
        myBundle.putString("delvdateCaption2", delvdateCaption2);

        myBundle.putInt("inventory", inventory);
        myBundle.putBoolean("isBackOrderFlag", isBackOrderFlag);
        myBundle.putInt("orderByVer", orderByVer);
        myBundle.putInt("orderByHor", orderByHor);
        myBundle.putInt("inventoryId", inventoryId);

        myBundle.putString("childNoVer", childNoVer);
        myBundle.putString("childNoHor", childNoHor);

        // The whole Bundle is written as one entry, which the Parcel constructor reads with a
        // single readBundle.
        dest.writeBundle(myBundle);
    }

    /** 作成. */
    public static final Parcelable.Creator<VelrizoInventoryInfo> CREATOR = new Creator<VelrizoInventoryInfo>() {
        // Delegates to the Parcel constructor.
        public VelrizoInventoryInfo createFromParcel(Parcel in) {
            return new VelrizoInventoryInfo(in);
        }

        public VelrizoInventoryInfo[] newArray(int size) {
            return new VelrizoInventoryInfo[size];
        }
    };
}
