/*
 * Pairs a large and a small VelrizoEventIconSetting for an event's display. Gson maps them from
 * the "large" and "small" keys, and they are parcelled through one Bundle under those keys.
 * VelrizoEventSettingContent puts this object into its own parcel, and this object puts the two
 * icon settings into its parcel in turn. equals and hashCode are built from both icons.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * イベント情報 ディスプレイ情報モデル.
 */
public class VelrizoEventSettingDisplayInfo implements Parcelable, Gsonable {
    /**
     * パース用パラメータ.
     */
    @SerializedName("large")
    private VelrizoEventIconSetting largeIcon;

    /**
     * パース用パラメータ.
     */
    @SerializedName("small")
    private VelrizoEventIconSetting smallIcon;

    /**
     * コンストラクタ.
     */
    public VelrizoEventSettingDisplayInfo() {
    }

    /**
     * コンストラクタ.
     * 
     * @param in
     *            パーセル
     */
    public VelrizoEventSettingDisplayInfo(Parcel in) {
        // The class loader is needed to rebuild the two nested VelrizoEventIconSetting values.
        Bundle myBundle = in.readBundle(getClass().getClassLoader());
        // Each icon is fetched by key, so read order does not matter; an absent key yields null.
        largeIcon = myBundle.getParcelable("large");
        smallIcon = myBundle.getParcelable("small");
    }

    /**
     * コンテントを取得.
     * 
     * @return コンテント
     */
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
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
        } else if (!(o instanceof VelrizoEventSettingDisplayInfo)) {
            return false;
        }

        final VelrizoEventSettingDisplayInfo that = (VelrizoEventSettingDisplayInfo) o;
        // Both icon settings must be equal, and each comparison delegates to
        // VelrizoEventIconSetting.equals, which checks the sides and the border colour field by
        // field.
        return largeIcon.equals(that.largeIcon) && smallIcon.equals(that.smallIcon);
    }

    /**
     * ハッシュコードを取得.
     * 
     * @return 整数 int.
     */
    @Override
    public int hashCode() {
        // For a large hash L and a small hash S the result is 31*L + S, so swapping the two icons
        // generally changes the hash.
        int result = largeIcon.hashCode();
        result = 31 * result + smallIcon.hashCode();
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
        // Keys here must match the ones the Parcel constructor reads.
        Bundle myBundle = new Bundle();
        myBundle.putParcelable("large", largeIcon);
        myBundle.putParcelable("small", smallIcon);
        dest.writeBundle(myBundle);
    }

    /** 作成. */
    public static final Parcelable.Creator<VelrizoEventSettingDisplayInfo> CREATOR = new Creator<VelrizoEventSettingDisplayInfo>() {
        // Delegates to the Parcel constructor.
        public VelrizoEventSettingDisplayInfo createFromParcel(Parcel in) {
            return new VelrizoEventSettingDisplayInfo(in);
        }

        public VelrizoEventSettingDisplayInfo[] newArray(int size) {
            return new VelrizoEventSettingDisplayInfo[size];
        }
    };

}
