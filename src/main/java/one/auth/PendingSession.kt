/*
 * Combines a session request, its refresh token, an ID token and a kid into one Parcelable.
 */
package one.auth

import android.os.Parcel
import android.os.Parcelable

data class PendingSession internal constructor(
    val request: SessionRequest,
    val refreshToken: Token,
    val idToken: String,
    val kid: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested objects are written inline with no class header. createFromParcel must call
        // their CREATORs directly, in exactly this order.
        request.writeToParcel(dest, flags)
        refreshToken.writeToParcel(dest, flags)
        dest.writeString(idToken)
        dest.writeString(kid)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PendingSession> {
            override fun createFromParcel(parcel: Parcel): PendingSession {
                return PendingSession(
                    SessionRequest.CREATOR.createFromParcel(parcel),
                    Token.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PendingSession?> = arrayOfNulls(size)
        }
    }
}
