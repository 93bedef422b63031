package jp.co.valvilio.cytevan.android.model.mno

import k8.b_2

/**
 * state is nullable, so callers must handle null besides VISIBLE and INVISIBLE.
 */
data class EvnerenAndroidModel(@b_2("state") val state: EvnerenAndroidState?)
