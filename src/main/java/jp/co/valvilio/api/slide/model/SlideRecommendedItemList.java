/*
 * Groups the recommended items for one source entry together with its title and URL. Gson maps
 * these from "title", "url" and "items". The list is parceled as a Parcelable ArrayList in a
 * Bundle, so each SlideRecommendedItem in it is written and rebuilt through that class's CREATOR.
 * Instances of this type make up the results list of SlideRecommendedItemsListResult.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideRecommendedItemList implements Parcelable, Gsonable {

    @SerializedName("title")
    private String title; // レコメンド元の商品タイトル

    @SerializedName("url")
    private String url; // レコメンド元の商品URL

    /**
     * Null after the empty constructor or when the JSON has no "items" key, so check it before
     * iterating.
     */
    @SerializedName("items")
    private ArrayList<SlideRecommendedItem> items; // レコメンド商品


    /** 空のコンストラクタ */
    public SlideRecommendedItemList() {
    }

    /** Parcelableからのコンストラクタ */
    public SlideRecommendedItemList(Parcel in) {
        // The loader lets the Bundle create the SlideRecommendedItem elements of the list.
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());

        this.title = bundle.getString("title");
        this.url = bundle.getString("url");
        // Returns null when null was written.
        this.items = bundle.getParcelableArrayList("items");

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putString("title", title);
        bundle.putString("url", url);
        // putParcelableArrayList needs the element type to be Parcelable, which
        // SlideRecommendedItem is.
        bundle.putParcelableArrayList("items", items);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<SlideRecommendedItemList> CREATOR =
            new Parcelable.Creator<SlideRecommendedItemList>() {
                public SlideRecommendedItemList createFromParcel(Parcel in) {
                    return new SlideRecommendedItemList(in);
                }

                public SlideRecommendedItemList[] newArray(int size) {
                    return new SlideRecommendedItemList[size];
                }
            };
}
