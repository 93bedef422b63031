/*
 * Holds a result code, a boolean status, a message and a status description, filled by Gson from
 * the JSON keys "code", "status", "message" and "codeStatus". The fields are protected, so
 * subclasses and the package can see them. Parceling copies all four into one Bundle under those
 * same keys.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * レスポンスコードのみを返すデータでのコード情報。
 */
public class SlideBaseUserResponseCodeStatus implements Parcelable, Gsonable {

    /**
     * レスポンスコード。
     */
    @SerializedName(value = "code")
    protected int code;

    /**
     * ステータス。
     */
    @SerializedName(value = "status")
    protected boolean status;

    /**
     * メッセージ。
     */
    @SerializedName(value = "message")
    protected String message;

    /**
     * ステータス説明文。
     */
    @SerializedName(value = "codeStatus")
    protected String codeStatus;

    /**
     * SlideBaseUserResponseCodeStatusを作成する。
     */
    public SlideBaseUserResponseCodeStatus() {
    }

    /**
     * SlideBaseUserResponseCodeStatusを作成する。
     *
     * @param in Parcelable形式のインスタンス。
     */
    public SlideBaseUserResponseCodeStatus(Parcel in) {
        // Keys are read independently, so a missing code gives 0, a missing status false, and
        // missing strings null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        this.code = bundle.getInt("code");

        this.status = bundle.getBoolean("status");

        this.message = bundle.getString("message");

        this.codeStatus = bundle.getString("codeStatus");
    }

    /**
     * Android rebuilds instances through this CREATOR, which delegates to the Parcel constructor
     * so every read uses the one Bundle layout.
     */
    public static final Creator<SlideBaseUserResponseCodeStatus> CREATOR = new Creator<SlideBaseUserResponseCodeStatus>() {
        @Override
        public SlideBaseUserResponseCodeStatus createFromParcel(Parcel source) {
            return new SlideBaseUserResponseCodeStatus(source);
        }

        @Override
        public SlideBaseUserResponseCodeStatus[] newArray(int size) {
            return new SlideBaseUserResponseCodeStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putInt("code", this.code);

        bundle.putBoolean("status", this.status);

        // A null message or codeStatus is stored as null and restored as null.
        bundle.putString("message", this.message);

        bundle.putString("codeStatus", this.codeStatus);

        dest.writeBundle(bundle);
    }
}
