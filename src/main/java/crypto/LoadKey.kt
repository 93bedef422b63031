/*
 * Reads the "alias" preference, which EncryptAndSave sets to the Base64 of a public key, and
 * decodes it back into a PublicKey; returns null when none is stored.
 */
package crypto

import android.content.Context
import android.util.Base64

internal object LoadKey : (Context) -> PublicKey? {
    override fun invoke(context: Context): PublicKey? {
        val publicKey = context.getSharedPreferences(
            "r10.one.auth.master_key",
            Context.MODE_PRIVATE
        ).getString("alias", null)

        return publicKey?.let { string ->
            Base64.decode(string, Base64.NO_WRAP)
                .let { PublicKey(it) }
        }
    }
}
