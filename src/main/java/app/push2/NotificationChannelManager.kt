/*
 * Creates notification channels when constructed. First it adds a default fallback channel if none
 * exists yet. Then it adds one channel for each application meta-data entry whose key contains
 * push.channel. Each such entry points to a string array resource. The array's items are stripped
 * up to the first colon, mapped by position into a ChannelConfig and turned into a
 * NotificationChannel. Creation and parsing failures are logged, and the loop moves on to the next
 * entry.
 */
package app.push2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import app.core.TokenUtils
import app.push.response.ChannelConfig

/**
 * Notification channel manager is responsible for creation and configuration of notification
 * channel
 *
 * @param context is application context, which is helping to access system services
 */
class NotificationChannelManager(context: Context) {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val logger = AudioPlayerLogger(NotificationChannelManager::class.java.simpleName)

    init {
        if (notificationManager.getNotificationChannel("FallbackChannelId") == null) {
            val channel = NotificationChannel(
                "FallbackChannelId",
                "Default",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            try {
                notificationManager.createNotificationChannel(channel)
            } catch (exception: IllegalStateException) {
                logger.errorWithThrowable(exception, "Failed to create the fallback channel")
            }
        }

        // Scratch list shared by every channel key. loadChannelFromMetaData clears it after each
        // key so that items do not carry over.
        val parseChannelParam = mutableListOf<String>()
        val metaData = try {

            // API 33 and above take ApplicationInfoFlags. Older releases use the int-flag
            // overload.
            val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            }
            applicationInfo.metaData
        } catch (exception: PackageManager.NameNotFoundException) {
            logger.errorWithThrowable(exception, "Failed to fetch channel properties")
            null
        }
        metaData?.run {
            for (key in this.keySet()) {
                // This is a substring match, so any key containing push.channel anywhere counts.
                if (key.contains("push.channel")) {
                    loadChannelFromMetaData(context, this, key, parseChannelParam)
                }
            }
        }
    }

    private fun loadChannelFromMetaData(
        context: Context,
        metaData: Bundle,
        key: String,
        parseChannelParam: MutableList<String>
    ) {
        // The meta-data value is read as the resource id of a string array.
        val values = context.resources.getStringArray(
            metaData.getInt(key)
        )
        for (value in values) {
            // Keeps the text after the first colon, so "name:Promo" gives Promo. An item with no
            // colon is kept whole, because indexOf returns -1 and the substring starts at 0.
            parseChannelParam.add(value.substring(value.indexOf(':') + 1))
        }
        try {
            // Number parsing errors throw NumberFormatException, which is an
            // IllegalArgumentException. A bad importance, flag or vibration value therefore skips
            // only this channel.
            createChannel(parseChannel(parseChannelParam))
        } catch (exception: java.lang.IllegalArgumentException) {
            logger.errorWithThrowable(exception, "Failed to get channel param")
        }
        parseChannelParam.clear()
    }

    /**
     * Reads positions 0 to 9 in this order: name, description, importance, bubbles, badge, lights,
     * light colour, vibration, vibration pattern and sound. Each flag is true when its number is
     * above 0. An empty sound gives a null URI.
     */
    private fun parseChannel(values: List<String>): ChannelConfig {
        return ChannelConfig(
            name = values[0],
            description = values[1],
            importance = values[2].toInt(),
            allowBubbles = values[3].toInt() > 0,
            showBadge = values[4].toInt() > 0,
            enableLights = values[5].toInt() > 0,
            lightColor = TokenUtils.parseColor(values[6]),
            enableVibration = values[7].toInt() > 0,
            vibrationPattern = values[8],
            sound = if (values[9].isNotEmpty()) Uri.parse(values[9]) else null
        )
    }

    private fun createChannel(channelConfig: ChannelConfig) {
        // A config with an empty name or description creates nothing and logs nothing.
        if (channelConfig.name.isNotEmpty() && channelConfig.description.isNotEmpty()) {
            val sound = channelConfig.sound

            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
            // The configured name becomes the channel id and the description becomes the visible
            // channel name. The importance given here is replaced by the configured value below.
            val channel = NotificationChannel(
                channelConfig.name,
                channelConfig.description,
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                enableLights(channelConfig.enableLights)
                lightColor = channelConfig.lightColor
                enableVibration(channelConfig.enableVibration)
                // Whitespace is removed before splitting, so "0, 250, 250" becomes [0, 250, 250].
                // An empty string gives an empty pattern.
                vibrationPattern =
                    if (channelConfig.vibrationPattern.isEmpty()) longArrayOf() else channelConfig.vibrationPattern
                        .replace("\\s+".toRegex(), "")
                        .split(",").map { it.toLong() }.toLongArray()
                setShowBadge(channelConfig.showBadge)
                importance = channelConfig.importance
                sound?.let {
                    this.setSound(it, audioAttributes)
                }
                // bubbles support can only be configured on API 29 or greater
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setAllowBubbles(channelConfig.allowBubbles)
                }
            }
            try {
                notificationManager.createNotificationChannel(channel)
            } catch (exception: IllegalStateException) {
                logger.errorWithThrowable(exception, "Failed to create a notification channel")
            }
        }
    }
}
