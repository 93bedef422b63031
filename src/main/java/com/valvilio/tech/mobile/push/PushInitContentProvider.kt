/*
 * Reads the push configuration from the app's manifest meta-data when the provider is created. Its
 * onCreate validates the client id, client secret and sender id, then sets the logger's debug
 * flag. It then builds the shared PushManagerImpl and registers LaunchActivityCallbacks on the
 * Application. The data methods serve nothing.
 */
package com.valvilio.tech.mobile.push

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import app.push2.AudioPlayerLogger
import app.push2.LaunchActivityCallbacks

/**
 * Initializes the Push SDK.
 */
internal class PushInitContentProvider : ContentProvider() {
    private val deviceTarget: PushDeviceTarget? = null

    override fun onCreate(): Boolean {
        // Without a context nothing can be read, so creation stops with an IllegalStateException.
        val context = context
            ?: throw IllegalStateException("No application context found. PNP credentials cannot be retrieved!")
        val gcmSenderId = PushUtil.metaString(context, "com.valvilio.tech.mobile.push.GcmSenderId")
        val pnpClientId = PushUtil.metaString(context, "com.valvilio.tech.mobile.push.PnpClientId")
        val pnpClientSecret = PushUtil.metaString(context, "com.valvilio.tech.mobile.push.PnpClientSecret")
        // A missing or empty domain entry falls back to the built-in default, and the API domain
        // below works the same way.
        val raeDomain = PushUtil.metaString(context, "com.valvilio.tech.mobile.push.RaeDomain").let {
            if (it.isNullOrEmpty()) "https://app.example" else it
        }
        val apicDomain = PushUtil.metaString(context, "com.valvilio.tech.mobile.push.ApicDomain").let {
            if (it.isNullOrEmpty()) "https://gateway-api.example" else it
        }
        // Credentials are checked before the sender id. Either failure throws, so
        // PushManager.instance is never assigned from incomplete configuration.
        if (pnpClientId.isNullOrEmpty() || pnpClientSecret.isNullOrEmpty()) {
            throw IllegalStateException("PNP credentials are invalid. Maybe you forgot to set valid com.valvilio.tech.mobile.push.PnpClientId and/or com.valvilio.tech.mobile.push.PnpClientSecret in your manifest as metadata")
        }
        if (gcmSenderId.isNullOrEmpty()) {
            throw IllegalStateException("GCM Sender ID is invalid. Maybe you forgot to set valid com.valvilio.tech.mobile.push.GcmSenderId in your manifest as metadata")
        }
          try {
             // Android 13 and later take the flags through ApplicationInfoFlags, while older
             // versions take the plain int flag.
             val bundle = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                ).metaData
            }
            else {
                context.packageManager.getApplicationInfo(
                             context.packageName,
                      PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                     ).metaData
            }
            // A missing meta-data bundle or a missing key both leave debug logging off.
            AudioPlayerLogger.debugEnabled =
                bundle?.getBoolean("com.valvilio.tech.mobile.push.Debug", false) ?: false
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            // If the package cannot be found, debug logging is turned off.
            AudioPlayerLogger.debugEnabled = false
        }
        // Assigned only after all checks pass, so callers reading PushManager.instance get a fully
        // configured manager or null.
        PushManager.instance =
            PushManagerImpl(
                context,
                pnpClientId,
                pnpClientSecret,
                raeDomain,
                apicDomain,
                gcmSenderId
            )
        // The cast requires the application context to be an Application.
        val launchCallbacks = LaunchActivityCallbacks()
        (context.applicationContext as Application)
            .registerActivityLifecycleCallbacks(launchCallbacks)
        return false
    }

    /**
     * Query, getType, insert, delete and update return null or 0, since the provider exists only
     * for its onCreate.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(
        uri: Uri,
        contentValues: ContentValues?
    ): Uri? = null

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = 0

    override fun update(
        uri: Uri,
        contentValues: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = 0
}
