/*
 * Carries a message's five display fields, with no JSON key mapping.
 */
package jp.co.valvilio.cytevan.android.model.inappmessage

data class InAppDataModel(
    val type: String?,
    val message: String?,
    val expandableMessage: String?,
    val linkTitle: String?,
    val linkUrl: String?
)
