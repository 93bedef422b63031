/*
 * Holds one ad's point-grant state, filled by Gson from the JSON keys "adId" and "status", and
 * carried between Android components as a Parcelable. Both directions go through a Bundle whose
 * keys repeat the JSON names, so writeToParcel and the Parcel constructor must use the same key
 * strings.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * アドポイント付与状態取得APIで取得可能なデータを保有する。
 */
public class SlideAdPointGrantStatus implements Parcelable, Gsonable {

    /**
     * 広告ID。
     */
    @SerializedName(value = "adId")
    int adId;

    /**
     * 広告枠付与状態。
     * <p/>
     * Trueの場合のみアドポイントをアプリユーザに付与する。
     */
    @SerializedName(value = "status")
    boolean pointsGrantable;

    /**
     * SlideAdPointGrantStatusを生成する。
     */
    public SlideAdPointGrantStatus() {
    }

    /**
     * Parcelからインスタンスを保持。
     *
     * @param in Parcelable形式のインスタンス。
     */
    public SlideAdPointGrantStatus(Parcel in) {
        // Values are read by key, so a missing key gives 0 for adId and false for pointsGrantable
        // instead of failing.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        this.adId = bundle.getInt("adId");

        this.pointsGrantable = bundle.getBoolean("status");
    }

    public static final Creator<SlideAdPointGrantStatus> CREATOR = new Creator<SlideAdPointGrantStatus>() {
        @Override
        public SlideAdPointGrantStatus createFromParcel(Parcel source) {
            return new SlideAdPointGrantStatus(source);
        }

        @Override
        public SlideAdPointGrantStatus[] newArray(int size) {
            return new SlideAdPointGrantStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putInt("adId", this.adId);

        // The Bundle key stays "status" to match the JSON name, not the field name
        // pointsGrantable, so the constructor's read must use "status" too.
        bundle.putBoolean("status", this.pointsGrantable);

        dest.writeBundle(bundle);
    }

}
