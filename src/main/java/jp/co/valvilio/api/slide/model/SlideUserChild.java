/*
 * Pairs a child's birth year with a gender type. The gender is parceled as its int value() and
 * rebuilt with UserGenderType.of, and getGenderYearText gives both fields as one short string.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import jp.co.valvilio.api.common.model.Gsonable;
import jp.co.valvilio.api.slide.model.type.UserGenderType;

public class SlideUserChild implements Parcelable, Gsonable {

	private int birthYear;

	private UserGenderType gender;

	public SlideUserChild(int birthYear, UserGenderType gender) {
		this.birthYear = birthYear;
		this.gender = gender;
	}

	/**
	 * Reads the keys written by writeToParcel. Gender is stored as an int and mapped back to its
	 * type through UserGenderType.of.
	 */
	public SlideUserChild(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		birthYear = bundle.getInt("birthYear");
		gender = UserGenderType.of(bundle.getInt("gender"));
	}

	public int getBirthYear() {
		return birthYear;
	}

	public UserGenderType getGender() {
		return gender;
	}

	/**
	 * Joins the gender's int value, a hyphen and the birth year, each as plain decimal text with
	 * no padding. For example, gender value 2 with birthYear 15 gives "2-15". Gender must be
	 * non-null here.
	 */
	public String getGenderYearText() {
		return Integer.toString(getGender().value()) + "-"
				+ Integer.toString(getBirthYear());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putInt("birthYear", getBirthYear());
		bundle.putInt("gender", getGender().value());
		dest.writeBundle(bundle);
	}

	public static final Creator<SlideUserChild> CREATOR = new Creator<SlideUserChild>() {
		@Override
		public SlideUserChild createFromParcel(Parcel in) {
			return new SlideUserChild(in);
		}

		@Override
		public SlideUserChild[] newArray(int size) {
			return new SlideUserChild[size];
		}
	};

}
