/*
 * Uses a content provider's onCreate as a startup hook: it reads manifest values through Config
 * and configures the RPCManager singleton only if app id, key and base URL are all non-empty,
 * passing the base URL as domain and the id and key as constants. The data methods are inert stubs
 * returning null or zero.
 */
package com.valvilio.tech.cordova.pointcard

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils

import jp.co.valvilio.sdtd.pointcard.sdk.RPCManager

class PointCardInitProvider : ContentProvider() {
    // Initializes the point card SDK from manifest metadata when all values are present.
    override fun onCreate(): Boolean {
        var appId: String? = null
        var appKey: String? = null
        var baseUrl: String? = null
        // context is nullable on a ContentProvider; when it is null the three values stay null and
        // the check below skips initialization.
        context?.let { context ->
            val config = Config(context)
            appId = config.appId
            appKey = config.appKey
            baseUrl = config.baseUrl
        }
        // TextUtils.isEmpty treats null and "" alike, so a value that was only whitespace, trimmed
        // to "", also blocks initialization.
        if (!TextUtils.isEmpty(appId) &&
            !TextUtils.isEmpty(appKey) &&
            !TextUtils.isEmpty(baseUrl)) {
            // context!! cannot throw here, because non-empty values mean the let block above ran
            // with a non-null context.
            RPCManager
                .initialize(context!!)
                .domain(baseUrl)
                .otbConstants(appId, appKey)
                .apply()
        }
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null
}
