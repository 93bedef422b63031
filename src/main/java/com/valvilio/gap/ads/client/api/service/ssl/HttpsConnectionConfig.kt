package com.valvilio.gap.ads.client.api.service.ssl

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext

/** HTTPS settings image requests apply to their connections; null keeps the platform default. */
object HttpsConnectionConfig {
    @JvmStatic
    var hostnameVerifier: HostnameVerifier? = null

    @JvmStatic
    var sslContext: SSLContext? = null
}
