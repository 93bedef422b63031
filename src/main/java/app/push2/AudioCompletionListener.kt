/*
 * Resets the player to the start when playback finishes, marks it paused, cancels pending progress
 * ticks and redraws the notification with Play.
 */
package app.push2

import android.media.MediaPlayer

internal class AudioCompletionListener(private val owner: RichPushAudioPlayer) :
    MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        owner.position = 0
        owner.seekPosition = 0
        owner.paused = true
        owner.handler.removeCallbacksAndMessages(null)
        owner.updateNotification("Play", "AudioPlay" + owner.notificationId)
    }
}
