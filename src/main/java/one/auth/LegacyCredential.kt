/*
 * Serializable and parcelable pair of a user id and password, compared by both values.
 * writeToParcel writes the two strings and CREATOR reads them back in the same order, so the two
 * orders must stay matched.
 */
package one.auth

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
public class LegacyCredential(
    val userId: String,
    val password: String
) : Parcelable {
    /**
     * Returns 0 because only plain strings are written, with no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(password)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LegacyCredential) return false

        if (userId != other.userId) return false
        if (password != other.password) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + password.hashCode()
        return result
    }

    override fun toString(): String {
        return "LegacyCredential(userId=$userId, password=$password)"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<LegacyCredential> = object :
            Parcelable.Creator<LegacyCredential> {
            // Reads userId and then password, mirroring writeToParcel. The !! throws if the parcel
            // yields a null string, because both fields are non-null.
            override fun createFromParcel(parcel: Parcel): LegacyCredential =
                LegacyCredential(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<LegacyCredential?> = arrayOfNulls(size)
        }
    }
}
