/*
 * One product item that Gson parses from JSON and that is made Parcelable so it can pass between
 * Android components. writeToParcel writes the fields in a fixed order, and CREATOR reads them
 * back in that same order. Adding or reordering a field therefore means changing both sides.
 */
package jp.co.valvilio.cytevan.android.model.pelribex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VelrizoItemModel(
    @SerializedName("average_rating") val averageRating: String,
    @SerializedName("item_name") val itemName: String,
    @SerializedName("item_url") val itemUrl: String?,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("price") val price: Int,
    @SerializedName("discounted_price") val discountedPrice: Int?,
    @SerializedName("has_price_range") val hasPriceRange: Boolean?
) : Parcelable {

    override fun describeContents(): Int {
        // Zero reports no special objects such as file descriptors.
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        with(dest) {
            writeString(averageRating)
            writeString(itemName)
            writeString(itemUrl)
            writeString(imageUrl)
            writeInt(price)
            // Nullable values are preceded by a 0/1 flag telling whether a value follows
            if (discountedPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(discountedPrice)
            }

            if (hasPriceRange == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // After the presence flag, the Boolean is written as 1 or 0, so false writes the
                // pair 1, 0.
                writeInt(if (hasPriceRange) 1 else 0)
            }

        }
    }

    companion object CREATOR : Parcelable.Creator<VelrizoItemModel> {
        override fun createFromParcel(parcel: android.os.Parcel): VelrizoItemModel {

            // The reads follow the write order, and each !! assumes that the matching non-null
            // string was written non-null.
            return VelrizoItemModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VelrizoItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
