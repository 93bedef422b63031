package com.valvilio.tech.mobile.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.core.PreferenceStore
import app.push2.AudioCompletionListener
import app.push2.BitmapCache
import app.push2.RichPushAudioPlayer
import app.push2.RichPushComponentUtil
import com.google.gson.Gson
import com.valvilio.tech.mobile.push.model.richcomponent.AudioContentParam

/**
 * Handles broadcasts whose action is a command name followed by a notification id. Player and
 * audio params live in the companion maps, keyed by that id.
 */
class RichPushAudioReceiver : BroadcastReceiver() {

    /**
     * Set only by play and pause actions. Until one arrives on this instance it stays null, and
     * lookups with it find nothing.
     */
    private var currentNotificationId: String? = null
    private var pendingIntentRequestCount: Int = 0
    private var pendingIntentRetryCount: Int = 0
    private var richPushAudioPlayer: RichPushAudioPlayer? = null

    companion object {

        // Hash map to store currently active audio player remote view objects.
        internal val playerMap: MutableMap<String, RichPushAudioPlayer> = mutableMapOf()

        // Stores audio content params.
        val audioMap: MutableMap<String, AudioContentParam> = mutableMapOf()
    }

    override fun onReceive(context: Context, intent: Intent) {

        val action: String? = intent.action
        if (action != null) {

            /** Checks if the audio remote views need to be created in advance. */
            paramCallback(context, intent, action)

            /** Handles play, pause and delete actions. */
            audioCallback(context, action)
        }
    }

    private fun paramCallback(context: Context, intent: Intent, action: String) {
        // AudioCreate carries no id, so it rebuilds views for whichever id this instance last
        // parsed.
        if (action.equals("AudioCreate", ignoreCase = true)) {
            // The notification hands its audio content over in the "AudioContentParam" extra: it
            // is kept with a player for its id (whose play intent carries the message data).
            intent.getStringExtra("AudioContentParam")?.let { json ->
                val param = Gson().fromJson(json, AudioContentParam::class.java)
                val id = param.notificationId.toString()
                currentNotificationId = id
                audioMap[id] = param
                if (playerMap[id] == null) {
                    val playIntent = Intent("AudioPlay").putExtra("AudioPlay", Gson().toJson(param.messageData))
                    playerMap[id] = RichPushAudioPlayer(context, id, playIntent, "MutedChannelId",
                        param.smallIconId, -1, param.url, param.timeStamp)
                }
            }

            // Initializes params for audio.
            val audioParams: AudioContentParam? = audioMap[currentNotificationId]
            audioParams?.let {

                // Creates audio remoteview objects.
                playerMap[currentNotificationId]?.createRemoteViews(it)
            }
        } else if (action.contains("AudioPlay") ||
                        action.contains("AudioPause")) {

            // Removes action name and returns notification id.
            currentNotificationId = if (action.startsWith("AudioPlay")) {
                // "AudioPlay" is 9 characters, so "AudioPlay42" yields "42".
                action.substring(9)
            } else {
                // "AudioPause" is 10 characters, so "AudioPause42" yields "42".
                action.substring(10)
            }
            if (audioMap[currentNotificationId] != null) {
                val audioParams: AudioContentParam? = audioMap[currentNotificationId]
                audioParams?.let {

                    // Creates audio remoteview objects.
                    playerMap[currentNotificationId]?.createRemoteViews(it)
                }
            }
        }
    }

    private fun audioCallback(context: Context, action: String) {

        // Play button action handling.
        if (action.equals("AudioPlay$currentNotificationId", ignoreCase = true) &&
                playerMap[currentNotificationId] != null) {
            // The id was parsed from this same action, so the match holds whenever a player is
            // registered. The early return keeps pause and delete handling from running.
            playerMap[currentNotificationId]?.let {

                // Plays audio.
                it.mediaPlayer?.start()

                // Call handle ordinary push to add new action.
                RichPushComponentUtil.handleOrdinaryPush(it.context, it.intent, it.notificationId)

                // Updates notification with audio info like thumbnail, title, and duration.
                it.updateNotification("Pause", "AudioPause" + it.notificationId)

                // Starts audio progress tracker thread.
                it.handler.post(it.progressTicker)

                // Sends broadcast when audio is done playing.
                it.mediaPlayer?.setOnCompletionListener(AudioCompletionListener(it))
            }
            return
        }

        // Pause button action handling.
        if (action.equals("AudioPause$currentNotificationId", ignoreCase = true) &&
                playerMap[currentNotificationId] != null) {
            // The position is saved only if audio was playing. The handler's pending ticks are
            // cleared either way, since a null token removes all of them.
            playerMap[currentNotificationId]?.let {
                if (it.mediaPlayer != null && it.mediaPlayer?.isPlaying == true) {

                    // Pauses audio.
                    it.mediaPlayer?.pause()
                    it.mediaPlayer?.let { audioPlayer ->
                        it.seekPosition = audioPlayer.currentPosition
                    }

                    // Updates notification with audio info like thumbnail, title, and duration.
                    it.updateNotification("Play", "AudioPlay" + it.notificationId)
                }

                // Pauses audio progress tracker thread.
                it.handler.removeCallbacksAndMessages(null)
            }
            return
        }

        // Notification dismissed.
        if (action.contains("DeleteNotification")) {
            // "DeleteNotification" is 18 characters, matching the action set in
            // RichPushNotificationBuilder. Cached images and the player are cleared even when no
            // stored data exists.
            val notificationId = action.substring(18)

            // Removes stored notification data.
            val sharedPrefs = RichPushComponentUtil.getDarkModePrefs(context)
            val sharedPrefsAll = sharedPrefs?.all
            if (sharedPrefs != null && !sharedPrefsAll.isNullOrEmpty()) {
                val dataResult = sharedPrefs.getString(notificationId, "")
                // A missing entry returns the "" default, so button states are left untouched.
                if (!dataResult.isNullOrEmpty()) {

                    // Removes notification id and data.
                    sharedPrefs.edit()?.remove(notificationId)?.apply()

                    // Removes button status.
                    removeButtonStatus(context, "com.valvilio.tech.mobile.push.rich.button_01_action" + notificationId)
                    removeButtonStatus(context, "com.valvilio.tech.mobile.push.rich.button_02_action" + notificationId)
                    removeButtonStatus(context, "com.valvilio.tech.mobile.push.rich.button_03_action" + notificationId)

                    // Deletes the dark mode channel if there's no data left.
                    if (sharedPrefs.all.isEmpty()) {
                        // apply() updates the in-memory store at once, so this check already sees
                        // the removal.
                        RichPushComponentUtil.deleteNotificationChannel2(context, "DarkModeChannelId")
                    }
                }
            }

            // Releases cached images and the audio player.
            clearNotification(context, notificationId)
        }
    }

    /**
     * Drops every cached item for one notification id. Ids that were never stored are ignored.
     */
    fun clearNotification(context: Context, nId: String) {

        // Removes cached images.
        BitmapCache.cache.remove("banner" + nId)
        BitmapCache.cache.remove("extended" + nId)

        // Removes audio param instance.
        if (audioMap.isNotEmpty()) {
            audioMap[nId]?.let { audioMap.remove(nId) }
        }

        // Releases the audio player.
        if (playerMap.isNotEmpty()) {
            // The player is released before its entry is removed. The muted channel is deleted
            // only when this removal empties a map that held entries.
            playerMap[nId]?.release()
            playerMap.remove(nId)

            if (playerMap.isEmpty()) {

                // Removes muted channel when there are no more audio notifications being displayed on status bar.
                RichPushComponentUtil.deleteNotificationChannel2(context, "MutedChannelId")
            }
        }
    }

    /** Removes button status. */
    private fun removeButtonStatus(context: Context, actionName: String) {
        // Button states share one file per app package, keyed by action name plus notification id.
        val sharedPref: SharedPreferences = PreferenceStore.getSharedPreferences(context, "${context.packageName}.push.button_status")
        if (sharedPref.contains(actionName)) {

            // Removes current button state from SharedPreferences.
            sharedPref.edit().remove(actionName).apply()
        }
    }
}
