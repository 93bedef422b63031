/*
 * Holds one delivery option that Gson fills from the JSON keys named in @SerializedName and that
 * moves between Android components as a Parcelable. The no-argument constructor sets every string
 * to "" and creates an empty BookChargeListInfo, so fields absent from the JSON keep those values
 * rather than null. writeToParcel packs all seven fields into one Bundle under its own keys, and
 * the Parcel constructor reads those same keys back, so each pair of keys must stay in step.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookDelivery implements Parcelable {
    @SerializedName(value = "chargeListInfo")
    private final BookChargeListInfo mChargeListInfo;
    @SerializedName(value = "dlvCmpny")
    private final String mCompany;
    @SerializedName(value = "dlvId")
    private final String mId;
    @SerializedName(value = "dlvName")
    private final String mName;
    @SerializedName(value = "explain")
    private final String mExplanation;
    @SerializedName(value = "mobileExplain")
    private final String mMobileExplanation;
    @SerializedName(value = "shopChargeListId")
    private final String mShopChargeListId;

    public BookDelivery() {
        mChargeListInfo = new BookChargeListInfo();
        mCompany = "";
        mId = "";
        mName = "";
        mExplanation = "";
        mMobileExplanation = "";
        mShopChargeListId = "";
    }

    public BookDelivery(Parcel parcel) {
        // The class loader is passed so that getParcelable can rebuild the nested
        // BookChargeListInfo. Parcel keys such as "company" differ from the JSON names and only
        // have to match writeToParcel; a missing key reads back as null, not "".
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        mChargeListInfo = bundle.getParcelable("chargeListInfo");
        mCompany = bundle.getString("company");
        mId = bundle.getString("id");
        mName = bundle.getString("name");
        mExplanation = bundle.getString("explanation");
        mMobileExplanation = bundle.getString("mobileExplanation");
        mShopChargeListId = bundle.getString("shopChargeListId");
    }

    public static final Creator<BookDelivery> CREATOR = new Creator<BookDelivery>() {
        public BookDelivery createFromParcel(Parcel parcel) {
            return new BookDelivery(parcel);
        }

        public BookDelivery[] newArray(int size) {
            return new BookDelivery[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();
        // BookChargeListInfo goes in as a nested Parcelable, so a null value is stored as null and
        // reads back as null.
        bundle.putParcelable("chargeListInfo", mChargeListInfo);
        bundle.putString("company", mCompany);
        bundle.putString("id", mId);
        bundle.putString("name", mName);
        bundle.putString("explanation", mExplanation);
        bundle.putString("mobileExplanation", mMobileExplanation);
        bundle.putString("shopChargeListId", mShopChargeListId);
        parcel.writeBundle(bundle);
    }
}
