/*
 * Wraps the single SlideAdPointGrantStatus found under the JSON key "results", so a whole response
 * body can be parsed by Gson and then passed through a Parcel. The nested object travels inside a
 * Bundle, which writes it with its own writeToParcel and rebuilds it with its own CREATOR.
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
public class SlideAdPointGrantStatusResult implements Parcelable, Gsonable {

    /**
     * アドポイント付与状態取得APIのデータ。
     */
    @SerializedName(value = "results")
    private SlideAdPointGrantStatus adPointGrantStatus;

    /**
     * SlideAdPointGrantStatusResultオブジェクトを生成する。
     */
    public SlideAdPointGrantStatusResult() {
    }

    /**
     * Parcelからインスタンスを保持。
     *
     * @param in Parcelable形式のインスタンス。
     */
    public SlideAdPointGrantStatusResult(Parcel in) {
        // This class's class loader is passed so the Bundle can instantiate the nested
        // SlideAdPointGrantStatus when unmarshalling; getParcelable returns null if "results" was
        // absent.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        this.adPointGrantStatus = bundle.getParcelable("results");
    }

    public static final Creator<SlideAdPointGrantStatusResult> CREATOR = new Creator<SlideAdPointGrantStatusResult>() {
        @Override
        public SlideAdPointGrantStatusResult createFromParcel(Parcel source) {
            return new SlideAdPointGrantStatusResult(source);
        }

        @Override
        public SlideAdPointGrantStatusResult[] newArray(int size) {
            return new SlideAdPointGrantStatusResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        // A null field is stored as a null entry and read back as null.
        bundle.putParcelable("results", this.adPointGrantStatus);

        dest.writeBundle(bundle);
    }

}
