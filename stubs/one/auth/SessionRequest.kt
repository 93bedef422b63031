// Stand-in for the ID login SDK's session request (outside code, not served): what a login asks for; travels as JSON.
package one.auth

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json
import r10.one.auth.idtoken.IDToken

@Serializable
data class SessionRequest(
    val idTokenHint: IDToken? = null,
    val clientAssertionProvider: ClientAssertionProvider? = null,
    val scopes: Set<String>? = null,
    val federatedIdToken: IDToken? = null,
    val requiredClaims: Set<String>? = null,
    val legacyCredential: LegacyCredential? = null,
    val loginHint: String? = null,
    val responseTypes: Set<String>? = null,
    val clientSecret: String? = null,
) : Parcelable {
    /** The first error a client-assertion provider reported while this request was being served. */
    @Transient
    var clientError: Error? = null
        private set

    fun proposeClientError(error: Error) {
        if (clientError == null) clientError = error
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Json.encodeToString(serializer(), this))
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SessionRequest> {
            override fun createFromParcel(parcel: Parcel) = Json.decodeFromString(serializer(), parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<SessionRequest>(size)
        }
    }
}
