/*
 * Holds a user profile whose coded fields are enum-like types and whose children and interests are
 * parsed objects. Parceling flattens each coded type to the int from value() and each of the two
 * composite objects to a string. The Parcel constructor turns them back through each type's of()
 * and SlideStringParser. There are no setters or Gson annotations here, and the fields are
 * package-private, so values arrive through same-package code or the parcel path.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import jp.co.valvilio.api.common.model.Gsonable;
import jp.co.valvilio.api.slide.model.type.CarStatusType;
import jp.co.valvilio.api.slide.model.type.UserAnnualIncomeType;
import jp.co.valvilio.api.slide.model.type.UserGenderType;
import jp.co.valvilio.api.slide.model.type.UserMaritalType;
import jp.co.valvilio.api.slide.model.type.UserOccupationType;
import jp.co.valvilio.api.slide.util.SlideStringParser;

public class SlideUserAccountModel implements Parcelable, Gsonable {

	int birthday;

	UserGenderType gender;

	UserOccupationType occupation;

	String zipCode;

	UserMaritalType maritalStatus;

	int childrenNum;

	SlideUserChildrenInfo childrenInfo;

	UserAnnualIncomeType annualIncome;

	CarStatusType carStatus;

	SlideUserInterests interests;

	/**
	 * Leaves every field at its Java default, zero for the ints and null for the objects.
	 * Package-private fields let code in this package fill them afterwards.
	 */
	public SlideUserAccountModel() {

	}

	/**
	 * Keys and value encodings must match writeToParcel. Enum-like fields come back from their
	 * stored int through of(), and childrenInfo and interests are rebuilt from their string forms
	 * by SlideStringParser.
	 */
	public SlideUserAccountModel(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		birthday = bundle.getInt("birthday");
		gender = UserGenderType.of(bundle.getInt("gender"));
		occupation = UserOccupationType.of(bundle.getInt("occupation"));
		zipCode = bundle.getString("zipCode");
		maritalStatus = UserMaritalType.of(bundle.getInt("maritalStatus"));
		childrenNum = bundle.getInt("childrenNum");
		childrenInfo = SlideStringParser.parseChildrenInfo(bundle.getString("childrenInfo"));
		annualIncome = UserAnnualIncomeType.of(bundle.getInt("annualIncome"));
		carStatus = CarStatusType.of(bundle.getInt("carStatus"));
		interests = SlideStringParser.parseInterests(bundle.getString("interests"));
	}

	public int getBirthday() {
		return birthday;
	}

	public UserGenderType getGender() {
		return gender;
	}

	public UserOccupationType getOccupation() {
		return occupation;
	}

	public String getZipCode() {
		return zipCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public UserMaritalType getMaritalStatus() {
		return maritalStatus;
	}

	public int getChildrenNum() {
		return childrenNum;
	}

	public SlideUserChildrenInfo getChildrenInfo() {
		return childrenInfo;
	}

	public UserAnnualIncomeType getAnnualIncome() {
		return annualIncome;
	}

	public CarStatusType getCarStatus() {
		return carStatus;
	}

	public SlideUserInterests getInterests() {
		return interests;
	}

	/**
	 * Every object field must be non-null here, because each one is dereferenced to get its int or
	 * string form. The order of the puts does not matter, since the Bundle is keyed by name.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putInt("birthday", getBirthday());
		bundle.putInt("gender", getGender().value());
		bundle.putInt("occupation", getOccupation().value());
		bundle.putString("zipCode", getZipCode());
		bundle.putInt("maritalStatus", getMaritalStatus().value());
		bundle.putInt("childrenNum", getChildrenNum());
		bundle.putString("childrenInfo", getChildrenInfo().getChildrenString());
		bundle.putInt("annualIncome", getAnnualIncome().value());
		bundle.putInt("carStatus", getCarStatus().value());
		bundle.putString("interests", getInterests().getInterestsString());
		dest.writeBundle(bundle);
	}

	public static final Creator<SlideUserAccountModel> CREATOR = new Creator<SlideUserAccountModel>() {
		@Override
		public SlideUserAccountModel createFromParcel(Parcel in) {
			return new SlideUserAccountModel(in);
		}

		@Override
		public SlideUserAccountModel[] newArray(int size) {
			return new SlideUserAccountModel[size];
		}
	};

}
