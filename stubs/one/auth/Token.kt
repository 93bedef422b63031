// Stand-in for the ID login SDK's token (outside code, not served): a token value and its expiry in epoch milliseconds.
package one.auth

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Token(val value: String, val expiresAt: Long) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeLong(expiresAt)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Token> {
            override fun createFromParcel(parcel: Parcel) = Token(parcel.readString()!!, parcel.readLong())
            override fun newArray(size: Int) = arrayOfNulls<Token>(size)
        }
    }
}
