/*
 * Holds a list of interest units and flattens it into one comma-joined string of each unit's level
 * text. That string is what travels in the parcel. The Parcel constructor rebuilds the list by
 * passing the string to SlideStringParser.parseInterests, so both directions depend on the same
 * text format and the bundle key "interests".
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;
import jp.co.valvilio.api.slide.util.SlideStringParser;

import org.jsoup.helper.StringUtil;

/**
 * Model of user interests
 */
public class SlideUserInterests implements Parcelable, Gsonable {

	private List<SlideUserInterestUnit> interests;

	public SlideUserInterests() {
		interests = new ArrayList<SlideUserInterestUnit>();
	}

	public SlideUserInterests(List<SlideUserInterestUnit> interests) {
		// Stores the given list by reference rather than copying it.
		this.interests = interests;
	}

	public String getInterestsString() {

		List<String> strList = new ArrayList<String>();
		for(SlideUserInterestUnit interest : interests) {
			strList.add(interest.toLevelString());
		}

		// For example, units (1, 0) and (2, 4) give "1,2-4"; an empty list yields no entries to
		// join.
		return StringUtil.join(strList, ",");
	}

	public void setInterests(List<SlideUserInterestUnit> interests) {
		this.interests = interests;
	}

	/**
	 * for Parcelable interface
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<SlideUserInterests> CREATOR = new Parcelable.Creator<SlideUserInterests>() {
		public SlideUserInterests createFromParcel(Parcel src) {
			return new SlideUserInterests(src);
		}

		public SlideUserInterests[] newArray(int size) {
			return new SlideUserInterests[size];
		}
	};

	public SlideUserInterests(Parcel src) {
		Bundle bundle = src.readBundle(getClass().getClassLoader());
		// Only the parsed object's list is kept, and it replaces any default list.
		interests = SlideStringParser.parseInterests(bundle.getString("interests")).interests;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString("interests", getInterestsString());
		dest.writeBundle(bundle);
	}
}
