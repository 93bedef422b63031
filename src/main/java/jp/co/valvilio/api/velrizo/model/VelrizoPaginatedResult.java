/*
 * Holds one page of results of a Parcelable element type, with page size, page index, total items
 * and total pages. Gson or the setters fill it. It is parceled by putting the item list and the
 * counters into one Bundle, which the Parcel constructor reads back by the same keys. CREATOR is
 * raw, so a parceled result comes back without its element type, and the list holds whatever
 * Parcelables were written.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoPaginatedResult <T extends Parcelable> implements Parcelable, Gsonable {

    @SerializedName(value = "items")
    List<T> items = new ArrayList<T>();

    @SerializedName(value = "itemsPerPage")
    int itemsPerPage;

    /**
     * The page index is 0 unless Gson or setPage sets it.
     */
    @SerializedName(value = "page")
    int page = 0;

    @SerializedName(value = "totalItems")
    int totalItems;

    @SerializedName(value = "totalPages")
    int totalPages;

    public VelrizoPaginatedResult() {

    }

    protected VelrizoPaginatedResult(Parcel parcel) {
        // The class loader lets the Bundle rebuild the item Parcelables, whose classes must be
        // loadable by the loader of this class.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        items = bundle.getParcelableArrayList("items");
        itemsPerPage = bundle.getInt("itemsPerPage");
        totalItems = bundle.getInt("totalItems");
        totalPages = bundle.getInt("totalPages");
        page = bundle.getInt("page");
    }

    public void setTotalItems(int totalItems ){
        this.totalItems = totalItems;
    }

    /**
     * Keeps the given list itself. writeToParcel later requires it to be an ArrayList.
     */
    public void setItems( List<T> items ){
        this.items = items;
    }

    public void setItemsPerPage( int itemsPerPage ){
        this.itemsPerPage = itemsPerPage;
    }

    public void setPage( int page ){
        this.page = page;
    }

    public void setTotalPages( int totalPages ){
        this.totalPages = totalPages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        // The cast needs items to be an ArrayList at write time. A list of another type passed to
        // setItems makes it throw ClassCastException.
        bundle.putParcelableArrayList("items", (ArrayList<? extends Parcelable>) items);
        bundle.putInt("itemsPerPage", itemsPerPage);
        bundle.putInt("totalItems", totalItems);
        bundle.putInt("totalPages", totalPages);
        bundle.putInt("page", page);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoPaginatedResult> CREATOR =
            new Parcelable.Creator<VelrizoPaginatedResult>() {
                @Override
                public VelrizoPaginatedResult createFromParcel(Parcel source) {
                    return new VelrizoPaginatedResult(source);
                }

                @Override
                public VelrizoPaginatedResult[] newArray(int size) {
                    return new VelrizoPaginatedResult[size];
                }
            };
}
