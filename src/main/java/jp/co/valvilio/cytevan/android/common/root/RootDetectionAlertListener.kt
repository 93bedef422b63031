/*
 * Declares one callback, onConfirm, which hands its implementer a Boolean confirmation result.
 */
package jp.co.valvilio.cytevan.android.common.root

interface RootDetectionAlertListener {
    fun onConfirm(isConfirm: Boolean)
}
