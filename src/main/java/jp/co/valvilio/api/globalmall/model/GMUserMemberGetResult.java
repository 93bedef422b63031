/*
 * Aggregates the result of a member lookup: a GMUserId, a GMUserAuth and a GMUserProfile, plus
 * lists of registered systems, addresses and cards. Gson builds the nested objects from the JSON
 * keys. When this object is parcelled, each child's own Parcelable form is nested inside this
 * object's Bundle, so each child class's writeToParcel and CREATOR run as part of this one.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * @class GMUserMemberGetResult
 * <p/>
 * Mimic the "member/get" result.
 */
public class GMUserMemberGetResult implements Parcelable {

    private final static String KEY_ID = "id";
    private final static String KEY_AUTH = "auth";
    private final static String KEY_REGISTERED_SYSTEMS = "registered_systems";
    private final static String KEY_PROFILE = "profile";
    private final static String KEY_SECURITYPARAMETERS = "security_parameters";
    private final static String KEY_CUSTOMPROFILES = "custom_profiles";
    private final static String KEY_CARD = "cards";
    private final static String KEY_ADDRESS = "addresses";

    @SerializedName(KEY_ID)
    private GMUserId id;
    @SerializedName(KEY_AUTH)
    private GMUserAuth auth;
    @SerializedName(KEY_REGISTERED_SYSTEMS)
    private ArrayList<GMUserRegisteredSystems> registeredSystems;
    @SerializedName(KEY_PROFILE)
    private GMUserProfile profile;
    @SerializedName(KEY_ADDRESS)
    private ArrayList<GMUserAddress> addresses;
    @SerializedName(KEY_CARD)
    private ArrayList<GMUserCard> cards;

    public GMUserMemberGetResult() {
        // default constructor
    }

    public GMUserMemberGetResult(Parcel in) {
        // The class loader is needed here because the Bundle holds Parcelable children, which must
        // be resolved to their classes when they are read back.
        Bundle input = in.readBundle(GMUserMemberGetResult.class.getClassLoader());
        id = input.getParcelable(KEY_ID);
        auth = input.getParcelable(KEY_AUTH);
        // A list is restored as a new ArrayList, with each element rebuilt through its CREATOR. A
        // null list written by writeToParcel reads back null.
        registeredSystems = input.getParcelableArrayList(KEY_REGISTERED_SYSTEMS);
        profile = input.getParcelable(KEY_PROFILE);
        addresses = input.getParcelableArrayList(KEY_ADDRESS);
        cards = input.getParcelableArrayList(KEY_CARD);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GMUserMemberGetResult> CREATOR = new Creator<GMUserMemberGetResult>() {
        @Override
        public GMUserMemberGetResult createFromParcel(Parcel parcel) {
            return new GMUserMemberGetResult(parcel);
        }

        @Override
        public GMUserMemberGetResult[] newArray(int size) {
            return new GMUserMemberGetResult[size];
        }
    };


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle output = new Bundle();
        // Each child is stored as a Parcelable value, so its own Bundle ends up nested inside this
        // one, and a null child stays null.
        output.putParcelable(KEY_ID, id);
        output.putParcelable(KEY_AUTH, auth);
        output.putParcelableArrayList(KEY_REGISTERED_SYSTEMS, registeredSystems);
        output.putParcelable(KEY_PROFILE, profile);
        output.putParcelableArrayList(KEY_ADDRESS, addresses);
        output.putParcelableArrayList(KEY_CARD, cards);
        parcel.writeBundle(output);
    }
}
