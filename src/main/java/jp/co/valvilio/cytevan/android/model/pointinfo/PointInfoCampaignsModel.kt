/*
 * Carries one campaign's link, sc_id and image_url, which Gson fills from those JSON keys, and
 * flattens them into a Parcel so Android can pass the entry between components.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PointInfoCampaignsModel(
        @SerializedName("link")
        val link: String,
        @SerializedName("sc_id")
        val scId: String,
        @SerializedName("image_url")
        val imageUrl: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
        parcel.writeString(scId)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PointInfoCampaignsModel> {
        /**
         * Reads the three strings in the same order writeToParcel wrote them; a null string from
         * the parcel throws at the !! assertion.
         */
        override fun createFromParcel(parcel: Parcel): PointInfoCampaignsModel {
            return PointInfoCampaignsModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PointInfoCampaignsModel?> {
            return arrayOfNulls(size)
        }
    }
}
