package com.valvilio.tech.mobile.push.model.richcomponent

/**
 * What the audio receiver needs to rebuild an audio rich notification (passed as JSON in the
 * "AudioContentParam" extra); the order is the one RichPushNotification builds it in.
 */
data class AudioContentParam(
    val notificationId: Int = 0,
    val smallIconId: Int = -1,
    val iconColorId: Int = -1,
    val channelId: String? = null,
    val url: String? = null,
    val banner: Banner? = null,
    val extended: Extended? = null,
    val messageData: Map<String, String>? = null,
    val timeStamp: Long = 0L
)
