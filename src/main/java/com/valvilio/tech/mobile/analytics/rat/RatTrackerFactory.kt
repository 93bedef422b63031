package com.valvilio.tech.mobile.analytics.rat

import analytics.DeliveryScheduler
import analytics.EventFilter
import analytics.EventFilterFactory
import analytics.HttpEventClient
import analytics.SqliteEventQueue
import android.content.Context
import config.ConfigRepository
import rat.telemetry.RatTracker
import java.util.concurrent.Executors

/**
 * Creates the RAT tracker (listed in analytics.properties): events go to the RATEndpoint for the
 * account and app ids the manifest's meta-data gives.
 */
class RatTrackerFactory : EventFilterFactory {
    override fun createFilter(context: Context): EventFilter {
        val metadata = ConfigRepository(context).metadata
        var endpoint = metadata.getString("com.valvilio.tech.mobile.analytics.RATEndpoint", "")
        if (endpoint.isEmpty()) endpoint = "https://analytics.example/"
        val account = RatAccount(
            metadata.getInt("com.valvilio.tech.mobile.analytics.RATAccountIdentifier", 0),
            metadata.getInt("com.valvilio.tech.mobile.analytics.RATAppIdentifier", 0),
            emptySet()
        )
        val delivery = DeliveryScheduler(
            SqliteEventQueue(context, "database_rat_sdk"),
            Executors.newFixedThreadPool(10),
            HttpEventClient(endpoint, false, -1),
            null,
            context
        )
        return RatTracker(context, RatTracker.RatConfig(endpoint, account, emptyList()), delivery)
    }

    /** A RAT account: account id, app id and the event names not sent to it. */
    class RatAccount(private val acc: Int, private val aid: Int, private val excluded: Set<String>) {
        fun accountId(): Int = acc
        fun appId(): Int = aid
        fun excludedEvents(): Set<String> = excluded
    }
}
