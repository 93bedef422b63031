/*
 * The top-level response of the genre API, holding the genre information and tag information that
 * Gson maps from the response JSON. It is parcelled as one Bundle keyed "tagInformation" and
 * "genreInformation", and each nested object is written by its own writeToParcel. This lets the
 * whole response pass between Android components as one Parcelable.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * ジャンルAPIレスポンスモデル.
 */
public class VelrizoGenreSearchResponse implements Parcelable, Gsonable {

    /**
     * ジャンル情報.
     */
    @SerializedName("SKIPTHIS_genreDetails")
    VelrizoGenreInformation genreInformation;

    /**
     * タグ情報.
     */
    @SerializedName("SKIPTHIS_tagInformation")
    VelrizoTagInformation tagInformation;

    /**
     * コンストラクタ.
     */
    public VelrizoGenreSearchResponse() {
    }

    /**
     * コンストラクタ.
     * 
     * @param in
     *            パーセル
     */
    public VelrizoGenreSearchResponse(Parcel in) {
        // This class's loader is needed to rebuild the nested VelrizoTagInformation and
        // VelrizoGenreInformation; an absent key leaves that field null.
        Bundle myBundle = in.readBundle(getClass().getClassLoader());
        tagInformation = myBundle.getParcelable("tagInformation");
        genreInformation = myBundle.getParcelable("genreInformation");

    }

    /**
     * ジャンル情報を設定.
     * 
     * @param genreInformation
     *            ジャンル情報
     */
    public void setGenreInformation(VelrizoGenreInformation genreInformation) {
        this.genreInformation = genreInformation;
    }

    /**
     * タグ情報を設定.
     * 
     * @param tagInformation
     *            タグ情報
     */
    public void setTagInformation(VelrizoTagInformation tagInformation) {
        this.tagInformation = tagInformation;
    }

    /**
     * 内容ステータス情報.
     * 
     * @return int.
     */
    public int describeContents() {
        // Zero means no file descriptors are in the parcel.
        return 0;
    }

    /**
     * writeToParcel.
     * 
     * @param dest
     *            dest
     * @param flags
     *            flags
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Keys must match the Parcel constructor's; order does not matter because reads are by
        // key.
        Bundle myBundle = new Bundle();
        myBundle.putParcelable("tagInformation", tagInformation);
        myBundle.putParcelable("genreInformation", genreInformation);
        dest.writeBundle(myBundle);
    }

    /** 作成. */
    public static final Parcelable.Creator<VelrizoGenreSearchResponse> CREATOR = new Creator<VelrizoGenreSearchResponse>() {
        // Delegates to the Parcel constructor.
        public VelrizoGenreSearchResponse createFromParcel(Parcel in) {
            return new VelrizoGenreSearchResponse(in);
        }

        public VelrizoGenreSearchResponse[] newArray(int size) {
            return new VelrizoGenreSearchResponse[size];
        }
    };

}
