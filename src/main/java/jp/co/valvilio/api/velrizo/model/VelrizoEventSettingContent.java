/*
 * Holds an event's status code, its start and end time strings and its display info. Gson parses
 * it, and it moves across Android components as a Parcelable. Parcelling forms a chain: this
 * object puts its VelrizoEventSettingDisplayInfo into its Bundle, that object puts two
 * VelrizoEventIconSetting objects into its own Bundle, and each level uses its JSON names as keys.
 * equals and hashCode combine all four fields.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * イベント情報 基本コンテント情報モデル.
 */
public class VelrizoEventSettingContent implements Parcelable, Gsonable {
    /**
     * パース用パラメータ.
     */
    @SerializedName("event_status")
    private int eventStatus;

    /**
     * パース用パラメータ.
     */
    @SerializedName("start_time")
    private String startTime;

    /**
     * パース用パラメータ.
     */
    @SerializedName("end_time")
    private String endTime;

    /**
     * パース用パラメータ.
     */
    @SerializedName("display_info")
    private VelrizoEventSettingDisplayInfo displayInfo;

    /**
     * コンストラクタ.
     */
    public VelrizoEventSettingContent() {
    }

    /**
     * コンストラクタ.
     * 
     * @param in
     *            パーセル
     */
    public VelrizoEventSettingContent(Parcel in) {
        // The class loader lets the Bundle rebuild the nested VelrizoEventSettingDisplayInfo.
        Bundle myBundle = in.readBundle(getClass().getClassLoader());

        // getInt returns 0 for an absent key, so a Bundle without event_status gives status 0.
        eventStatus = myBundle.getInt("event_status");
        startTime = myBundle.getString("start_time");
        endTime = myBundle.getString("end_time");
        displayInfo = myBundle.getParcelable("display_info");
    }

    /**
     * コンテントを取得.
     * 
     * @return コンテント
     */
    public int describeContents() {
        // Zero means no file descriptors or other special objects are in the parcel.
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
        // The identity check returns early before any field is compared.
        if (this == o) {
            return true;
        } else if (!(o instanceof VelrizoEventSettingContent)) {
            return false;
        }

        final VelrizoEventSettingContent that = (VelrizoEventSettingContent) o;
        // Two objects are equal only when the status matches and the display info, end time and
        // start time are each equal under their own equals.
        return eventStatus == that.eventStatus && displayInfo.equals(that.displayInfo)
                && endTime.equals(that.endTime) && startTime.equals(that.startTime);
    }

    /**
     * ハッシュコードを取得.
     * 
     * @return 整数 int.
     */
    @Override
    public int hashCode() {
        // Folds the fields in with multiplier 31 and int overflow wrapping; for example, status 2
        // with string hashes a and b and a display hash c gives ((2*31 + a)*31 + b)*31 + c.
        int result = eventStatus;
        result = 31 * result + startTime.hashCode();
        result = 31 * result + endTime.hashCode();
        result = 31 * result + displayInfo.hashCode();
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
        // Uses the same keys the Parcel constructor reads; the display info travels as a nested
        // Parcelable inside this Bundle.
        Bundle myBundle = new Bundle();
        myBundle.putInt("event_status", eventStatus);
        myBundle.putString("start_time", startTime);
        myBundle.putString("end_time", endTime);
        myBundle.putParcelable("display_info", displayInfo);
        dest.writeBundle(myBundle);
    }

    /** 作成. */
    public static final Parcelable.Creator<VelrizoEventSettingContent> CREATOR = new Creator<VelrizoEventSettingContent>() {
        // Delegates to the Parcel constructor.
        public VelrizoEventSettingContent createFromParcel(Parcel in) {
            return new VelrizoEventSettingContent(in);
        }

        public VelrizoEventSettingContent[] newArray(int size) {
            return new VelrizoEventSettingContent[size];
        }
    };

}
