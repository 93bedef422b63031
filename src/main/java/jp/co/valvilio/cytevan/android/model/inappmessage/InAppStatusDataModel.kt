package jp.co.valvilio.cytevan.android.model.inappmessage

import k8.b_2

/**
 * Every field is nullable, so a null androidList is a different state from an empty one.
 */
data class InAppStatusDataModel(

    @field:b_2("android") val androidList: List<InAppAndroidModel>?,

    @field:b_2("default_message") val default: InAppDefaultModel?,

    @field:b_2("bottom_messages") val bottomMessages: InAppBottomMessageModel?
)
