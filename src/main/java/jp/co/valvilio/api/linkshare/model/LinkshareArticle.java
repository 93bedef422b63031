/*
 * Holds one feed article's id, link, image link, title, description and publish date, filled
 * through setters or from a Parcel. writeToParcel packs the fields into a Bundle under fixed keys,
 * and the Parcel constructor, reached through CREATOR, reads the same keys back, so the two must
 * change together. The SerializedName annotations map JSON keys for Gson.
 */
package jp.co.valvilio.api.linkshare.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import jp.co.valvilio.api.common.model.Article;

/**
 * models Linkshare Article Entry
 */
public class LinkshareArticle implements Article{

	/** ID of the entry*/
	long id;
	/** URL of the entry*/
	@SerializedName("link_url")
	String url;
	/** Date of the entry's publish date*/
	@SerializedName("date")
	Date publishDate;
	/** URL of the image*/
	@SerializedName("image_url")
	String imgUrl;
	/** Title of article */
	String title;
	/** Description text of the article*/
	@SerializedName("text")
	String description;
	
	public LinkshareArticle(){}
	
	public LinkshareArticle(Parcel parcel) {

		Bundle bundle = parcel.readBundle(this.getClass().getClassLoader());

		this.id = bundle.getLong("id");
		this.url = bundle.getString("url");
		this.imgUrl = bundle.getString("imgUrl");
		this.title = bundle.getString("title");
		this.description = bundle.getString("description");
		// The date travels as epoch milliseconds; a missing key reads as 0, giving the epoch start
		// rather than null.
		this.publishDate = new Date(bundle.getLong("publishDate"));

	}

	public void setId(long id) {
		this.id = id;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		Bundle bundle = new Bundle();

		bundle.putLong("id", this.id);
		bundle.putString("url", this.url);
		bundle.putString("imgUrl", this.imgUrl);
		bundle.putString("title", this.title);
		bundle.putString("description", this.description);
		// publishDate must be set before writing, because getTime() is called on it and a null
		// date throws NullPointerException here.
		bundle.putLong("publishDate", this.publishDate.getTime());

		dest.writeBundle(bundle);

	}
	/**
	 * Parcelable requires a static field named CREATOR; Android uses it to rebuild single articles
	 * and arrays of them from parcels.
	 */
	public static final Parcelable.Creator<LinkshareArticle> CREATOR =
		new Parcelable.Creator<LinkshareArticle>() {
				@Override
				public LinkshareArticle createFromParcel(final Parcel source) {
					return new LinkshareArticle(source);
				}

				@Override
				public LinkshareArticle[] newArray(final int size) {
					return new LinkshareArticle[size];
				}
	};
}
