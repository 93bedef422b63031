/*
 * Declares an a_2 subclass typed on RatTrackerFactory.AnalyticsData, with no members of its own.
 */
package rat.telemetry

import com.valvilio.tech.mobile.analytics.rat.RatTrackerFactory
import p8.a_2

internal class RatTrackerProvider : a_2<RatTrackerFactory.AnalyticsData>()
