/*
 * Stores a user's profile as the raw values Gson fills in: ints for coded choices, and strings for
 * zip code, children and interests. Setters take typed objects and keep only their int via value()
 * or their string form. Getters rebuild a typed object on every call with of() or
 * SlideStringParser. Parceling follows the same path: the Parcel constructor passes Bundle values
 * through of() or the parser into the setters, and writeToParcel reads back through the getters to
 * ints and strings.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;
import jp.co.valvilio.api.slide.model.type.CarStatusType;
import jp.co.valvilio.api.slide.model.type.UserAnnualIncomeType;
import jp.co.valvilio.api.slide.model.type.UserGenderType;
import jp.co.valvilio.api.slide.model.type.UserMaritalType;
import jp.co.valvilio.api.slide.model.type.UserOccupationType;
import jp.co.valvilio.api.slide.util.SlideStringParser;

public class SlideBaseUserAccountStatus implements Parcelable, Gsonable {

    /**
     * Birthday, childrenNum and zipCode are set and read as stored; every other field passes
     * through a type or parser conversion in its accessors.
     */
    @SerializedName(value = "birthday")
    protected int birthday;

    @SerializedName(value = "gender")
    protected int gender;

    @SerializedName(value = "occupation")
    protected int occupation;

    @SerializedName(value = "zipCode")
    protected String zipCode;

    @SerializedName(value = "maritalStatus")
    protected int maritalStatus;

    @SerializedName(value = "childrenNum")
    protected int childrenNum;

    @SerializedName(value = "childrenInfo")
    protected String childrenInfo;

    @SerializedName(value = "annualIncome")
    protected int annualIncome;

    @SerializedName(value = "carStatus")
    protected int carStatus;

    @SerializedName(value = "interests")
    protected String interests;


    public SlideBaseUserAccountStatus() {
    }

    public SlideBaseUserAccountStatus(Parcel in) {
        // Each coded int is turned into its type and then back into an int by the setter, so the
        // stored value is whatever value() returns for the type that of() picks.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        setBirthday(bundle.getInt("birthday"));

        setGender(UserGenderType.of(bundle.getInt("gender")));

        setOccupation(UserOccupationType.of(bundle.getInt("occupation")));

        setZipCode(bundle.getString("zipCode"));

        setMaritalStatus(UserMaritalType.of(bundle.getInt("maritalStatus")));

        setChildrenNum(bundle.getInt("childrenNum"));

        //子供情報
        setChildrenInfo(SlideStringParser.parseChildrenInfo(bundle.getString("childrenInfo")));

        setAnnualIncome(UserAnnualIncomeType.of(bundle.getInt("annualIncome")));

        setCarStatus(CarStatusType.of(bundle.getInt("carStatus")));

        //興味のあるカテゴリ情報
        setInterests(SlideStringParser.parseInterests(bundle.getString("interests")));
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Only the string form is kept and the SlideUserChildrenInfo object is not retained; a null
     * argument throws a NullPointerException at the getChildrenString() call.
     */
    public void setChildrenInfo(SlideUserChildrenInfo childrenInfo) {
        this.childrenInfo = childrenInfo.getChildrenString();
    }

    public void setInterests(SlideUserInterests interests) {
        this.interests = interests.getInterestsString();
    }

    /**
     * Stores only the int code; like the other type setters, passing null fails with a
     * NullPointerException at value().
     */
    public void setCarStatus(CarStatusType carStatus) {
        this.carStatus = carStatus.value();
    }

    public void setAnnualIncome(UserAnnualIncomeType annualIncome) {
        this.annualIncome = annualIncome.value();
    }

    public void setGender(UserGenderType gender) {
        this.gender = gender.value();
    }

    public void setMaritalStatus(UserMaritalType maritalStatus) {
        this.maritalStatus = maritalStatus.value();
    }

    /**
     * Builds a UserGenderType from the stored int on each call; the other type getters below work
     * the same way.
     */
    public UserGenderType getGender() {
        return UserGenderType.of(this.gender);
    }

    public void setChildrenNum(int childrenNum) {
        this.childrenNum = childrenNum;
    }

    public void setOccupation(UserOccupationType occupation) {
        this.occupation = occupation.value();
    }

    public UserOccupationType getOccupation() {
        return UserOccupationType.of(this.occupation);
    }

    public String getZipCode() {
        return zipCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public UserMaritalType getMaritalStatus() {
        return UserMaritalType.of(this.maritalStatus);
    }

    public int getChildrenNum() {
        return childrenNum;
    }

    /**
     * Re-derives the object from the stored string on each call; the field holds only the string,
     * so a change has to be stored through setChildrenInfo.
     */
    public SlideUserChildrenInfo getChildrenInfo() {
        return SlideStringParser.parseChildrenInfo(this.childrenInfo);
    }

    public UserAnnualIncomeType getAnnualIncome() {
        return UserAnnualIncomeType.of(this.annualIncome);
    }

    public CarStatusType getCarStatus() {
        return CarStatusType.of(this.carStatus);
    }

    public SlideUserInterests getInterests() {
        return SlideStringParser.parseInterests(this.interests);
    }

    public static final Creator<SlideBaseUserAccountStatus> CREATOR = new Creator<SlideBaseUserAccountStatus>() {
        @Override
        public SlideBaseUserAccountStatus createFromParcel(Parcel source) {
            return new SlideBaseUserAccountStatus(source);
        }

        @Override
        public SlideBaseUserAccountStatus[] newArray(int size) {
            return new SlideBaseUserAccountStatus[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putInt("birthday", this.getBirthday());

        // Goes through getGender() and value() rather than the raw field, so the int written is
        // the one the type round trip produces.
        bundle.putInt("gender", this.getGender().value());

        bundle.putInt("occupation", this.getOccupation().value());

        bundle.putString("zipCode", this.getZipCode());

        bundle.putInt("maritalStatus", this.getMaritalStatus().value());

        bundle.putInt("childrenNum", this.getChildrenNum());

        //子供情報
        bundle.putString("childrenInfo", this.getChildrenInfo().getChildrenString());

        bundle.putInt("annualIncome", this.getAnnualIncome().value());

        bundle.putInt("carStatus", this.getCarStatus().value());

        // Interests, like children info, are parsed from the stored string and turned back into a
        // string before being put in the Bundle.
        bundle.putString("interests", this.getInterests().getInterestsString());

        dest.writeBundle(bundle);
    }
}
