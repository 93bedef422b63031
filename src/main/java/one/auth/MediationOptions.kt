/*
 * Sends the options for a mediated authentication request through a Parcel: an optional requested
 * method, an ordered set of required prompts, and two pending intents. writeToParcel and CREATOR
 * must handle the same fields in the same order.
 */
package one.auth

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashSet

data class MediationOptions internal constructor(
    val requestedAuthenticationMethod: String?,
    val requiredPrompts: Set<PromptMode>,
    internal val complete: PendingIntent,
    internal val failure: PendingIntent
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(requestedAuthenticationMethod)
        // The count goes first so the reader knows how many names to read. The names are restored
        // with PromptMode.valueOf, which throws on an unknown name.
        dest.writeInt(requiredPrompts.size)
        for (prompt in requiredPrompts) {
            dest.writeString(prompt.name)
        }
        dest.writeParcelable(complete, flags)
        dest.writeParcelable(failure, flags)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<MediationOptions> {

            override fun createFromParcel(parcel: Parcel) = MediationOptions(
                parcel.readString(),
                parcel.readInt().let { size ->
                    LinkedHashSet<PromptMode>(size)
                        .apply { repeat(size) { add(PromptMode.valueOf(parcel.readString()!!)) } }
                },
                parcel.readParcelable(MediationOptions::class.java.classLoader)!!,
                parcel.readParcelable(MediationOptions::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<MediationOptions>(size)
        }
    }
}
