/*
 * Holds a list of child entries and carries it across Android parcels as one text value instead of
 * as objects. Each child contributes its gender-year text, and the texts are joined with commas.
 * Reading reverses this: the text is handed to SlideStringParser.parseChildrenInfo, and only the
 * list is kept from the object it returns. writeToParcel and the Parcel constructor must use the
 * same bundle key, "childrenInfo".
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
 * Model of user children information
 */
public class SlideUserChildrenInfo implements Parcelable, Gsonable {

    private List<SlideUserChild> childrenInfo;

    public SlideUserChildrenInfo() {
        childrenInfo = new ArrayList<SlideUserChild>();
    }

    public SlideUserChildrenInfo(List<SlideUserChild> cInfo) {
        // Keeps the caller's list by reference, so later changes the caller makes to that list
        // also show up here.
        this.childrenInfo = cInfo;
    }

    public String getChildrenString() {

        List<String> strList = new ArrayList<String>();
        for (SlideUserChild child : childrenInfo) {
            strList.add(child.getGenderYearText());
        }

        // Joins in list order with bare commas and no spaces; for example, child texts "a" and "b"
        // give "a,b".
        return StringUtil.join(strList, ",");
    }

    public void setChildrenInfo(List<SlideUserChild> childrenInfo) {
        this.childrenInfo = childrenInfo;
    }

    /**
     * for Parcelable interface
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SlideUserChildrenInfo> CREATOR = new Parcelable.Creator<SlideUserChildrenInfo>() {
        public SlideUserChildrenInfo createFromParcel(Parcel src) {
            return new SlideUserChildrenInfo(src);
        }

        public SlideUserChildrenInfo[] newArray(int size) {
            return new SlideUserChildrenInfo[size];
        }
    };

    public SlideUserChildrenInfo(Parcel src) {
        Bundle bundle = src.readBundle(getClass().getClassLoader());
        // The string read here is the one writeToParcel stored under the same key, and it is
        // parsed back into a new list.
        childrenInfo = SlideStringParser.parseChildrenInfo(bundle.getString("childrenInfo")).childrenInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // Children are sent as text, so a round trip works only if the parser accepts the format
        // getChildrenString produces.
        bundle.putString("childrenInfo", getChildrenString());
        dest.writeBundle(bundle);
    }
}
