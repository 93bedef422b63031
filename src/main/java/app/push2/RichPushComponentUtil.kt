/*
 * Builds and wires the RemoteViews content of rich push notifications and tracks what the user has
 * done with them. Layout choice, text styling, button drawables and colours all depend on the
 * template name, the Android version and whether the context is in dark mode. Clicks become
 * PendingIntents: broadcasts to RichPushActionsReceiver, launch-app activity intents, or link
 * intents. Button presses are recorded as booleans in the ".push.button_status" preferences and
 * read back to draw pressed states. Saved notification content in the ".push.dark_mode"
 * preferences lets showDarkModeNotification re-post a notification on a muted channel.
 */
package app.push2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvilio.tech.mobile.push.LinkActionActivity
import com.valvilio.tech.mobile.push.RichPushActionsReceiver
import com.valvilio.tech.mobile.push.RichPushAudioReceiver
import com.valvilio.tech.mobile.push.RichPushNotification
import com.valvilio.tech.mobile.push.model.richcomponent.Button
import com.valvilio.tech.mobile.push.model.richcomponent.Extended
import com.valvilio.tech.mobile.push.model.richcomponent.Media
import com.valvilio.tech.mobile.push.model.richcomponent.Text
import androidx.core.graphics.toColorInt
import app.core.ContextExtension.isDarkMode
import app.core.PreferenceStore
import java.lang.reflect.Type
import jp.co.valvilio.cytevan.android.R
import app.log.Logger
import model.DarkModeContentParam

object RichPushComponentUtil {
    /** The receivers and LinkActionActivity reach this object as RichPushComponentUtil.instance. */
    val instance: RichPushComponentUtil get() = this

    /**
     * Used only by parseNotificationId, to log its parse failures.
     */
    private val log = AudioPlayerLogger(RichPushComponentUtil::class.java.simpleName)

    /**
     * Looked up afresh on each call rather than cached, so any Context can be passed, including a
     * receiver's.
     */
    internal fun getNotificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The channel is created with IMPORTANCE_LOW, so notifications posted to it make no sound. It
     * is created only when no channel with that id exists, which leaves an existing channel, and
     * the user's settings for it, untouched.
     */
    internal fun createMutedChannel(context: Context, channelId: String?) {
        val channel = NotificationChannel(channelId, "MutedChannel", NotificationManager.IMPORTANCE_LOW)

        if (getNotificationManager(context).getNotificationChannel(channelId) == null) {
            getNotificationManager(context).createNotificationChannel(channel)
        }
    }

    /**
     * Returns null when the context is null. The file name is the package name plus
     * ".push.dark_mode", and showDarkModeNotification reads saved notification JSON from it, keyed
     * by notification id.
     */
    fun getDarkModePrefs(context: Context?): SharedPreferences? =
        context?.getSharedPreferences(context.packageName + ".push.dark_mode", Context.MODE_PRIVATE)

    /**
     * Delete notification channel if it exists
     */
    fun deleteNotificationChannel2(context: Context, channelId: String) {
        // The existence check makes this a no-op for unknown ids.
        if (getNotificationManager(context).getNotificationChannel(channelId) != null) {
            getNotificationManager(context).deleteNotificationChannel(channelId)
        }
    }

    /**
     * Returns -1 instead of throwing when the id is not a decimal integer. For example, "42" gives
     * 42, and "abc" or "" give -1 with the exception logged.
     */
    internal fun parseNotificationId(notificationId: String): Int {
        val notificationIdInt: Int = try {
            notificationId.toInt()
        } catch (exception: NumberFormatException) {
            log.errorWithThrowable(exception, "Failed to parse notification id.", exception)
            -1
        }
        return notificationIdInt
    }

    /**
     * The result is used as an sp size by bindText and bindAlternativeText. Any value not listed,
     * including null, gets the else value.
     */
    internal fun getTextSizeValue(mTextSize: String?): Double {
        return when (mTextSize) {
            "xsmall" -> 6.333333333333333
            "small" -> 8.333333333333332
            "large" -> 12.333333333333332
            "xlarge" -> 13.0
            else -> 10.333333333333332
        }
    }

    /**
     * Returns -1 for an unknown template name, so callers must check for it before inflating.
     * Three of the extended templates use a separate layout on Android 12 (S) and later.
     * template_extended_03 instead chooses by placement, using a reduced-space layout only when
     * placement is "audio".
     */
    internal fun getTemplateLayout(templateType: String?, placement: String?): Int =
        when (templateType) {
            "template_banner_01" -> R.layout.push_template_banner_01
            "template_banner_02" -> R.layout.push_template_banner_02
            "template_banner_03" -> R.layout.push_template_banner_03
            "template_extended_01" -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                R.layout.push_template_extended_01
            } else {
                R.layout.push_template_extended_01_v_12
            }
            "template_extended_02" -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                R.layout.push_template_extended_02
            } else {
                R.layout.push_template_extended_02_v_12
            }
            "template_extended_03" -> if (placement == "audio") {
                R.layout.push_template_extended_03_reduce_space
            } else {
                R.layout.push_template_extended_03
            }
            "template_extended_04" -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                R.layout.push_template_extended_04
            } else {
                R.layout.push_template_extended_04_v_12
            }
            else -> -1
        }

    /**
     * Matches on id alone, ignoring any tag, and only among this app's notifications that are
     * still showing. A cancelled or swiped-away id returns false.
     */
    internal fun isNotificationActive(context: Context, notificationId: Int): Boolean {
        for (notification in getNotificationManager(context).activeNotifications) {
            if (notification.id == notificationId) {
                return true
            }
        }
        return false
    }

    /**
     * Maps a button colour code to its unpressed background drawable, in the dark or light variant
     * according to the context's dark mode. The comparison is exact and case-sensitive, so
     * "#ffcc00", null or any unlisted code falls back to the crimson red drawable.
     */
    internal fun getNormalDrawableRes(context: Context, colorCode: String?): Int {
        if (context.isDarkMode) {
            return when (colorCode) {
                "#FFCC00" -> R.drawable.push_yellow_normal_dark
                "#047205" -> R.drawable.push_success_normal_dark
                "#006497" -> R.drawable.push_info_normal_dark
                "#A35E04" -> R.drawable.push_warning_normal_dark
                "#000000" -> R.drawable.push_black_normal_dark
                "#FFFFFF" -> R.drawable.push_white_normal_dark
                else -> R.drawable.push_crimson_red_normal_dark
            }
        }

        return when (colorCode) {
            "#FFCC00" -> R.drawable.push_yellow_normal_light
            "#047205" -> R.drawable.push_success_normal_light
            "#006497" -> R.drawable.push_info_normal_light
            "#A35E04" -> R.drawable.push_warning_normal_light
            "#000000" -> R.drawable.push_black_normal_light
            "#FFFFFF" -> R.drawable.push_white_normal_light
            else -> R.drawable.push_crimson_red_normal_light
        }
    }

    /**
     * The key is a button action prefix followed by the notification id; this keeps only the id.
     * A key no longer than the prefix throws StringIndexOutOfBoundsException.
     */
    internal fun showDarkModeNotification(context: Context, key: String) {
        // For example, prefix + "17" yields notifId "17", which is also the key into
        // RichPushAudioReceiver.playerMap and the dark-mode preferences.
        val notifId = key.substring("com.valvilio.tech.mobile.push.rich.button_01_action".length)
        val audioPlayerReceiver = RichPushAudioReceiver.playerMap[notifId]
        // While the notification's audio is playing, or has been started and holds a seek
        // position, the press is neither recorded nor redrawn, and the method returns early.
        if (audioPlayerReceiver != null && audioPlayerReceiver.mediaPlayer != null) {
            val isPlaying = audioPlayerReceiver.mediaPlayer?.isPlaying == true ||
                audioPlayerReceiver.seekPosition > 0
            if (isPlaying) return
        }
        val sharedPreferences =
            context.getSharedPreferences(
                context.packageName + ".push.button_status", Context.MODE_PRIVATE
            )
        // Stores the full key (prefix plus id), the same key that bindActionButtons and
        // hasAnyButtonClicked read for button 1. It is written before the notification is rebuilt
        // below.
        sharedPreferences.edit().putBoolean(key, true).apply()
        val mapToken: Type = object : TypeToken<DarkModeContentParam>() {}.type
        val darkModePrefs = getDarkModePrefs(context)

        // Nothing is re-posted when the preferences are missing or empty, or when no JSON is
        // stored for this id. The "" default makes a missing entry take the empty-string branch.
        if (!(darkModePrefs == null || darkModePrefs.all.isNullOrEmpty())) {
            val darkModeJson = darkModePrefs.getString(notifId, "")

            if (!darkModeJson.isNullOrEmpty()) {
                val darkModeContentParam: DarkModeContentParam = Gson()
                    .fromJson(darkModeJson, mapToken)

                RichPushNotification(context).apply {
                    // notifId must be a decimal integer here, because toInt throws otherwise.
                    this.notificationId = notifId.toInt()
                    darkModeContentParam.smallIconId?.let { smallIconId = it }
                    timeStamp = darkModeContentParam.timeStamp
                    val darkModeChannelId = "DarkModeChannelId"
                    // Re-posting goes through the muted low-importance channel, so the refreshed
                    // notification does not sound or alert again. isPreloadMedia is turned off for
                    // this rebuild.
                    createMutedChannel(context, darkModeChannelId) // create muted channel
                    isPreloadMedia = false
                    showRichPushNotification(
                        darkModeContentParam.extras,
                        darkModeChannelId
                    )
                }
            }
        }
    }

    /**
     * Same mapping and crimson red fallback as getNormalDrawableRes, but returns the pressed-state
     * drawables that bindButton uses once a button's status is true.
     */
    internal fun getPressedDrawableRes(context: Context, colorCode: String?): Int {
        if (context.isDarkMode) {
            return when (colorCode) {
                "#FFCC00" -> R.drawable.push_yellow_pressed_dark
                "#047205" -> R.drawable.push_success_pressed_dark
                "#006497" -> R.drawable.push_info_pressed_dark
                "#A35E04" -> R.drawable.push_warning_pressed_dark
                "#000000" -> R.drawable.push_black_pressed_dark
                "#FFFFFF" -> R.drawable.push_white_pressed_dark
                else -> R.drawable.push_crimson_red_pressed_dark
            }
        }

        return when (colorCode) {
            "#FFCC00" -> R.drawable.push_yellow_pressed_light
            "#047205" -> R.drawable.push_success_pressed_light
            "#006497" -> R.drawable.push_info_pressed_light
            "#A35E04" -> R.drawable.push_warning_pressed_light
            "#000000" -> R.drawable.push_black_pressed_light
            "#FFFFFF" -> R.drawable.push_white_pressed_light
            else -> R.drawable.push_crimson_red_pressed_light
        }
    }

    internal fun cancelNotification(context: Context, notificationId: Int) {
        (context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
            notificationId
        )
    }

    /**
     * The keys are built the same way as in bindActionButtons, so this returns true once any of
     * the three buttons of notification notId has been recorded as pressed. A missing or
     * non-boolean entry counts as not pressed.
     */
    internal fun hasAnyButtonClicked(context: Context, notId: String): Boolean {
        val mButton1Action = "com.valvilio.tech.mobile.push.rich.button_01_action" + notId
        val mButton2Action = "com.valvilio.tech.mobile.push.rich.button_02_action" + notId
        val mButton3Action = "com.valvilio.tech.mobile.push.rich.button_03_action" + notId
        return (
            getButtonStatus(context, mButton1Action) ||
                getButtonStatus(context, mButton2Action) ||
                getButtonStatus(context, mButton3Action)
            )
    }

    /**
     * Does nothing when views or text is null. The whole content gets a single StyleSpan, so
     * partial styling cannot be expressed.
     */
    internal fun bindText(context: Context, views: RemoteViews?, text: Text?, @IdRes viewId: Int, @IdRes backgroundId: Int) {
        if (views == null || text == null) return
        var style = text.style
        // The text_01 view defaults to bold when no style is given. Other views stay normal unless
        // a style is set.
        if (viewId == R.id.text_01 && style.isNullOrEmpty()) {
            style = "bold"
        }
        val content = text.content
        val spannable = if (content != null) {
            SpannableString(content).apply {
                setSpan(
                    StyleSpan(
                        when (style) {
                            "bold" -> Typeface.BOLD
                            "italic" -> Typeface.ITALIC
                            "bold|italic" -> Typeface.BOLD_ITALIC
                            else -> Typeface.NORMAL
                        }
                    ),
                    0,
                    content.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            // Null content is passed through, so setTextViewText sets null text on the view.
            null
        }
        views.setTextViewText(viewId, spannable)

        // The size is applied only when given. Otherwise the size from the layout stays.
        if (text.size != null) {
            views.setTextViewTextSize(
                viewId,
                TypedValue.COMPLEX_UNIT_SP,
                getTextSizeValue(text.size).toFloat()
            )
        }

        // In dark mode a non-empty colorDarkMode wins. Otherwise a non-empty color is used in
        // either mode. When neither is present, the layout's text colour stays.
        val textColor = if (context.isDarkMode && !(text.colorDarkMode.isNullOrEmpty())) {
            text.colorDarkMode
        } else if (!(text.color.isNullOrEmpty())) {
            text.color
        } else {
            null
        }
        if (textColor != null) {
            views.setTextColor(viewId, textColor.toColorInt())
        }

        // Uses the same dark-mode-first choice as the text colour. The result goes through
        // normalizeColor, so an 8-digit "#RRGGBBAA" background is accepted, while the text colour
        // above is parsed as given.
        val backgroundColor = if (context.isDarkMode && !(text.backgroundDarkMode.isNullOrEmpty())) {
            text.backgroundDarkMode
        } else if (!(text.background.isNullOrEmpty())) {
            text.background
        } else {
            null
        }
        if (backgroundColor != null) {
            views.setInt(
                backgroundId,
                "setBackgroundColor",
                normalizeColor(backgroundColor).toColorInt()
            )
        }
    }

    /**
     * Does nothing when the intent has no action. The payload is read as a JSON string extra
     * stored under the action name itself, the convention that createBroadcastIntent and
     * createLaunchAppIntent use.
     */
    internal fun handleOrdinaryPush(context: Context, intent: Intent, collapseKey: String?) {
        intent.action?.also {
            val mapToken: Type = object : TypeToken<Map<String, String>>() {}.type
            val collapseKeyStore = CollapseKeyStore(context)
            // A push counts as collapsed only when a collapse key is given and the store holds a
            // value for it other than -1. The store's properties are loaded once per getProperty
            // call here.
            val isCollapsed =
                collapseKey != null && collapseKeyStore.loadProperties().getProperty(collapseKey) != null &&
                collapseKeyStore.loadProperties().getProperty(collapseKey).toLong() != -1L
            val ordinaryContentParamJson = intent.getStringExtra(intent.action)
            val ordinaryContentParamMap: Map<String, String>? =
                Gson().fromJson(ordinaryContentParamJson, mapToken)
            // The "_rem_push_notify" event is tracked only when the JSON parsed into a map and the
            // push is not collapsed. Gson returns null for a null JSON string, which skips
            // tracking.
            if (ordinaryContentParamMap != null && !isCollapsed) {
                PushAnalytics.trackPushEvent(
                    context = context,
                    payloadData = ordinaryContentParamMap,
                    eventType = "_rem_push_notify",
                    pushSource = "ordinary_push",
                    isSilentPush = false
                )
                // Expired keys are pruned before the check, and the collapse key is then recorded
                // with the current time in milliseconds unless already present. isCollapsed reads
                // the same store on later calls.
                collapseKeyStore.removeExpiredKeys()
                if (!collapseKeyStore.containsKey(collapseKey)) {
                    val timestamp = System.currentTimeMillis().toString()
                    collapseKeyStore.addKey(collapseKey, timestamp)
                }
            }
        }
    }

    /**
     * Every broadcast shares request code 0. Android tells PendingIntents apart by action,
     * component and data but not by extras, so the action string, which callers end with a
     * notification id, keeps them separate. FLAG_UPDATE_CURRENT replaces the extras of a
     * PendingIntent whose action matches.
     */
    private fun createBroadcastIntent(
        context: Context,
        action: String,
        json: String?
    ): PendingIntent = Intent(context, RichPushActionsReceiver::class.java).let {
        it.action = action
        // The JSON payload is stored under the action string as its extra key.
        it.putExtra(action, json)
        PendingIntent.getBroadcast(context, 0, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * makeRestartActivityTask starts the package's launch activity as the root of a new, cleared
     * task. The message JSON goes under the action name and the notification id under action +
     * "notification_id", so the launched activity needs the same action string to read both.
     */
    internal fun createLaunchAppIntent(
        context: Context,
        action: String,
        messageData: Map<String, String>,
        notificationId: String?
    ): PendingIntent {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val intent = Intent.makeRestartActivityTask(Intent(launchIntent).component)
        intent.action = action
        intent.putExtra(action, Gson().toJson(messageData, Map::class.java))
        intent.putExtra(action + "notification_id", notificationId)
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or
                PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Carries the link under action + "uri" next to the message JSON, for the receiver to open. It
     * is used only below Android 12.
     */
    private fun createActionBroadcastIntent(
        context: Context,
        action: String,
        uri: String?,
        messageData: Map<String, String>
    ): PendingIntent =
        Intent(context, RichPushActionsReceiver::class.java).let {
            it.action = action
            it.putExtra(action + "uri", uri)
            it.putExtra(action, Gson().toJson(messageData, Map::class.java))
            PendingIntent.getBroadcast(
                context,
                0,
                it,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

    /**
     * Chooses the tap target for the media area from media.action.type. A null action, a null type
     * or an unknown type keeps the "open_count" broadcast built first.
     */
    internal fun createMediaActionIntent(
        ctx: Context,
        notificationId: Int,
        messageData: Map<String, String>,
        media: Media
    ): PendingIntent {
        val notificationPendingIntent = createBroadcastIntent(
            ctx,
            "com.valvilio.tech.mobile.push.rich.media_actionopen_count" + notificationId,
            Gson().toJson(messageData, Map::class.java)
        )
        when (media.action?.type) {
            "launch_app" ->
                return createLaunchAppIntent(
                    ctx,
                    "com.valvilio.tech.mobile.push.rich.media_actionlaunch_app" + notificationId,
                    messageData,
                    notificationId.toString()
                )

            "link" ->
                return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    createActionBroadcastIntent(
                        ctx,
                        "com.valvilio.tech.mobile.push.rich.media_actionlink" + notificationId,
                        media.action?.uri,
                        messageData
                    )
                } else {
                    Intent(Intent.ACTION_VIEW, Uri.parse(media.action?.uri)).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }.let { intent ->
                        PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                }

            "callback" ->
                return createBroadcastIntent(
                    ctx,
                    "com.valvilio.tech.mobile.push.rich.media_actioncallback" + notificationId,
                    Gson().toJson(messageData, Map::class.java)
                )
        }
        return notificationPendingIntent
    }

    /**
     * Each action string is the button prefix, then the action type, then the notification id. For
     * example, button 2 with a callback on notification 17 gives "...button_02_actioncallback17",
     * which isButtonActionClicked later turns back into the status key.
     */
    private fun setButtonClickIntent(
        context: Context,
        views: RemoteViews,
        @IdRes id: Int,
        button: Button?,
        action: String,
        messageData: Map<String, String>,
        notificationId: Int
    ) {
        views.setOnClickPendingIntent(
            id,
            when (button?.action?.type) {
                "no_action" ->
                    createBroadcastIntent(
                        context,
                        action + "no_action" + notificationId,
                        Gson().toJson(messageData, Map::class.java)
                    )
                "callback" ->
                    createBroadcastIntent(
                        context,
                        action + "callback" + notificationId,
                        Gson().toJson(messageData, Map::class.java)
                    )
                "launch_app" ->
                    createLaunchAppIntent(
                        context,
                        action + "launch_app" + notificationId,
                        messageData,
                        null
                    )
                "link" ->
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        createActionBroadcastIntent(
                            context,
                            action + "link" + notificationId,
                            button?.action?.uri,
                            messageData
                        )
                    } else {
                        // From Android 12 on, links go through LinkActionActivity. Its action
                        // omits the notification id, so the notificationId request code is what
                        // keeps each notification's PendingIntent separate.
                        Intent(context, LinkActionActivity::class.java).also {
                            it.action = "link_action" + action
                            it.putExtra("link_action", action)
                            it.putExtra("link_actionuri", button?.action?.uri)
                            it.putExtra("link_actionnotification_id", notificationId)
                        }.let { intent ->
                            PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                        }
                    }
                // A button with no action type gets a broadcast whose action string is built the
                // same way as the launch_app one. Any unrecognised type launches the app directly.
                null ->
                    createBroadcastIntent(
                        context,
                        action + "launch_app" + notificationId,
                        Gson().toJson(messageData, Map::class.java)
                    )
                else ->
                    createLaunchAppIntent(
                        context,
                        action + "launch_app" + notificationId,
                        messageData,
                        null
                    )
            }
        )
    }

    /**
     * Moves the bytes after the sixth hex digit to the front, turning "#RRGGBBAA" into
     * "#AARRGGBB", the order toColorInt reads. For example, "#11223344" gives "#44112233". Strings
     * of 7 characters or fewer, or ones without a leading '#', come back unchanged. An empty
     * string throws, because index 0 is read.
     */
    internal fun normalizeColor(colorString: String): String {
        var normalizedColorString = colorString
        if (colorString[0] == '#' && colorString.length > 7) {
            val extractedBody = colorString.drop(1) // Remove '#'
            normalizedColorString =
                colorString[0] + extractedBody.drop(6) + extractedBody.take(6)
        }
        return normalizedColorString
    }

    /**
     * True only for a button action key whose stripped form has a stored true status. For example,
     * "...button_01_actionno_action5" is looked up as "...button_01_action5". Keys with neither
     * "callback" nor "no_action" get "link" removed. replace removes every occurrence, not just
     * the action type.
     */
    internal fun isButtonActionClicked(context: Context, key: String): Boolean =
        (
            key.contains("com.valvilio.tech.mobile.push.rich.button_01_action") ||
            key.contains("com.valvilio.tech.mobile.push.rich.button_02_action") ||
            key.contains("com.valvilio.tech.mobile.push.rich.button_03_action")
            ) &&
            getButtonStatus(
                context,
                if (key.contains("callback")) {
                    key.replace("callback", "")
                } else if (key.contains("no_action")) {
                    key.replace("no_action", "")
                } else {
                    key.replace("link", "")
                }
            )

    /**
     * Returns false when the key is absent. If a non-boolean is stored under the key, the
     * ClassCastException is logged and false is returned.
     */
    internal fun getButtonStatus(context: Context, key: String): Boolean {
        val sharedPreferencesName = context.packageName + ".push.button_status"
        var isClicked = false
        try {
            isClicked = context.getSharedPreferences(
                    sharedPreferencesName, Context.MODE_PRIVATE
                )
                .getBoolean(key, false)
        } catch (exp: ClassCastException) {
            Logger(PreferenceStore.tag).debug("There is a preference with this name that is not a boolean.", exp)
        }
        return isClicked
    }

    /**
     * The three button blocks are the same apart from their ids and prefixes. A button that is
     * null or not visible is skipped entirely, so its views keep whatever the layout defines. The
     * shared actionButton container is shown as soon as any button is visible.
     */
    internal fun bindActionButtons(
        ctx: Context,
        views: RemoteViews,
        extended: Extended,
        messageData: Map<String, String>,
        notificationId: Int
    ) {
        extended.button01?.let {
            if (it.isVisible) {
                views.setViewVisibility(R.id.actionButton, View.VISIBLE)
                bindButton(
                    ctx,
                    views,
                    extended.button01,
                    R.id.button_01,
                    R.id.button_text_01,
                    getButtonStatus(ctx, "com.valvilio.tech.mobile.push.rich.button_01_action$notificationId")
                )
                setButtonClickIntent(
                    ctx,
                    views,
                    R.id.button_01,
                    extended.button01,
                    "com.valvilio.tech.mobile.push.rich.button_01_action",
                    messageData,
                    notificationId
                )
            }
        }
        extended.button02?.let {
            if (it.isVisible) {
                views.setViewVisibility(R.id.actionButton, View.VISIBLE)
                bindButton(
                    ctx,
                    views,
                    extended.button02,
                    R.id.button_02,
                    R.id.button_text_02,
                    getButtonStatus(ctx, "com.valvilio.tech.mobile.push.rich.button_02_action$notificationId")
                )
                setButtonClickIntent(
                    ctx,
                    views,
                    R.id.button_02,
                    extended.button02,
                    "com.valvilio.tech.mobile.push.rich.button_02_action",
                    messageData,
                    notificationId
                )
            }
        }
        extended.button03?.let {
            if (it.isVisible) {
                views.setViewVisibility(R.id.actionButton, View.VISIBLE)
                bindButton(
                    ctx,
                    views,
                    extended.button03,
                    R.id.button_03,
                    R.id.button_text_03,
                    getButtonStatus(ctx, "com.valvilio.tech.mobile.push.rich.button_03_action$notificationId")
                )
                setButtonClickIntent(
                    ctx,
                    views,
                    R.id.button_03,
                    extended.button03,
                    "com.valvilio.tech.mobile.push.rich.button_03_action",
                    messageData,
                    notificationId
                )
            }
        }
    }

    /**
     * Only "launch_app" and "link" get an accessibility description. Other types, or null views,
     * leave the view's description as it was.
     */
    internal fun setActionContentDescription(
        context: Context,
        views: RemoteViews?,
        @IdRes viewId: Int,
        actionType: String?
    ) {
        val contentDesc = when (actionType) {
            "launch_app" -> context.resources.getString(R.string.push_open_app)
            "link" -> context.resources.getString(R.string.push_open_link)
            else -> null
        }

        if (contentDesc != null) {
            views?.setContentDescription(viewId, contentDesc)
        }
    }

    /**
     * The image and the failure text are always shown exclusively of each other.
     */
    internal fun updateMediaVisibility(ctx: Context, contentView: RemoteViews, isLoadFailed: Boolean) {
        contentView.setViewVisibility(
            R.id.image_media_01, if (isLoadFailed) View.GONE else View.VISIBLE
        )
        contentView.setViewVisibility(
            R.id.image_loading_fail_text, if (isLoadFailed) View.VISIBLE else View.GONE
        )
        // On a failed load, the media container is filled with solid black in dark mode or white
        // in light mode, so the failure text has a plain background.
        if (isLoadFailed) {
            @IdRes
            val parentId = R.id.media_01
            val backgroundColor = if (ctx.isDarkMode) "#000000" else "#FFFFFF"
            contentView.setInt(
                parentId,
                "setBackgroundColor",
                normalizeColor(backgroundColor).toColorInt()
            )
        }
    }

    /**
     * Any action string containing "launch_app" opens the app with the notification id attached.
     * Every other action goes through PushAnalytics.createActionIntent. In both cases the id is
     * appended to the action, e.g. "...launch_app" + 5 gives "...launch_app5".
     */
    internal fun bindActionClick(
        context: Context,
        notificationId: Int,
        views: RemoteViews?,
        action: String,
        @IdRes elementId: Int,
        messageData: Map<String, String>
    ) {
        val pendingIntent = when {
            action.contains("launch_app") ->
                createLaunchAppIntent(
                    context,
                    action + notificationId,
                    messageData,
                    notificationId.toString()
                )
            else ->
                PushAnalytics.createActionIntent(
                    context = context,
                    action = action + notificationId,
                    notificationId = notificationId.toString(),
                    jsonMap = messageData
                )
        }
        views?.setOnClickPendingIntent(elementId, pendingIntent)
    }

    /**
     * The label is set and the button layout made visible before the style check. A null button or
     * null style therefore shows the label without touching its background.
     */
    internal fun bindButton(
        context: Context,
        contentView: RemoteViews,
        button: Button?,
        @IdRes layoutId: Int,
        @IdRes textId: Int,
        isButtonPressed: Boolean
    ) {
        contentView.setTextViewText(textId, button?.label)
        var mDrawableResId = 0
        val viewVisible = View.VISIBLE
        contentView.setViewVisibility(layoutId, viewVisible)

        if (button?.style == null) return
        // "dark" and "light" share the same colour-based drawables and differ only in label
        // colour: black for dark, white for light.
        when (button.style) {
            "dark" -> {
                mDrawableResId = if (isButtonPressed) {
                    getPressedDrawableRes(context, button.color)
                } else {
                    getNormalDrawableRes(context, button.color)
                }
                contentView.setTextColor(textId, Color.BLACK)
            }
            "light" -> {
                mDrawableResId = if (isButtonPressed) {
                    getPressedDrawableRes(context, button.color)
                } else {
                    getNormalDrawableRes(context, button.color)
                }
                contentView.setTextColor(textId, Color.WHITE)
            }
            else -> {
                // Any other style draws an outline-like button, with a transparent drawable and
                // the label in the button's own colour. When color is null or empty,
                // mDrawableResId stays 0, and setBackgroundResource(0) below clears the
                // background.
                if (!button.color.isNullOrEmpty()) {
                    mDrawableResId = R.drawable.push_round_button_transparent
                    var textColor = button.color.toString().toColorInt()
                    if (isButtonPressed)
                    {
                        // Pressed labels use a colour resource picked by the same exact,
                        // case-sensitive matching, with crimson red as the fallback.
                        val colorResId = when (button.color) {
                            "#FFCC00" -> R.color.push_yellow_pressed
                            "#047205" -> R.color.push_success_pressed
                            "#006497" -> R.color.push_info_pressed
                            "#A35E04" -> R.color.push_warning_pressed
                            "#000000" -> R.color.push_black_pressed
                            "#FFFFFF" -> R.color.push_white_pressed
                            else -> R.color.push_crimson_red_pressed
                        }
                        textColor = ContextCompat.getColor(context, colorResId)
                    }
                    contentView.setTextColor(textId, textColor)
                }
            }
        }
        contentView.setInt(
            textId,
            "setBackgroundResource",
            mDrawableResId
        )
    }

    /**
     * Method to show Alternate text
     */
    internal fun bindAlternativeText(
        ctx: Context,
        view: RemoteViews,
        media: Media,
        @IdRes textId: Int
    ) {
        // Nothing is bound when there is no alternative text. The size is applied only when given.
        media.alternativeTextContent?.apply {
            view.setTextViewText(textId, this)
            if (media.alternativeTextSize != null) {
                view.setTextViewTextSize(
                    textId,
                    TypedValue.COMPLEX_UNIT_SP,
                    getTextSizeValue(media.alternativeTextSize).toFloat()
                )
            }

            // A null or empty colour falls back to white in dark mode and black in light mode, so
            // the text always gets an explicit colour.
            val textColor = when {
                ctx.isDarkMode -> media.alternativeTextColorDarkMode?.ifEmpty { null } ?: "#FFFFFF"
                else -> media.alternativeTextColor?.ifEmpty { null } ?: "#000000"
            }
            textColor?.apply { view.setTextColor(textId, toColorInt()) }
        }
    }
}
