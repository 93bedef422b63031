/*
 * Plays one audio URL behind a rich push notification and keeps its play/pause control, elapsed
 * and total time and progress bar in step with playback. The init block starts asynchronous
 * preparation, and createRemoteViews builds the collapsed and expanded layouts that both redraw
 * paths fill in; before that, or after release, the layouts are null and view updates are skipped.
 * progressTicker reposts itself every second on the main-looper handler and releases everything
 * once the notification is no longer active. updateNotification redraws on demand, for example
 * from AudioCompletionListener, which also writes position, seekPosition and paused directly.
 */
package app.push2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import androidx.core.graphics.toColorInt
import app.core.ContextExtension.isDarkMode
import com.valvilio.tech.mobile.push.RichPushNotificationBuilder
import com.valvilio.tech.mobile.push.model.richcomponent.AudioContentParam
import com.valvilio.tech.mobile.push.model.richcomponent.Media
import jp.co.valvilio.cytevan.android.R
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The internal class for the Audio Push's implementation.
 */
internal class RichPushAudioPlayer(
    val context: Context,
    val notificationId: String,
    val intent: Intent,
    private var contentId: String?,
    private var requestCodeBase: Int,
    private var requestCodeOffset: Int,
    mediaUrl: String?,
    private var startTime: Long
) {

    /**
     * Null when no media URL was given and again after release; every use goes through a safe
     * call.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * One builder is reused for every redraw, so each redraw sets the timestamp, content and id on
     * it again before build.
     */
    private var notificationBuilder: RichPushNotificationBuilder.Builder =
        RichPushNotificationBuilder.newBuilder(context)
    /**
     * collapsedViews is set only for a banner section and expandedViews only for an extended
     * section; an absent section leaves the earlier layout in place.
     */
    private var collapsedViews: RemoteViews? = null
    private var expandedViews: RemoteViews? = null
    /**
     * Track length in milliseconds, read from the player only while it plays; it stays 0 until the
     * first playing tick.
     */
    private var duration = 0
    /**
     * Last read playback position in milliseconds; AudioCompletionListener sets it back to 0 at
     * the end.
     */
    var position = 0
    var seekPosition = 0
    /**
     * Chooses the progress value updateNotification draws: the raw position when paused, one
     * second ahead otherwise.
     */
    var paused = false
    /**
     * Main-looper handler that runs progressTicker; removeCallbacksAndMessages(null), as in
     * AudioCompletionListener, also stops the ticker.
     */
    val handler = Handler(Looper.getMainLooper())
    private val logger = AudioPlayerLogger(RichPushAudioPlayer::class.java.simpleName)

    /**
     * Each run either releases and stops when the notification is gone, or redraws from the player
     * if it is playing. It reposts in every other case, so while paused or with no player it keeps
     * polling without drawing.
     */
    val progressTicker = object : Runnable {
        override fun run() {
            val util = RichPushComponentUtil
            if (!util.isNotificationActive(context, util.parseNotificationId(notificationId))) {
                release()
                // The notification is gone, so the ticker is not scheduled again
                return
            }

            mediaPlayer?.let {
                if (it.isPlaying) {
                    // Position and duration are refreshed only while playing, so paused ticks keep
                    // the last values.
                    position = it.currentPosition
                    duration = it.duration
                    contentId?.let {
                        // Default layout UI design
                        with(notificationBuilder) {
                            expandedViews?.setImageViewResource(
                                R.id.playback,
                                R.drawable.push_icon_pause
                            )
                            setContentDescription(
                                expandedViews, R.id.playback,
                                context.resources.getString(R.string.push_pause_media)
                            )
                            expandedViews?.setTextViewText(
                                R.id.progress_start_text,
                                formatTime((position).coerceAtMost(duration).toLong())
                            )
                            expandedViews?.setTextViewText(
                                R.id.progress_end_text, formatTime(duration.toLong())
                            )
                            // The bar is drawn one second ahead of the read position, the same as
                            // the tick interval: at 5000 of 60000 it shows 6000.
                            expandedViews?.setProgressBar(
                                R.id.progressbar, duration, position + 1000, false
                            )
                            util.createMutedChannel(context, contentId)
                            // startTime is reused on each redraw, so the notification's timestamp
                            // stays the same.
                            withTimestamp(startTime)
                            setContent(
                                collapsedViews,
                                expandedViews,
                                it,
                                requestCodeBase,
                                requestCodeOffset
                            )
                            // The id is parsed from notificationId on every redraw, so each redraw
                            // carries the same id.
                            withId(util.parseNotificationId(notificationId))
                            build().buildNotifWithDeleteIntent()
                        }
                    }
                }
            }

            // Within this runnable, only the early return above ends the loop.
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * With no URL, no player is created, so the ticker never draws. prepareAsync returns at once.
     * IOException and IllegalArgumentException are logged, and the player object stays assigned.
     */
    init {
        mediaUrl?.let {
            mediaPlayer = MediaPlayer()
            try {
                mediaPlayer?.setDataSource(it)
                mediaPlayer?.prepareAsync()
            } catch (e: IOException) {
                logger.errorWithThrowable(e, "Failed to initialize media player")
            } catch (e: IllegalArgumentException) {
                logger.errorWithThrowable(e, "Failed to set data source")
            }
        }
    }

    /**
     * Draws one frame outside the ticker. Status "Play", in any case, gives the play icon and
     * label, and anything else gives pause. intentAction goes to setActionIntent with immutable,
     * update-current flags, and setClickIntent then targets the playback button. Nothing happens
     * when contentId is null.
     */
    fun updateNotification(status: String?, intentAction: String?) {
        contentId?.let {
            // A null status compares false here, so it draws the pause state.
            val isPlayIntent = status.equals("Play", true)
            // Default layout UI design
            with(notificationBuilder) {
                val playPauseIcon =
                    if (isPlayIntent) R.drawable.push_icon_play else R.drawable.push_icon_pause
                val contentDescriptionId =
                    if (isPlayIntent) R.string.push_play_media else R.string.push_pause_media
                expandedViews?.setImageViewResource(R.id.playback, playPauseIcon)
                setContentDescription(
                    expandedViews, R.id.playback,
                    context.resources.getString(contentDescriptionId)
                )
                expandedViews?.setTextViewText(
                    R.id.progress_start_text,
                    formatTime((position).coerceAtMost(duration).toLong())
                )
                expandedViews?.setTextViewText(
                    R.id.progress_end_text, formatTime(duration.toLong())
                )
                // After completion, position is 0 and paused is true, so the bar is drawn empty
                // rather than at 1000.
                expandedViews?.setProgressBar(
                    R.id.progressbar, duration, if (paused) position else (position + 1000), false
                )
                setActionIntent(
                    null, intentAction,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                setClickIntent(expandedViews, R.id.playback)
                val util = RichPushComponentUtil
                util.createMutedChannel(context, it)
                withTimestamp(startTime)
                setContent(
                    collapsedViews,
                    expandedViews,
                    it,
                    requestCodeBase,
                    requestCodeOffset
                )
                withId(util.parseNotificationId(notificationId))
                build().buildNotifWithDeleteIntent()
            }
        }
    }

    /**
     * Formats milliseconds as a GMT time of day with only minutes and seconds, so 75000 gives
     * 01:15 and hours are dropped: 3661000 gives 01:01.
     */
    fun formatTime(milliseconds: Long): String {
        val formatMS = SimpleDateFormat("mm:ss", Locale.getDefault())
        formatMS.timeZone = TimeZone.getTimeZone("GMT+0")
        return formatMS.format(Date(milliseconds))
    }

    /**
     * A second call finds a null player and only nulls the layouts and removes the ticker again.
     */
    fun release() {
        mediaPlayer?.let {
            it.release()
            mediaPlayer = null
        }
        collapsedViews = null
        expandedViews = null
        handler.removeCallbacks(progressTicker)
    }

    /**
     * Builds both layouts from the content parameters and sets paused to false, so the next redraw
     * shows the playing state. Images come from BitmapCache under "banner" or "extended" plus
     * notificationId, and setMediaImage shows alternative text when none is cached.
     */
    fun createRemoteViews(audioContentParam: AudioContentParam) {
        paused = false

        // Collapsed layout UI
        audioContentParam.banner?.let { banner ->
            val util = RichPushComponentUtil
            collapsedViews = RemoteViews(
                context.packageName,
                util.getTemplateLayout(
                    banner.id,
                    "image"
                )
            )

            setMediaImage(
                banner.media01, collapsedViews,
                BitmapCache.getCachedBitmap("banner$notificationId")
            )
            util.bindText(context, collapsedViews, banner.text01, R.id.text_01, R.id.text_container_01)
            util.bindText(context, collapsedViews, banner.text02, R.id.text_02, R.id.text_container_02)

            // Click intents are bound only when messageData is present; without it, none are set
            // here.
            audioContentParam.messageData?.let { messageData ->
                util.bindActionClick(
                    context, util.parseNotificationId(notificationId),
                    collapsedViews, "banner_containerlaunch_app", R.id.main_container, messageData
                )
                banner.media01?.let { media01 ->
                    media01.action?.type?.let {
                        util.setActionContentDescription(
                            context, collapsedViews, R.id.image_media_01, it
                        )
                    }
                    // The collapsed layout binds the media tap to R.id.media_01, while the
                    // expanded layout binds R.id.image_media_01.
                    collapsedViews?.setOnClickPendingIntent(
                        R.id.media_01, util.createMediaActionIntent(
                            context, util.parseNotificationId(notificationId), messageData, media01
                        )
                    )
                }
            }
        }

        // Expanded view layout UI
        audioContentParam.extended?.let { extendedParam ->
            val util = RichPushComponentUtil
            // The expanded template depends on the section's id and media type, while the banner
            // always asks for the "image" template.
            expandedViews = RemoteViews(context.packageName, util.getTemplateLayout(extendedParam.id, extendedParam.media01?.type))
            // Only the expanded layout has its media controller area made visible.
            expandedViews?.setViewVisibility(R.id.media_controller, View.VISIBLE)
            setMediaImage(extendedParam.media01, expandedViews, BitmapCache.getCachedBitmap("extended$notificationId"))
            util.bindText(context, expandedViews, extendedParam.text01, R.id.text_01, R.id.text_container_01)
            util.bindText(context, expandedViews, extendedParam.text02, R.id.text_02, R.id.text_container_02)

            expandedViews?.let {
                audioContentParam.messageData?.let { messageData ->
                    util.bindActionButtons(context, it, extendedParam, messageData, util.parseNotificationId(notificationId))

                    extendedParam.media01?.let { media01 ->
                        media01.action?.type?.let { actionType  ->
                            util.setActionContentDescription(context, expandedViews, R.id.image_media_01, actionType)
                        }
                        expandedViews?.setOnClickPendingIntent(
                            R.id.image_media_01, util.createMediaActionIntent(
                                context, util.parseNotificationId(notificationId), messageData, media01
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The dark-mode color applies only in dark mode and when it is non-empty; otherwise a
     * non-empty background is used, and with neither, no color is set.
     */
    private fun setMediaImage(media: Media?, views: RemoteViews?, bitmap: Bitmap?) {
        media?.let {
            val shouldApplyDarkModeColor = context.isDarkMode && !it.backgroundDarkMode.isNullOrEmpty()
            val colorCode = if (shouldApplyDarkModeColor) {
                it.backgroundDarkMode
            } else if (!it.background.isNullOrEmpty()) {
                it.background
            } else null

            val util = RichPushComponentUtil
            views?.let { v ->
                colorCode?.let { v.setInt(R.id.media_01, "setBackgroundColor", util.normalizeColor(it).toColorInt()) }
                if (bitmap == null) {
                    util.bindAlternativeText(context, v, it, R.id.image_loading_fail_text)
                    // When the image is missing, audio media keeps its visibility unchanged; other
                    // types pass true to updateMediaVisibility.
                    if (it.type != "audio") {
                        util.updateMediaVisibility(context, v, true)
                    }
                } else {
                    v.setImageViewBitmap(R.id.image_media_01, bitmap)
                }
            }
        }
    }
}
