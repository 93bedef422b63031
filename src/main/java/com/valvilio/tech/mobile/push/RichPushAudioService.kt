/*
 * Runs a started, never-bound service that keeps one audio player per rich-push notification,
 * keyed by the notification id as a string. Intents drive it by action: AudioCreate parses an
 * AudioContentParam from JSON, enters the foreground with a minimal notification, stores the param
 * and registers a player. Play and pause actions carry the id as a suffix after their prefix.
 * Delete and stop actions release that id's player, and when the map becomes empty they remove the
 * muted channel and stop the service. The notificationId field is shared across all these
 * branches: each branch sets it, and later checks in the same call read it.
 */
package com.valvilio.tech.mobile.push

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.annotation.VisibleForTesting
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.valvilio.tech.mobile.push.model.richcomponent.AudioContentParam
import jp.co.valvilio.cytevan.android.R
import sdk.tech.mobile.core.push.RichPushAudioPlayer
import sdk.tech.mobile.core.push.RichPushCache

@Suppress("NestedBlockDepth")
open class RichPushAudioService : Service {

    /**
     * Default constructor used by the system. It starts with empty maps and no player.
     */
    constructor() {
        audioPlayers = HashMap()
        audioContentParams = HashMap()
    }

    /**
     * Injects the maps and collaborators. If audioPlayerMap is null, create never registers a
     * player, and start, pause and delete assert on it with !!.
     */
    constructor(
        audioPlayerMap: MutableMap<String, RichPushAudioPlayer>?,
        audioContentParamMap: MutableMap<String, AudioContentParam>?,
        notificationId: String?,
        context: Context?,
        richPushAudioPlayer: RichPushAudioPlayer?
    ) {
        audioPlayers = audioPlayerMap
        audioContentParams = audioContentParamMap
        this.notificationId = notificationId
        this.context = context
        audioPlayer = richPushAudioPlayer
    }
    /**
     * Players keyed by notification id. An entry is removed only by the delete or stop action.
     */
    @JvmField val audioPlayers: MutableMap<String, RichPushAudioPlayer>?
    @JvmField val audioContentParams: MutableMap<String, AudioContentParam>?
    @JvmField var context: Context? = null
    /**
     * Last id taken from a create param or parsed from a play or pause action.
     */
    @JvmField var notificationId: String? = null
    /**
     * Built once and reused by every later create.
     */
    @JvmField var notification: Notification? = null
    /**
     * Holds a player between creation and insertion into audioPlayers. It is cleared after
     * insertion, so the next create builds a new one. An injected non-null player is used instead
     * of building one.
     */
    @JvmField var audioPlayer: RichPushAudioPlayer? = null
    @JvmField var iconId = 0
    /**
     * Records the last intent that had a non-null action.
     */
    @VisibleForTesting
    var testIntent: Intent? = null

    @Suppress("ComplexMethod", "LongMethod", "ReturnCount")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Falls back to the application context when none was injected.
        if (context == null) {
            context = this.applicationContext
        }

        if (null != intent && intent.action != null) {
            if (intent.action == ACTION_AUDIO_CREATE) {
                // iconId and channelId are asserted non-null, so a param missing either one throws
                // here.
                val audioContentParam = Gson().fromJson(
                    intent.getStringExtra(AUDIO_CONTENT_PARAM),
                    AudioContentParam::class.java
                )
                notificationId = audioContentParam.notificationId.toString()
                iconId = audioContentParam.iconId!!

                if (null == notification) {
                    val builder =
                        NotificationCompat.Builder(context!!, audioContentParam.channelId!!)
                    builder.setPriority(NotificationCompat.PRIORITY_MIN)
                    builder.setSmallIcon(R.drawable.push_tranparent_icon)
                    notification = builder.build()
                }

                // Every create uses id 1, so all players share one foreground notification.
                @Suppress("MagicNumber")
                startForeground(1, notification)

                // A later create for the same id replaces the stored param.
                audioContentParams?.put(notificationId!!, audioContentParam)

                if (null == audioPlayer) {
                    // The play intent carries messageData serialized back to JSON, and the player
                    // posts on the muted channel.
                    val playIntent = Intent(
                        ACTION_AUDIO_PLAY
                    )
                    playIntent.putExtra(ACTION_AUDIO_PLAY, Gson().toJson(audioContentParam.messageData))
                    audioPlayer = notificationId?.let {
                        RichPushAudioPlayer(
                            this,
                            it,
                            playIntent,
                            "MutedChannelId",
                            iconId,
                            audioContentParam.url
                        )
                    }
                }

                if (audioPlayers != null) {
                    // put returns the previous player for this id. It is released only when it is
                    // a different instance, so a replaced player is freed. audioPlayer is cleared
                    // only when the map exists.
                    audioPlayers.put(notificationId!!, audioPlayer!!)?.takeIf { it !== audioPlayer }?.release()
                    audioPlayer = null
                }
            }

            val action = intent.action
            // Runs right after the create branch and applies the stored param to the newly
            // registered player.
            if (action.equals(ACTION_AUDIO_CREATE, true)) {
                audioContentParams!![notificationId]?.let {
                    audioPlayers?.get(notificationId)?.applyContentParam(it)
                }
            } else if ((action?.contains(ACTION_AUDIO_PLAY) == true) || (
                action?.contains(
                    ACTION_AUDIO_PAUSE
                )
                    == true)) {
                try {
                    // Strips the action prefix by its length: "AudioPlay" has 9 characters, so
                    // "AudioPlay42" gives "42"; "AudioPause" has 10, so "AudioPause42" gives "42".
                    val notificationIdTemp =
                        if (action!!.startsWith(ACTION_AUDIO_PLAY)) { action.substring(9) } else {
                            action.substring(
                                10
                            )
                        }
                    notificationId = notificationIdTemp

                    // Applies the stored param before the start or pause below.
                    if (audioContentParams?.get(notificationIdTemp) != null) {
                        audioContentParams[notificationIdTemp]?.let {
                            audioPlayers?.get(notificationIdTemp)?.applyContentParam(it)
                        }
                    }
                } catch (exception: NumberFormatException) {
                    throw IllegalArgumentException("Failed to fetch notificationId from action", exception)
                }
            }

            testIntent = intent
            // Compares without case against the prefix plus the parsed id. It starts the player
            // and returns only when a player exists; otherwise execution falls through.
            if (intent.action.equals(ACTION_AUDIO_PLAY + notificationId, true)) {
                if (audioPlayers!![notificationId] != null) {
                    audioPlayers[notificationId]?.start()
                    return START_STICKY
                }
            }
            if (intent.action.equals(ACTION_AUDIO_PAUSE + notificationId, true)) {
                if (audioPlayers!![notificationId] != null) {
                    audioPlayers[notificationId]?.pause()
                    return START_STICKY
                }
            }
            // 18 and 21 are the lengths of "DeleteNotification" and "StopForegroundService", so
            // "DeleteNotification42" yields "42". The banner cache entry is deleted even when no
            // player exists.
            if (intent.action!!.contains(ACTION_DELETE_NOTIFICATION) ||
                intent.action!!.contains(ACTION_STOP_FOREGROUND_SERVICE)
            ) {
                val deletedNotificationId =
                    intent.action!!.substring(if (intent.action!!.contains(ACTION_DELETE_NOTIFICATION)) 18 else 21)
                RichPushCache.deleteBanner(deletedNotificationId)
                if (!audioPlayers.isNullOrEmpty() && audioPlayers[deletedNotificationId] != null) {
                    audioPlayers[deletedNotificationId]?.release()
                    audioPlayers.remove(deletedNotificationId)

                    // Once the last player is gone, the muted channel is deleted and the service
                    // stops.
                    if (audioPlayers.isEmpty()) {
                        RichPushNotificationBuilder.deleteAudioNotificationChannel(context!!, "MutedChannelId")
                        stopSelf()
                        stopForeground(true)
                    }
                }
            }
        }
        // Every path that returns, including ignored intents, returns START_STICKY.
        return START_STICKY
    }

    /**
     * Binding is not supported; the service is only started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Action names double as prefixes: play, pause, delete and stop actions append the
     * notification id to them.
     */
    companion object {
        @JvmField
        val AUDIO_URL: String = "AudioUrl"
        @JvmField
        val NOTIFICATION_ID: String = "NotificationId"
        @JvmField
        val ACTION_AUDIO_CREATE: String = "AudioCreate"
        @JvmField
        val ACTION_AUDIO_PAUSE: String = "AudioPause"
        @JvmField
        val ACTION_AUDIO_PLAY: String = "AudioPlay"
        @JvmField
        val ACTION_DELETE_NOTIFICATION: String = "DeleteNotification"
        @JvmField
        val ACTION_STOP_FOREGROUND_SERVICE: String = "StopForegroundService"
        @JvmField
        val IS_FOREGROUND_SERVICE_STARTED: String = "IsForegroundServiceStarted"
        @JvmField
        val AUDIO_CONTENT_PARAM: String = "AudioContentParam"
    }
}
