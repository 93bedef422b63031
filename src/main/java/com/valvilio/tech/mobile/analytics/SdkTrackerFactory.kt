/*
 * Builds the event filter. It reads the endpoint from config metadata, uses a fixed default when
 * the value is empty or absent, and stores the result under "default_endpoint" in a store named
 * after the package. It returns an InstallTracker backed by an HttpEventClient for that endpoint.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import analytics.EventFilter
import analytics.EventFilterFactory
import analytics.HttpEventClient
import analytics.InstallTracker
import config.ConfigRepository
import app.core.PreferenceStore

class SdkTrackerFactory : EventFilterFactory {
    override fun createFilter(context: Context): EventFilter {
        val metadataBundle = ConfigRepository(context).metadata
        var endpoint = metadataBundle.getString("com.valvilio.tech.mobile.analytics.RATEndpoint", "")
        // The lookup default is "", so a missing key and an empty value both lead to the fixed
        // address.
        if (endpoint.isEmpty()) endpoint = "https://analytics.example/"
        // For package "com.app", the store name is "com.app.sdk.endpoint".
        PreferenceStore.saveString(
            context,
            context.packageName + ".sdk.endpoint",
            "default_endpoint",
            endpoint
        )
        // The same endpoint string goes to both the client and the tracker.
        val client = HttpEventClient(endpoint, false, -1)
        return InstallTracker(context, client, endpoint)
    }
}
