/*
 * Holds a coupon's descriptive data: client and advertiser IDs and names, two int type codes,
 * title, body, coupon code, landing page URL and two SlideTimePeriod objects, all filled by Gson.
 * writeToParcel and the Parcel constructor copy every field into and out of one Bundle using the
 * JSON key names. The Bundle layout therefore mirrors the JSON payload.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideCouponDetail implements Parcelable, Gsonable {

    @SerializedName(value = "clientId")
    private long clientId;

    @SerializedName(value = "clientName")
    private String clientName;

    @SerializedName(value = "advertiserId")
    private long advertiserId;

    @SerializedName(value = "advertiserName")
    private String advertiserName;

    @SerializedName(value = "couponType")
    private int couponType;

    @SerializedName(value = "viewType")
    private int viewType;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "body")
    private String body;
    
    @SerializedName(value = "couponCode")
    private String couponCode;

    /**
     * The JSON key "lpUrl" fills landingPageUrl, and the Bundle reuses "lpUrl" as its key as well.
     */
    @SerializedName(value = "lpUrl")
    private String landingPageUrl;

    /**
     * Both periods are nested SlideTimePeriod Parcelables, written and rebuilt by their own code
     * inside this Bundle.
     */
    @SerializedName(value = "deliveryPeriod")
    private SlideTimePeriod deliveryPeriod;
    
    @SerializedName(value = "validPeriod")
    private SlideTimePeriod validPeriod;
    
    public SlideCouponDetail() {
    }

    public SlideCouponDetail(Parcel in) {
        // Passing this class's loader is what lets the two SlideTimePeriod entries be instantiated
        // during unmarshalling.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        // IDs are longs on both sides; reading them with getInt against putLong would give 0
        // instead.
        this.clientId = bundle.getLong("clientId");

        this.clientName = bundle.getString("clientName");

        this.advertiserId = bundle.getLong("advertiserId");

        this.advertiserName = bundle.getString("advertiserName");

        // couponType and viewType are kept as raw ints, with no mapping to a type in this class.
        this.couponType = bundle.getInt("couponType");

        this.viewType = bundle.getInt("viewType");
        
        this.title = bundle.getString("title");
        
        this.body = bundle.getString("body");
        
        this.couponCode = bundle.getString("couponCode");
        
        // Must use "lpUrl", not the field name, or the URL would come back as null after a round
        // trip.
        this.landingPageUrl = bundle.getString("lpUrl");
        
        this.deliveryPeriod = bundle.getParcelable("deliveryPeriod");
        
        this.validPeriod = bundle.getParcelable("validPeriod");
    }

    public static final Creator<SlideCouponDetail> CREATOR = new Creator<SlideCouponDetail>() {
        @Override
        public SlideCouponDetail createFromParcel(Parcel source) {
            return new SlideCouponDetail(source);
        }

        @Override
        public SlideCouponDetail[] newArray(int size) {
            return new SlideCouponDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putLong("clientId", this.clientId);

        bundle.putString("clientName", this.clientName);

        bundle.putLong("advertiserId", this.advertiserId);

        bundle.putString("advertiserName", this.advertiserName);

        bundle.putInt("couponType", this.couponType);

        bundle.putInt("viewType", this.viewType);
        
        bundle.putString("title", this.title);

        bundle.putString("body", this.body);

        bundle.putString("couponCode", this.couponCode);

        bundle.putString("lpUrl", this.landingPageUrl);

        bundle.putParcelable("deliveryPeriod", this.deliveryPeriod);

        bundle.putParcelable("validPeriod", this.validPeriod);

        dest.writeBundle(bundle);
    }
}
