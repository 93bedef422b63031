package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * This is the base class for an Item Search response.
 * The response contains a paginated list of items, genre information,
 * and tag information.
 */
public class VelrizoItemSearchResult implements Parcelable, Gsonable {

    /**
     * All three parts start null and stay null until Gson or a setter fills them. Readers must
     * allow for null.
     */
    @SerializedName(value = "itemResult")
    VelrizoPaginatedResult<VelrizoSearchItem> itemResult = null;

    @SerializedName(value = "genreInformation")
    VelrizoGenreInformation genreInformation = null;

    @SerializedName(value = "tagInformation")
    VelrizoTagInformation tagInformation = null;

    /**
     * Sets the value of genreInformation.
     *
     * @param genreInformation value to set
     */
    public void setGenreInformation(VelrizoGenreInformation genreInformation) {
        this.genreInformation = genreInformation;
    }

    /**
     * Sets the value of itemResult.
     *
     * @param itemResult value to set
     */
    public void setItemResult(VelrizoPaginatedResult<VelrizoSearchItem> itemResult) {
        this.itemResult = itemResult;
    }

    /**
     * Sets the value of tagInformation.
     *
     * @param tagInformation value to set
     */
    public void setTagInformation(VelrizoTagInformation tagInformation) {
        this.tagInformation = tagInformation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each part may be null. putParcelable stores the null and the Parcel constructor reads it
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("itemResult", itemResult);
        bundle.putParcelable("genreInformation", genreInformation);
        bundle.putParcelable("tagInformation", tagInformation);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoItemSearchResult> CREATOR = new Parcelable.Creator<VelrizoItemSearchResult>() {
        @Override
        public VelrizoItemSearchResult createFromParcel(Parcel parcel) {
            return new VelrizoItemSearchResult(parcel);
        }

        @Override
        public VelrizoItemSearchResult[] newArray(int size) {
            return new VelrizoItemSearchResult[size];
        }
    };

    /**
     * @exclude
     */
    public VelrizoItemSearchResult() {
        // hidden
    }

    /**
     * @exclude
     */
    public VelrizoItemSearchResult(Parcel parcel) {
        // The class loader is needed to rebuild the nested result, genre and tag types. Keys must
        // match writeToParcel.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        itemResult = bundle.getParcelable("itemResult");
        genreInformation = bundle.getParcelable("genreInformation");
        tagInformation = bundle.getParcelable("tagInformation");
    }

}
