/*
 * Holds the icon settings of an event: three nested content settings (left, right and single) and
 * a border colour string. Gson fills the fields from the JSON keys, and the object moves between
 * Android components as a Parcelable. Parcelling packs every field into one Bundle under the same
 * keys as the JSON names, and the Parcel constructor reads that Bundle back, so writeToParcel and
 * the constructor must keep matching keys. equals and hashCode cover all four fields and treat two
 * nulls as equal.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * イベント情報
 * アイコンの設定情報モデル.
 */
public class VelrizoEventIconSetting implements Parcelable, Gsonable {
    /**
     * パース用パラメータ.
     */
    @SerializedName("right")
    private VelrizoEventIconContentSetting right;

    /**
     * パース用パラメータ.
     */
    @SerializedName("left")
    private VelrizoEventIconContentSetting left;

    /**
     * パース用パラメータ.
     */
    @SerializedName("single")
    private VelrizoEventIconContentSetting single;

    /**
     * パース用パラメータ.
     */
    @SerializedName("border_color")
    private String borderColor;

    /**
     * コンストラクタ.
     */
    public VelrizoEventIconSetting() {
    }

    /**
     * コンストラクタ.
     * 
     * @param in
     *            parcel
     */
    public VelrizoEventIconSetting(Parcel in) {
        // This class's loader is passed so the Bundle can rebuild the nested
        // VelrizoEventIconContentSetting objects.
        Bundle myBundle = in.readBundle(getClass().getClassLoader());

        // Reads are key lookups, so their order need not follow the put order in writeToParcel; an
        // absent key leaves the field null, which equals and hashCode accept.
        left = myBundle.getParcelable("left");
        right = myBundle.getParcelable("right");
        single = myBundle.getParcelable("single");
        borderColor = myBundle.getString("border_color");
    }

    /**
     * コンテントを取得.
     * 
     * @return コンテント
     */
    public int describeContents() {
        // Zero declares that the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * 等価判定.
     * 
     * @param o
     *            要素
     * @return 同じ場合：true、違う場合：false
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof VelrizoEventIconSetting)) {
            return false;
        }

        final VelrizoEventIconSetting that = (VelrizoEventIconSetting) o;
        // Each field counts null against null as equal, so two instances with only borderColor set
        // are equal when their colours are equal.
        return (borderColor != null ? borderColor.equals(that.borderColor) : that.borderColor == null)
                && (left != null ? left.equals(that.left) : that.left == null)
                && (right != null ? right.equals(that.right) : that.right == null)
                && (single != null ? single.equals(that.single) : that.single == null);
    }

    /**
     * ハッシュコードを取得.
     * 
     * @return 整数 int.
     */
    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over the same four fields that equals compares, with
        // null counting as 0, so equal objects get equal hashes; for example, if only borderColor
        // is set with hash h, the three null fields leave the result at 0 and the final value is
        // h.
        int result = left != null ? left.hashCode() : 0;
        result = 31 * result + (right != null ? right.hashCode() : 0);
        result = 31 * result + (single != null ? single.hashCode() : 0);
        result = 31 * result + (borderColor != null ? borderColor.hashCode() : 0);
        return result;
    }

    /**
     * OSのバーセルの書き込みの手動で実装.
     * 
     * @param dest
     *            対象Parcel
     * @param flags
     *            通常’0’
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field goes into one Bundle, which is written as a single unit; the keys must stay
        // the ones the Parcel constructor reads, or those fields come back null.
        Bundle myBundle = new Bundle();
        myBundle.putParcelable("left", left);
        myBundle.putParcelable("right", right);
        myBundle.putParcelable("single", single);
        myBundle.putString("border_color", borderColor);
        dest.writeBundle(myBundle);
    }

    /** 作成. */
    public static final Parcelable.Creator<VelrizoEventIconSetting> CREATOR = new Creator<VelrizoEventIconSetting>() {
        // Hands the parcel straight to the Parcel constructor, which reads the Bundle written by
        // writeToParcel.
        public VelrizoEventIconSetting createFromParcel(Parcel in) {
            return new VelrizoEventIconSetting(in);
        }

        // Returns an array of nulls of the requested size, as the Parcelable contract expects.
        public VelrizoEventIconSetting[] newArray(int size) {
            return new VelrizoEventIconSetting[size];
        }
    };

}
