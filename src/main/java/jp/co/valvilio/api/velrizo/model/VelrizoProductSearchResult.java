/*
 * Wraps the paginated product list found under the JSON key "productResult" and carries it through
 * a Parcel inside a Bundle under the same key. writeToParcel stores the wrapped object with
 * putParcelable, and the Parcel constructor, reached through CREATOR, reads it back with
 * getParcelable.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoProductSearchResult implements Parcelable, Gsonable {
    @SerializedName(value = "productResult")
    VelrizoPaginatedResult<VelrizoProductItem> productResult = null;

    public static final Creator<VelrizoProductSearchResult> CREATOR
            = new Creator<VelrizoProductSearchResult>() {
        public VelrizoProductSearchResult createFromParcel(Parcel in) {
            return new VelrizoProductSearchResult(in);
        }

        public VelrizoProductSearchResult[] newArray(int size) {
            return new VelrizoProductSearchResult[size];
        }
    };

    public VelrizoProductSearchResult() {

    }

    public VelrizoProductSearchResult(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        productResult = bundle.getParcelable("productResult");
    }

    public void setProductResult(VelrizoPaginatedResult<VelrizoProductItem> productResult) {
        this.productResult = productResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("productResult", productResult);
        dest.writeBundle(bundle);
    }
}
