/*
 * Wraps an Android Context in a single-property data class value.
 */
package jp.co.valvilio.cytevan.android.dto.home

import android.content.Context

data class ContextDTO(val context: Context)
