/*
 * Holds a user's member id and client member id as strings, which Gson maps from snake_case keys
 * and which are parcelled as a two-entry Bundle under the same keys.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @class GMUserId
 * <p/>
 * This represents the user ID information.
 */
public class GMUserId implements Parcelable {

    private final static String KEY_MEMBER_ID = "member_id";
    private final static String KEY_CLIENT_MEMBER_ID = "client_member_id";

    @SerializedName(KEY_MEMBER_ID)
    private String memberId;
    @SerializedName(KEY_CLIENT_MEMBER_ID)
    private String clientMemberId;

    /**
     * This is the only constructor, and it takes a Parcel. Both strings read back null when their
     * entries are missing. No class loader is passed, since the Bundle holds only strings.
     */
    public GMUserId(Parcel in) {
        Bundle input = in.readBundle();
        memberId = input.getString(KEY_MEMBER_ID);
        clientMemberId = input.getString(KEY_CLIENT_MEMBER_ID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle output = new Bundle();
        output.putString(KEY_MEMBER_ID, memberId);
        output.putString(KEY_CLIENT_MEMBER_ID, clientMemberId);
        parcel.writeBundle(output);
    }

    public static final Creator<GMUserId> CREATOR = new Creator<GMUserId>() {
        @Override
        public GMUserId createFromParcel(Parcel parcel) {
            return new GMUserId(parcel);
        }

        @Override
        public GMUserId[] newArray(int size) {
            return new GMUserId[size];
        }
    };
}
