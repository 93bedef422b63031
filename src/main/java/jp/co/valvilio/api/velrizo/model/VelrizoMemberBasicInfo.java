/*
 * Holds a member's gender code, birthday text, nickname and prefecture as Gson reads them, and
 * parcels them through one Bundle. writeToParcel sets the Bundle keys, and the Parcel constructor
 * reads the same keys back. The Bundle keys are not all the field names: gender travels under sex
 * and birthday under birthDay. The fields are package-private, so code in this package reads them
 * directly.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Represents basic information about a member.
 */
public class VelrizoMemberBasicInfo implements Parcelable, Gsonable {

    /**
     * Gson maps the JSON key sex into this int; a missing key leaves 0.
     */
    @SerializedName(value = "sex")
    int gender;

    @SerializedName(value = "birthDay")
    String birthday;

    @SerializedName(value = "nickName")
    String nickname;

    @SerializedName(value = "prefecture")
    String prefecture;

    /**
     * Date format yyyy/MM/dd.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("sex", gender);
        bundle.putString("birthDay", birthday);
        bundle.putString("nickname", nickname);
        bundle.putString("prefecture", prefecture);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoMemberBasicInfo> CREATOR = new Parcelable.Creator<VelrizoMemberBasicInfo>() {
        @Override
        public VelrizoMemberBasicInfo createFromParcel(Parcel parcel) {
            return new VelrizoMemberBasicInfo(parcel);
        }

        @Override
        public VelrizoMemberBasicInfo[] newArray(int size) {
            return new VelrizoMemberBasicInfo[size];
        }
    };



    /**
     * @exclude
     */
    public VelrizoMemberBasicInfo() {
        // hidden
    }

    /**
     * @exclude
     */
    public VelrizoMemberBasicInfo(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        gender = bundle.getInt("sex");
        birthday = bundle.getString("birthDay");
        nickname = bundle.getString("nickname");
        prefecture = bundle.getString("prefecture");
    }

}
