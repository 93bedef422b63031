package jp.co.valvilio.cytevan.android.model.mno

import k8.b_2

/**
 * Reaching the state takes two null checks: android, then its state.
 */
data class EvnerenStateModel(@b_2("android") val android: EvnerenAndroidModel?)
