/*
 * Wraps a single string read from the JSON key "result" and carries it between Android components
 * inside one Bundle. equals and hashCode compare the Gson JSON text, so two instances are equal
 * exactly when their result strings are equal, and two null results also count as equal.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMCreateRakutenIDResult implements Parcelable {

    private static final String RESULT = "result";

    /**
     * Parcelable-Creatorオブジェクト
     */
    public static final Creator<GMCreateRakutenIDResult> CREATOR = new Creator() {

        /* (非 Javadoc)
         * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel) */
        public GMCreateRakutenIDResult createFromParcel(Parcel parcel) {
            return new GMCreateRakutenIDResult(parcel);
        }

        /* (非 Javadoc)
         * @see android.os.Parcelable.Creator#newArray(int) */
        public GMCreateRakutenIDResult[] newArray(int size) {
            return new GMCreateRakutenIDResult[size];
        }
    };

    // APIの結果
    @SerializedName(RESULT)
    private String result;

    /**
     * Only constructor, so Gson creates instances without running it and sets the result field
     * directly.
     */
    public GMCreateRakutenIDResult(Parcel parcel) {

        // Bundleへ変換
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        // 各フィールドのセット
        this.result = bundle.getString(RESULT);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {

        if (object == null) {
            return false;
        }

        if (object == this) {
            return true;
        }

        if (!(object instanceof GMCreateRakutenIDResult)) {
            return false;
        }

        // The local variable reuses the class name. The class literal below still names the type,
        // because .class needs a type name.
        GMCreateRakutenIDResult GMCreateRakutenIDResult = (GMCreateRakutenIDResult) object;
        Gson gson = new Gson();
        return gson.toJsonTree(this).toString().equals(
                gson.toJsonTree(GMCreateRakutenIDResult, GMCreateRakutenIDResult.class).toString());
    }

    @Override
    public int hashCode() {
        // A result of "OK" hashes the text {"result":"OK"}, the same string that equals compares.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        Bundle bundle = new Bundle();
        bundle.putString(RESULT, this.result);
        parcel.writeBundle(bundle);
    }
}
