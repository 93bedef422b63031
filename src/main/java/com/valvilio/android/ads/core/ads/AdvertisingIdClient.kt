/*
 * Fetches the Google Play Services advertising ID through reflection, so the code has no
 * compile-time dependency on that library. The constructor looks up the client class and its
 * static getAdvertisingIdInfo(Context) method once and caches both; if lookup fails, it logs and
 * leaves them null. getAdId invokes the cached method, reads getId and isLimitAdTrackingEnabled
 * from the result by reflection, and wraps them in AdId. Errors caught along the way are logged
 * and turned into a null result.
 */
package com.valvilio.android.ads.core.ads

import android.content.Context
import com.valvilio.gap.ads.client.util.Logger
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

internal class AdvertisingIdClient {

    /**
     * Stays null when the lookup in init fails, and getAdId then returns null at once.
     */
    private var getAdvertisingIdInfoMethod: Method? = null
    private var advertisingIdClientClass: Class<*>? = null

    init {
        try {
            val clazz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
            val getMethod = clazz.getMethod(
                "getAdvertisingIdInfo",
                Context::class.java
            )
            // Assigned only after both lookups succeed, so the two fields are either both set or
            // both null.
            advertisingIdClientClass = clazz
            getAdvertisingIdInfoMethod = getMethod
        } catch (e: ClassNotFoundException) {
            Logger.error("Not found Google Play Services in this application.(1)", e)
        } catch (e: NoSuchMethodException) {
            Logger.error("Not found Google Play Services in this application.(2)", e)
        } catch (e: SecurityException) {
            Logger.error("Does not work Google Play Services in this application.", e)
        } catch (e: Exception) {
            Logger.error("Unknown error by Google Play Services.", e)
        }
    }

    fun getAdId(context: Context): AdId? {
        return try {
            val getAdvertisingIdInfo = getAdvertisingIdInfoMethod ?: return null
            // The target method is static, so invoke ignores this receiver argument.
            val localAdvertisingIdClient = advertisingIdClientClass
            val localAdvertisingIdInfo =
                getAdvertisingIdInfo.invoke(localAdvertisingIdClient, context) ?: return null
            val adId =
                localAdvertisingIdInfo.javaClass.getMethod("getId").invoke(localAdvertisingIdInfo) as String
            // An empty ID string is treated the same as no ID.
            if (adId.isEmpty()) return null
            val isLimitAdTrackingEnabled = localAdvertisingIdInfo.javaClass.getMethod("isLimitAdTrackingEnabled")
                .invoke(localAdvertisingIdInfo) as Boolean
            AdId(adId, isLimitAdTrackingEnabled)
        } catch (e: InvocationTargetException) {
            // Exceptions thrown inside Play Services arrive wrapped; matching on the cause's
            // simple class name picks the message without loading those exception classes.
            val simpleClassName = e.cause!!.javaClass.simpleName
            val errorMessage: String?
            val t: Throwable
            when (simpleClassName) {
                "IOException" -> {
                    errorMessage = "Unrecoverable error connecting to Google Play services"
                    t = e
                }
                "GooglePlayServicesNotAvailableException",
                "GooglePlayServicesRepairableException" -> {
                    errorMessage = e.cause!!.message
                    // For these two cases the cause's own message and the unwrapped exception are
                    // logged instead of the wrapper.
                    t = e.targetException
                }
                "GooglePlayServicesAvailabilityException" -> {
                    // Logs only a fixed message, without the throwable, and returns early.
                    Logger.error("Encountered a recoverable error connecting to Google Play services")
                    return null
                }
                else -> {
                    errorMessage = "Not found Google Play Services"
                    t = e
                }
            }
            Logger.error(errorMessage, t)
            null
        } catch (e: Exception) {
            Logger.error("Unknown error", e)
            null
        }
    }

    /**
     * Advertising ID (AdId) containing id, and isLimitAdTrackingEnabled
     * AdId.id is AdvertisingId
     * AdId.isLimitAdTrackingEnabled is Boolean
     */
    internal data class AdId(val id: String = "", val isLimitAdTrackingEnabled: Boolean = true) {
        /**
         * Renders only the raw ID, so string interpolation of an AdId leaves out the tracking
         * flag.
         */
        override fun toString() = id
    }
}
