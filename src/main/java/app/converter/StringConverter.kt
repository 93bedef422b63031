/*
 * Decodes a response's bytes into text with the charset fixed at construction, so the same body
 * can read differently under another charset.
 */
package app.converter

import responses.CampaignListBindingBase
import responses.ResponseConverter
import java.io.IOException
import java.nio.charset.Charset

class StringConverter(@JvmField val charset: Charset) : ResponseConverter<String> {
    @Throws(IOException::class)
    override fun convert(response: CampaignListBindingBase): String {
        return String(response.toByteArray(), charset)
    }
}
