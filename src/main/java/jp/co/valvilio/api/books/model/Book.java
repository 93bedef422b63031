/*
 * Holds one book search result in public mutable fields and moves it across Android components as
 * a Parcelable. writeToParcel packs every field into one Bundle, each under a key equal to the
 * field name, and writes that Bundle. The Parcel constructor, reached through CREATOR, reads the
 * Bundle back and copies each key into the matching field. Values are looked up by key rather than
 * by position, so the put and get lists may name fields in any order. A key renamed on only one
 * side reads back as null for a string and 0 for a number.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品の詳細情報
 *
 * Book details
 */
public class Book implements Parcelable {

    /**
     * タイトル
     *
     * title
     */
    public String title;

    /**
     * 代表著者名
     *
     * Representative author name
     */
    public String author;

    /**
     * アーティスト名
     *
     * Artist name
     */
    public String artistName;

    /**
     * 出版社
     *
     * Publishing
     */
    public String publisherName;

    /**
     * レーベル名
     *
     * Label name
     */
    public String label;

    /**
     * ISBN
     *
     * ISBN
     */
    public String isbn;

    /**
     * JAN
     *
     * JAN
     */
    public String jan;

    /**
     * Game機種名
     *
     * Game platform
     */
    public String hardware;

    /**
     * Game対応OS名
     *
     * Game OS
     */
    public String os;

    /**
     * 商品説明文
     *
     * Product description
     */
    public String itemCaption;

    /**
     * 発売日
     *
     * On sale
     */
    public String salesDate;

    /**
     * 商品価格
     *
     * Item price
     */
    public int itemPrice;

    /**
     * 定価
     *
     * List price
     */
    public int listPrice;

    /**
     * 値引き率
     *
     * Discount rate
     */
    public int discountRate;

    /**
     * 値引き後の価格
     *
     * Discount price
     */
    public int discountPrice;

    /**
     * 商品ページURL
     *
     * Product page URL
     */
    public String itemUrl;

    /**
     * 商品アフィリエイトURL
     *
     * Product Affiliate URL
     */
    public String affiliateUrl;

    /**
     * 商品小画像URL
     *
     * Small product image URL
     */
    public String smallImageUrl;

    /**
     * 商品画像URL
     *
     * Medium product image URL
     */
    public String mediumImageUrl;

    /**
     * 商品大画像URL
     *
     * Large product image URL
     */
    public String largeImageUrl;

    /**
     * ちら読みURL
     *
     * Chirayomi URL
     */
    public String chirayomiUrl;

    /**
     * 在庫状況
     *
     * Availability
     */
    public String availability;

    /**
     * 送料フラグ
     *
     * PostageFlag
     */
    public int postageFlag;

    /**
     * 限定フラグ
     *
     * LimitedFlag
     */
    public int limitedFlag;

    /**
     * レビュー件数
     *
     * Review count
     */
    public int reviewCount;

    /**
     * レビュー平均
     *
     * Review average
     */
    public float reviewAverage;

    /**
     * 書籍ジャンルID
     *
     * GenreID
     */
    public String booksGenreId;

    /**
     * Leaves every String field null and every number 0 until callers set the public fields.
     */
    public Book() {
    }

    /**
     * Rebuilds a Book written by writeToParcel, so the parcel must be positioned at a Bundle
     * written by writeBundle. A key absent from that Bundle leaves a String field null, an int
     * field 0 and reviewAverage 0.0f.
     */
    public Book(Parcel in) {
        // Passing this class's loader lets the Bundle create any Parcelable values it holds when
        // it is unpacked; the values read here are only strings and numbers.
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.title = bundle.getString("title");
        this.author = bundle.getString("author");
        this.artistName = bundle.getString("artistName");
        this.publisherName = bundle.getString("publisherName");
        this.label = bundle.getString("label");
        this.isbn = bundle.getString("isbn");
        this.jan = bundle.getString("jan");
        this.hardware = bundle.getString("hardware");
        this.os = bundle.getString("os");
        this.itemCaption = bundle.getString("itemCaption");
        this.salesDate = bundle.getString("salesDate");
        // Prices and counts travel as ints, so an absent key reads as 0, which looks the same as a
        // real zero price after the round trip.
        this.itemPrice = bundle.getInt("itemPrice");
        this.listPrice = bundle.getInt("listPrice");
        this.discountRate = bundle.getInt("discountRate");
        this.discountPrice = bundle.getInt("discountPrice");
        this.itemUrl = bundle.getString("itemUrl");
        this.affiliateUrl = bundle.getString("affiliateUrl");
        this.smallImageUrl = bundle.getString("smallImageUrl");
        this.mediumImageUrl = bundle.getString("mediumImageUrl");
        this.largeImageUrl = bundle.getString("largeImageUrl");
        this.chirayomiUrl = bundle.getString("chirayomiUrl");
        this.availability = bundle.getString("availability");
        this.postageFlag = bundle.getInt("postageFlag");
        this.limitedFlag = bundle.getInt("limitedFlag");
        this.reviewCount = bundle.getInt("reviewCount");
        // reviewAverage is the only float field, so it is read with getFloat, the accessor that
        // matches putFloat in writeToParcel.
        this.reviewAverage = bundle.getFloat("reviewAverage");
        this.booksGenreId = bundle.getString("booksGenreId");
    }

    /**
     * Returns 0 because the Bundle holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Collects every field into one Bundle so the reader can fetch values by name. Each key
        // here must match the key read in the Parcel constructor exactly.
        final Bundle bundle = new Bundle();
        bundle.putString("title", this.title);
        bundle.putString("author", this.author);
        bundle.putString("artistName", this.artistName);
        bundle.putString("publisherName", this.publisherName);
        bundle.putString("label", this.label);
        bundle.putString("isbn", this.isbn);
        bundle.putString("jan", this.jan);
        bundle.putString("hardware", this.hardware);
        bundle.putString("os", this.os);
        bundle.putString("itemCaption", this.itemCaption);
        bundle.putString("salesDate", this.salesDate);
        bundle.putInt("itemPrice", this.itemPrice);
        bundle.putInt("listPrice", this.listPrice);
        bundle.putInt("discountRate", this.discountRate);
        bundle.putInt("discountPrice", this.discountPrice);
        bundle.putString("itemUrl", this.itemUrl);
        bundle.putString("affiliateUrl", this.affiliateUrl);
        bundle.putString("smallImageUrl", this.smallImageUrl);
        bundle.putString("mediumImageUrl", this.mediumImageUrl);
        bundle.putString("largeImageUrl", this.largeImageUrl);
        bundle.putString("chirayomiUrl", this.chirayomiUrl);
        bundle.putString("availability", this.availability);
        bundle.putInt("postageFlag", this.postageFlag);
        bundle.putInt("limitedFlag", this.limitedFlag);
        bundle.putInt("reviewCount", this.reviewCount);
        bundle.putFloat("reviewAverage", this.reviewAverage);
        bundle.putString("booksGenreId", this.booksGenreId);
        // Writes the Bundle as a single value, which is the only thing the Parcel constructor
        // reads back.
        out.writeBundle(bundle);
    }

    /**
     * Android looks up this public static field to recreate Book instances from a Parcel;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Book> CREATOR = new Parcelable.Creator<Book>() {

        @Override
        public Book createFromParcel(Parcel in) {
            return new Book(in);
        }

        @Override
        public Book[] newArray(int size) {
            // Returns an array of the given size with every slot null, for the Parcel to fill when
            // it reads Book arrays.
            return new Book[size];
        }
    };
}
