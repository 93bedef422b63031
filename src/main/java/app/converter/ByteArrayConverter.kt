/*
 * Turns a CampaignListBindingBase response into its raw bytes by delegating to toByteArray.
 */
package app.converter

import responses.CampaignListBindingBase
import responses.ResponseConverter
import java.io.IOException

class ByteArrayConverter : ResponseConverter<ByteArray> {
    @Throws(IOException::class)
    override fun convert(response: CampaignListBindingBase): ByteArray {
        return response.toByteArray()
    }
}
