/*
 * Holds a campaign banner's text, image URL and link URL, and passes them through a Parcel inside
 * one Bundle keyed by field name.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * キャンペーン・バナー
 *
 * Campaign Banner
 */
public class BookCampaignBanner implements Parcelable {

    /**
     * キャンペーンテキスト
     *
     * Description by text
     */
    public String description;

    /**
     * バナー表示用URL
     *
     * Banner URL
     */
    public String bannerImageUrl;

    /**
     * キャンペーン対象のページに飛べるURL
     *
     * Target Page URL
     */
    public String campaignLinkUrl;

    /**
     * Leaves all three fields null until callers set them.
     */
    public BookCampaignBanner() {
    }

    /**
     * A key missing from the Bundle leaves the matching field null.
     */
    public BookCampaignBanner(Parcel in) {
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.description = bundle.getString("description");
        this.bannerImageUrl = bundle.getString("bannerImageUrl");
        this.campaignLinkUrl = bundle.getString("campaignLinkUrl");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        final Bundle bundle = new Bundle();
        // The keys are written in a different order than the constructor reads them. This works
        // because a Bundle is looked up by key, not by position.
        bundle.putString("bannerImageUrl", this.bannerImageUrl);
        bundle.putString("campaignLinkUrl", this.campaignLinkUrl);
        bundle.putString("description", this.description);
        out.writeBundle(bundle);
    }

    /**
     * Android uses this public static field to rebuild banners from a Parcel; newArray returns an
     * array whose slots are all null.
     */
    public static final Parcelable.Creator<BookCampaignBanner> CREATOR = new Parcelable.Creator<BookCampaignBanner>() {

        @Override
        public BookCampaignBanner createFromParcel(Parcel in) {
            return new BookCampaignBanner(in);
        }

        @Override
        public BookCampaignBanner[] newArray(int size) {
            return new BookCampaignBanner[size];
        }
    };
}
