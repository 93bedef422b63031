/*
 * Writes a request body string to the connection's output stream, logging it first and always
 * closing the writer, even when writing fails.
 */
package com.valvilio.android.ads.core.api.service

import com.valvilio.gap.ads.client.util.Logger
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.HttpURLConnection

/**
 * Sends request body to HTTP server.
 */
private class BodyWriter(private val connection: HttpURLConnection) : (String) -> Unit {

    override fun invoke(body: String) {
        var osw: OutputStreamWriter? = null
        try {
            osw = OutputStreamWriter(connection.outputStream)
            Logger.d("Request body : $body")
            osw.write(body)
        } finally {
            try {
                // osw stays null if opening the output stream threw, so there is nothing to close
                // then.
                osw?.close()
            } catch (ignored: IOException) {
            }
        }
    }
}
