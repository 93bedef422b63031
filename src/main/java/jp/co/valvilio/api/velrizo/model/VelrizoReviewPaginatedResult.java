/*
 * Adds review totals and per-detail totals to a paginated result, and parcels the inherited paging
 * fields and its own lists together in one Bundle. The inherited fields items, itemsPerPage,
 * totalItems, totalPages and page are written and read directly, so this parcel format must keep
 * in step with the fields of VelrizoPaginatedResult.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * A page of results from VelrizoPaginatedResult, plus review totals and per-detail totals.
 */
@Deprecated
public class VelrizoReviewPaginatedResult<T extends Parcelable> extends VelrizoPaginatedResult implements Parcelable, Gsonable {

    /**
     * These start as empty lists for instances built with the no-argument constructor. After
     * unparceling they can be null if the key was missing or was written as null.
     */
    @SerializedName("reviewTotals") private List<VelrizoReviewTotal> reviewTotals = new ArrayList<>();
    @SerializedName("reviewDetailTotal") private List<VelrizoReviewDetailTotal> reviewDetailTotal = new ArrayList<>();

    public VelrizoReviewPaginatedResult() { }

    public VelrizoReviewPaginatedResult(final Parcel parcel) {
        final Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        // Each element of items must be Parcelable for the Bundle to hold it.
        items = bundle.getParcelableArrayList("items");
        itemsPerPage = bundle.getInt("itemsPerPage");
        totalItems = bundle.getInt("totalItems");
        totalPages = bundle.getInt("totalPages");
        page = bundle.getInt("page");
        reviewTotals = bundle.getParcelableArrayList("reviewTotals");
        reviewDetailTotal = bundle.getParcelableArrayList("reviewDetailTotal");
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle bundle = new Bundle();
        // As with the other lists, items must be an ArrayList or null for this cast to succeed.
        bundle.putParcelableArrayList("items", (ArrayList<? extends Parcelable>) items);
        bundle.putInt("itemsPerPage", itemsPerPage);
        bundle.putInt("totalItems", totalItems);
        bundle.putInt("totalPages", totalPages);
        bundle.putInt("page", page);
        bundle.putParcelableArrayList("reviewTotals", (ArrayList<? extends Parcelable>) reviewTotals);
        bundle.putParcelableArrayList("reviewDetailTotal", (ArrayList<? extends Parcelable>) reviewDetailTotal);
        dest.writeBundle(bundle);
    }

    /**
     * The Creator uses the raw type. Parcelled items keep their own classes, which the Bundle
     * restores with the loader passed to readBundle; T itself is not stored.
     */
    public static final Creator<VelrizoReviewPaginatedResult> CREATOR = new Creator<VelrizoReviewPaginatedResult>() {
        @Override
        public VelrizoReviewPaginatedResult createFromParcel(final Parcel in) {
            return new VelrizoReviewPaginatedResult(in);
        }

        @Override
        public VelrizoReviewPaginatedResult[] newArray(final int size) {
            return new VelrizoReviewPaginatedResult[size];
        }
    };

}
