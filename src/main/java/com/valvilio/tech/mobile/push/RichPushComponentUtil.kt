/*
 * Builds and wires the RemoteViews of rich push notifications: it styles text, media alt text and
 * up to three buttons, and creates the PendingIntents that send taps to RichPushActionsReceiver,
 * LinkActionActivity, an ACTION_VIEW link or a relaunch of the app. Each intent carries the
 * message map as JSON under an extra whose key equals the intent action, so a receiver reads it
 * back with getStringExtra(intent.action), as handleRichPushIntent does. The
 * "<package>.push.button_status" preferences file is shared state. showDarkModeNotification writes
 * true there under a button key plus notification id, and getButtonStatus, applyButtons,
 * hasButtonAction and isButtonActionKey read those flags.
 */
package com.valvilio.tech.mobile.push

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
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.google.gson.reflect.TypeToken
import com.valvilio.tech.mobile.push.model.richcomponent.Button
import com.valvilio.tech.mobile.push.model.richcomponent.Extended
import com.valvilio.tech.mobile.push.model.richcomponent.Media
import com.valvilio.tech.mobile.push.model.richcomponent.Template
import com.valvilio.tech.mobile.push.model.richcomponent.Text
import ia.JsonParser
import jp.co.valvilio.cytevan.android.R
import nb.ActionIntentFactory
import nb.PropertiesStore
import nb.PushLogger
import sb.DarkModeContentParam
import tb.ButtonStatusStore
import tb.ColorUtil
import tb.DarkModeHelper
import ub.ExceptionLogger

/**
 * Internal util class for rich push components.
 */
internal object RichPushComponentUtil {

    /**
     * Logger for failures inside this object; parseNotificationId writes to it when an id does not
     * parse.
     */
    internal val logger = PushLogger(RichPushComponentUtil::class.java.simpleName)

    /**
     * Maps a size category string to a text size in sp for setTextViewTextSize. The match is exact
     * and case-sensitive, so "xlarge" gives 13.0, while "XLarge", null or any unknown value gives
     * the default 10.333….
     */
    internal fun getTextSizeSp(sizeCategory: String?): Double {
        return when (sizeCategory) {
            "large" -> 12.333333333333332
            "xlarge" -> 13.0
            "small" -> 8.333333333333332
            "xsmall" -> 6.333333333333333
            else -> 10.333333333333332
        }
    }

    /**
     * Returns the tap intent for the media view. The open_count callback intent is the default,
     * and it is replaced only for the types "launch_app", "link" and "callback". A null or unknown
     * action type keeps that default. Each action string ends with notId, so notifications get
     * distinct PendingIntents even though every request code is 0.
     */
    internal fun createMediaActionIntent(
        ctx: Context,
        notId: Int,
        messageData: MutableMap<String, String>,
        media01: Media
    ): PendingIntent {
        // Built before the type check, so it is the result for any action type not handled below.
        var intent = createCallbackIntent(
            ctx,
            "com.valvilio.tech.mobile.push.rich.media_actionopen_count" + notId,
            JsonParser().j(messageData, MutableMap::class.java)
        )

        when (media01.action?.type) {
            "launch_app" -> {
                intent = createLaunchAppIntent(
                    ctx,
                    "com.valvilio.tech.mobile.push.rich.media_actionlaunch_app" + notId,
                    notId.toString(),
                    messageData
                )
            }
            "link" -> {
                // Android 12 (S) stops notification taps from starting an activity through a
                // broadcast receiver. Below S the link goes through RichPushActionsReceiver; from
                // S on, the link activity is started directly.
                intent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    createLinkBroadcastIntent(
                        ctx,
                        "com.valvilio.tech.mobile.push.rich.media_actionlink" + notId,
                        media01.action?.uri,
                        messageData
                    )
                } else {
                    val linkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(media01.action?.uri))
                    linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // This intent has no notId in its action, so its PendingIntent identity comes
                    // from ACTION_VIEW and the link URI; two notifications with the same URI share
                    // one PendingIntent.
                    PendingIntent.getActivity(
                        ctx,
                        0,
                        linkIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
            }
            "callback" -> {
                // Same receiver path as the default, but under a "callback" action so the receiver
                // can tell the two apart.
                intent = createCallbackIntent(
                    ctx,
                    "com.valvilio.tech.mobile.push.rich.media_actioncallback" + notId,
                    JsonParser().j(messageData, MutableMap::class.java)
                )
            }
        }
        return intent
    }

    /**
     * This method is used to bind the main container click to an intent built from the given action.
     *
     * @param notId is the notification id.
     * @param data is the data payload which is being passed to the intent.
     */
    internal fun setMainContainerIntent(
        context: Context,
        notId: Int,
        contentView: RemoteViews?,
        actionName: String,
        data: MutableMap<String, String>
    ) {
        // A substring test: any action name containing "launch_app" relaunches the app. All other
        // names go to ActionIntentFactory's open intent. Both are keyed by actionName + notId, so
        // each notification's main container gets its own intent.
        val openIntent: PendingIntent = if (actionName.contains("launch_app")) {
            createLaunchAppIntent(context, actionName + notId, notId.toString(), data)
        } else {
            ActionIntentFactory.createOpenIntent(context, actionName + notId, notId.toString(), data)
        }
        // With a null contentView nothing is bound, though the PendingIntent above has already
        // been created.
        contentView?.setOnClickPendingIntent(
            R.id.main_container,
            openIntent
        )
    }

    /**
     * Sets an accessibility description on image_media_01 only for the "launch_app" and "link"
     * actions. Any other value, including null, leaves the layout's existing description
     * untouched.
     */
    internal fun applyOpenActionDescription(context: Context, contentView: RemoteViews?, openAction: String?) {
        val contentDescription = when (openAction) {
            "launch_app" -> context.resources.getString(R.string.push_open_app)
            "link" -> context.resources.getString(R.string.push_open_link)
            else -> null
        }

        contentDescription?.let { contentView?.setContentDescription(R.id.image_media_01, it) }
    }

    internal fun applyText(
        context: Context,
        contentView: RemoteViews?,
        text: Text?,
        textViewId: Int,
        containerViewId: Int
    ) {
        // A no-op unless both the view and the text model are non-null.
        contentView?.let { view ->
            text?.let { textModel ->
                val style = if (
                    textViewId == R.id.text_01
                ) {
                    // Only the text_01 view defaults to bold when no style is given. For example,
                    // a null style on text_01 renders bold, while the same null style on another
                    // view falls through to Typeface.NORMAL below.
                    if (textModel.style.isNullOrEmpty()) "bold" else textModel.style
                } else {
                    textModel.style
                }
                val styledContent = textModel.content?.let {
                    // Style names must match exactly. "bold|italic" becomes BOLD_ITALIC, but
                    // "Bold" or "italic|bold" renders normal.
                    val typeFace = when (style) {
                        "bold" -> Typeface.BOLD
                        "italic" -> Typeface.ITALIC
                        "bold|italic" -> Typeface.BOLD_ITALIC
                        else -> Typeface.NORMAL
                    }
                    // The span covers the whole string (0 to length), so the style applies
                    // uniformly. A null content skips this block entirely.
                    SpannableString(it).apply { setSpan(StyleSpan(typeFace), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                }

                // When content is null, null is passed through here as the view's text.
                view.setTextViewText(textViewId, styledContent)
                // With no size, the layout's own text size is kept.
                textModel.size?.let {
                    view.setTextViewTextSize(
                        textViewId,
                        TypedValue.COMPLEX_UNIT_SP,
                        getTextSizeSp(it).toFloat()
                    )
                }

                // The dark-mode color wins only when the device is in dark mode and colorDarkMode
                // is non-empty; otherwise the light color is used. For example, in dark mode with
                // colorDarkMode "" and color "#FF0000", the text is set to #FF0000. If both are
                // empty, the layout color is kept.
                val textColor =
                    if (DarkModeHelper.isDarkMode(context) && textModel.colorDarkMode
                        ?.isNotEmpty() == true
                    ) {
                        textModel.colorDarkMode
                    } else if (textModel.color.isNullOrEmpty()) null else textModel.color
                textColor?.let { view.setTextColor(textViewId, ColorUtil.parseColor(it)) }

                // Chosen the same way as the text color, but applied to the container view rather
                // than the text view.
                val backgroundColor =
                    if (DarkModeHelper.isDarkMode(context) && textModel.backgroundDarkMode
                        ?.isNotEmpty() == true
                    ) {
                        textModel.backgroundDarkMode
                    } else if (textModel.background
                        .isNullOrEmpty()
                    ) null else textModel.background
                backgroundColor?.let {
                    // Only the background goes through normalizeColor, so a trailing two-digit
                    // alpha is moved to the front before parsing; the text color above is parsed
                    // as given.
                    view.setInt(
                        containerViewId,
                        "setBackgroundColor",
                        ColorUtil.parseColor(normalizeColor(it))
                    )
                }
            }
        }
    }

    internal fun applyMediaAltText(
        ctx: Context,
        view: RemoteViews,
        media: Media,
        textViewId: Int
    ) {
        // Nothing is applied unless alternative text content exists. Size and color are only set
        // together with that text.
        media.alternativeTextContent?.let {
            view.setTextViewText(textViewId, it)
            media.alternativeTextSize?.let { altTextSize ->
                view.setTextViewTextSize(
                    textViewId,
                    TypedValue.COMPLEX_UNIT_SP,
                    getTextSizeSp(altTextSize).toFloat()
                )
            }
            // The fallbacks guarantee a color: white in dark mode and black in light mode when no
            // matching color is given. A light-mode color is never used in dark mode, and the
            // reverse also holds.
            val textColor =
                if (DarkModeHelper.isDarkMode(ctx)) {
                    if (media.alternativeTextColorDarkMode.isNullOrEmpty()) {
                        "#FFFFFF"
                    } else {
                        media.alternativeTextColorDarkMode
                    }
                } else {
                    if (media.alternativeTextColor.isNullOrEmpty()) {
                        "#000000"
                    } else {
                        media.alternativeTextColor
                    }
                }
            textColor?.let {
                view.setTextColor(
                    textViewId,
                    ColorUtil.parseColor(it)
                )
            }
        }
    }

    /**
     * Handles the three buttons independently, each only when its isVisible is exactly true. Any
     * visible button turns on the shared actionButton container. Hidden buttons are not touched,
     * so they keep the layout's default visibility.
     */
    internal fun applyButtons(
        ctx: Context,
        view: RemoteViews,
        ext: Extended,
        data: MutableMap<String, String>,
        notificationId: Int
    ) {
        if (ext.button01?.isVisible == true) {
            view.setViewVisibility(R.id.actionButton, View.VISIBLE)
            // The status key is the action prefix plus notificationId. showDarkModeNotification
            // writes this same key, and a true value makes applyButton draw the pressed variant.
            val button01Status =
                getButtonStatus(ctx, "com.valvilio.tech.mobile.push.rich.button_01_action" + notificationId)
            applyButton(
                ctx,
                view,
                ext.button01,
                R.id.button_01,
                R.id.button_text_01,
                button01Status
            )
            // Receives the prefix without the id; applyButtonClickIntent inserts the action type
            // before appending notificationId.
            applyButtonClickIntent(
                ctx,
                view,
                R.id.button_01,
                ext.button01,
                "com.valvilio.tech.mobile.push.rich.button_01_action",
                data,
                notificationId
            )
        }
        if (ext.button02?.isVisible == true) {
            view.setViewVisibility(R.id.actionButton, View.VISIBLE)
            val button02Status =
                getButtonStatus(ctx, "com.valvilio.tech.mobile.push.rich.button_02_action" + notificationId)
            applyButton(
                ctx,
                view,
                ext.button02,
                R.id.button_02,
                R.id.button_text_02,
                button02Status
            )
            applyButtonClickIntent(
                ctx,
                view,
                R.id.button_02,
                ext.button02,
                "com.valvilio.tech.mobile.push.rich.button_02_action",
                data,
                notificationId
            )
        }
        if (ext.button03?.isVisible == true) {
            view.setViewVisibility(R.id.actionButton, View.VISIBLE)
            val button03Status =
                getButtonStatus(ctx, "com.valvilio.tech.mobile.push.rich.button_03_action" + notificationId)
            applyButton(
                ctx,
                view,
                ext.button03,
                R.id.button_03,
                R.id.button_text_03,
                button03Status
            )
            applyButtonClickIntent(
                ctx,
                view,
                R.id.button_03,
                ext.button03,
                "com.valvilio.tech.mobile.push.rich.button_03_action",
                data,
                notificationId
            )
        }
    }

    internal fun applyButton(
        context: Context,
        contentView: RemoteViews,
        button: Button?,
        buttonId: Int,
        textViewId: Int,
        isPressed: Boolean
    ) {
        // The label and visibility are set even for a null button, which leaves a visible button
        // with null text.
        contentView.setTextViewText(textViewId, button?.label)
        contentView.setViewVisibility(buttonId, View.VISIBLE)
        // With no style, the method stops here, so the text color and background stay as the
        // layout defines them.
        button?.style ?: return
        // "dark" and "light" choose a color-keyed drawable with fixed text: black for dark and
        // white for light. Any other style draws a transparent button whose text takes
        // button.color. For that case, "#FFCC00" pressed gives push_yellow_pressed, and an unknown
        // hex, or lowercase "#ffcc00", gives crimson red pressed.
        val buttonResId = when (button.style) {
            "dark" -> {
                (if (isPressed) getPressedButtonDrawable(context, button.color)
                else getButtonDrawable(context, button.color))
                    .also { contentView.setTextColor(textViewId, Color.BLACK) }
            }
            "light" -> {
                (if (isPressed) getPressedButtonDrawable(context, button.color)
                else getButtonDrawable(context, button.color))
                    .also { contentView.setTextColor(textViewId, Color.WHITE) }
            }
            else -> {
                // An empty or null color makes this branch yield null, so no text color is set.
                button.color?.ifEmpty { null }?.let {
                    val color = ColorUtil.parseColor(it)
                    val selectedColor = if (isPressed) {
                        val pressedColor = when (it) {
                            "#000000" -> R.color.push_black_pressed
                            "#FFFFFF" -> R.color.push_white_pressed
                            "#FFCC00" -> R.color.push_yellow_pressed
                            "#A35E04" -> R.color.push_warning_pressed
                            "#047205" -> R.color.push_success_pressed
                            "#006497" -> R.color.push_info_pressed
                            else -> R.color.push_crimson_red_pressed
                        }
                        ContextCompat.getColor(context, pressedColor)
                    } else color
                    contentView.setTextColor(textViewId, selectedColor)
                    R.drawable.push_round_button_transparent
                }
            }
        }
        // The drawable goes on the text view. A null result becomes 0, and
        // setBackgroundResource(0) removes any background.
        contentView.setInt(textViewId, "setBackgroundResource", buttonResId ?: 0)
    }

    internal fun handleRichPushIntent(
        context: Context,
        intent: Intent,
        notId: String?
    ) {
        // Only intents with an action are handled, because the JSON payload is read from the extra
        // named by that action.
        if (intent.action != null) {
            val type = object : TypeToken<Map<String, String>>() {}.type
            val propertiesStore = PropertiesStore(context)
            // A notification counts as already shown when the properties store holds a value other
            // than -1 for its id. A null notId is never treated as shown.
            val isShown =
                if (notId == null) {
                    false
                } else {
                    propertiesStore.loadProperties().getProperty(notId) != null &&
                        propertiesStore.loadProperties().getProperty(notId).toLong() != -1L
                }
            // The message map is read back from the extra whose key equals the action, mirroring
            // how createCallbackIntent and createLaunchAppIntent store it. An absent or unparsable
            // extra yields null, which skips the rest.
            val richMessageData: MutableMap<String, String>? = JsonParser().d(
                intent.getStringExtra(intent.action),
                type
            ) as MutableMap<String, String>?

            richMessageData?.let {
                // Trace with notId "5": the first call finds no property, so it tracks the event
                // and stores the current time in millis. A second call finds that value, which is
                // not -1, and returns without tracking again.
                if (isShown) {
                    return
                }
                ActionIntentFactory.trackEvent(
                    context, richMessageData,
                    "_rem_push_notify", false
                )
                propertiesStore.refresh()
                val openCount =
                    if (notId == null) null else propertiesStore.loadProperties().getProperty(notId)
                // A stored "-1" is not empty, so it is never overwritten. Such a notification is
                // tracked again on every call, because isShown stays false for it.
                if (openCount.isNullOrEmpty()) {
                    val now = System.currentTimeMillis().toString()
                    if (notId != null) {
                        val updateOpenCount = propertiesStore.loadProperties()
                        updateOpenCount.setProperty(notId, now)
                        propertiesStore.saveProperties(updateOpenCount)
                    }
                }
            }
        }
    }

    /**
     * The action and the extra key are the same string, which lets the receiver fetch the payload
     * with getStringExtra(intent.action). Request code 0 is shared, so uniqueness depends on
     * callbackKey. With FLAG_UPDATE_CURRENT, a later call with the same key replaces the extras.
     */
    internal fun createCallbackIntent(
        context: Context,
        callbackKey: String,
        actionToken: String
    ): PendingIntent {
        val intent = Intent(context, RichPushActionsReceiver::class.java)
        intent.action = callbackKey
        intent.putExtra(callbackKey, actionToken)

        return PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Requires the package to have a launch activity, because the !! throws otherwise.
     * makeRestartActivityTask starts that activity as the root of a cleared task.
     */
    internal fun createLaunchAppIntent(
        context: Context,
        actionName: String,
        notificationId: String?,
        messageData: MutableMap<String, String>
    ): PendingIntent {
        val restartIntent = Intent.makeRestartActivityTask(
            Intent(
                context.packageManager.getLaunchIntentForPackage(
                    context.packageName
                )!!
            ).component
        )
        // The payload goes under actionName, and the notification id under actionName +
        // "notification_id". The launched activity needs the action string to find both.
        restartIntent.action = actionName
        restartIntent.putExtra(actionName, JsonParser().j(messageData, MutableMap::class.java))
        restartIntent.putExtra("${actionName}notification_id", notificationId)

        return PendingIntent.getActivity(
            context, 0, restartIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Below Android 12 a link tap is routed through RichPushActionsReceiver. The URI is stored
     * under key + "uri" and the payload under key.
     */
    internal fun createLinkBroadcastIntent(
        context: Context,
        key: String,
        uri: String?,
        data: MutableMap<String, String>
    ): PendingIntent {
        val linkIntent = Intent(
            context,
            RichPushActionsReceiver::class.java
        )
        linkIntent.action = key
        linkIntent.putExtra("${key}uri", uri)
        linkIntent.putExtra(key, JsonParser().j(data, MutableMap::class.java))

        return PendingIntent.getBroadcast(
            context, 0, linkIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Moves the last two hex digits of a color longer than 7 characters to just after '#'. For
     * example, "#FF000080" gives it = "FF000080", and "80" + "FF0000" produces "#80FF0000".
     * Strings of 7 or fewer characters pass through unchanged. The input must be non-empty,
     * because colorString[0] throws on "".
     */
    internal fun normalizeColor(colorString: String): String {
        return if (colorString[0] == '#' && colorString.length > 7) {
            colorString.substring(1).let {
                colorString[0].toString() + it.substring(6) + it.substring(0, 6)
            }
        } else colorString
    }

    internal fun applyButtonClickIntent(
        context: Context,
        contentView: RemoteViews,
        buttonId: Int,
        button: Button?,
        key: String,
        data: MutableMap<String, String>,
        notificationId: Int
    ) {
        // A button with no action, or an action with a null type, falls back to a callback intent
        // keyed key + "launch_app" + id. "no_action" is tested by containment before the exact
        // "link" and "callback" matches, and any other type relaunches the app with a null
        // notification id.
        val pendingIntent = button?.action?.takeIf { it.type != null }?.let {
            when {
                // The key is built as prefix + type + id, for example "…button_02_action" +
                // "callback" + 7. isButtonActionKey later strips "callback" to recover the status
                // key "…button_02_action7".
                it.type?.contains("no_action") == true -> createCallbackIntent(
                    context,
                    key + "no_action" + notificationId,
                    JsonParser().j(data, MutableMap::class.java)
                )
                it.type == "link" -> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        createLinkBroadcastIntent(
                            context,
                            key + "link" + notificationId,
                            it.uri, data
                        )
                    } else {
                        // From Android 12 on, links go through LinkActionActivity. Its action
                        // "link_action" + key carries no notification id, so the request code
                        // notificationId is what separates notifications here.
                        val linkIntent = Intent(context, LinkActionActivity::class.java)
                        linkIntent.action = "link_action$key"
                        linkIntent.putExtra("link_action", key)
                        linkIntent.putExtra("link_actionuri", it.uri)
                        // Stored as an Int extra, unlike the String id that createLaunchAppIntent
                        // stores.
                        linkIntent.putExtra("link_actionnotification_id", notificationId)
                        PendingIntent.getActivity(
                            context,
                            notificationId,
                            linkIntent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    }
                }
                it.type == "callback" -> createCallbackIntent(
                    context,
                    key + "callback" + notificationId,
                    JsonParser().j(data,
                        MutableMap::class.java)
                )
                else -> createLaunchAppIntent(
                    context,
                    key + "launch_app" + notificationId,
                    null,
                    data
                )
            }
        } ?: createCallbackIntent(
            context,
            key + "launch_app" + notificationId,
            JsonParser().j(data, MutableMap::class.java)
        )

        contentView.setOnClickPendingIntent(buttonId, pendingIntent)
    }

    /**
     * Creates the default launch intent for the given notification.
     */
    internal fun createContentIntent(
        context: Context?,
        messageData: MutableMap<String, String>,
        notId: Int
    ): PendingIntent? {
        // Below Android 12, ActionIntentFactory builds the default tap with action "launch_app" +
        // id. From S on, the app is relaunched directly with "launch_appdefault" + id. A null
        // context on S and above returns null.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            ActionIntentFactory.createOpenIntent(context, "launch_app$notId", notId.toString(), messageData)
        } else if (context != null) {
            createLaunchAppIntent(context, "launch_appdefault$notId", notId.toString(), messageData)
        } else {
            null
        }
    }

    /**
     * Returns the stored status of the button with the given key.
     * @param context is the application context
     * @param key is the button action key
     */
    internal fun getButtonStatus(context: Context, key: String): Boolean {
        // This is the same file name that showDarkModeNotification writes to, so both sides must
        // keep it identical.
        val name = context.packageName + ".push.button_status"
        var status = false
        try {
            // A missing key reads as false. A stored non-boolean throws ClassCastException, which
            // is logged, and the status stays false.
            status = ButtonStatusStore.getPreferences(context, name).getBoolean(key, false)
        } catch (exception: ClassCastException) {
            ExceptionLogger(ButtonStatusStore.TAG).log(
                "There is a preference with this name that is not a boolean.",
                exception
            )
        }
        return status
    }

    /**
     * For example, "12" returns 12. "abc" or "" is logged, reported through
     * PushManager.errorCallback if one is set, and returns the sentinel -1.
     */
    internal fun parseNotificationId(notificationId: String): Int {
        return try {
            notificationId.toInt()
        } catch (exception: NumberFormatException) {
            logger.error(exception, "Failed to parse notification id.", exception)
            PushManager.errorCallback?.invoke(
                PushManager.PnpException(
                    "Failed to parse notification id",
                    exception
                )
            )
            -1
        }
    }

    internal fun parseTemplate(messageData: MutableMap<String, String>?): Template? {
        messageData ?: return null
        // Returns null when the map is null, has no "_rich_template" entry, or holds "{}".
        // Otherwise the JSON is parsed into a Template.
        return messageData["_rich_template"]?.takeIf { !it.equals("{}", true) }?.let {
            JsonParser().b(Template::class.java, it) as Template?
        }
    }

    internal fun hasBanner(template: Template?): Boolean {
        // True when the banner's id is any id known to getTemplateLayoutId, which is any id that
        // does not map to -1. A missing template or banner gives false.
        return template?.banner?.let { banner ->
            getTemplateLayoutId(banner.id, "image") != -1
        } ?: false
    }

    internal fun hasExtended(template: Template?): Boolean {
        // Checked the same way as hasBanner, against the extended section's id.
        return template?.extended?.let { banner ->
            getTemplateLayoutId(banner.id, "image") != -1
        } ?: false
    }

    /**
     * Picks a pressed-state drawable by dark or light mode and by exact uppercase hex. Null,
     * lowercase or unknown colors get the crimson red variant.
     */
    internal fun getPressedButtonDrawable(context: Context, color: String?) =
        if (DarkModeHelper.isDarkMode(context)) {
            when (color) {
                "#000000" -> R.drawable.push_black_pressed_dark
                "#FFFFFF" -> R.drawable.push_white_pressed_dark
                "#FFCC00" -> R.drawable.push_yellow_pressed_dark
                "#A35E04" -> R.drawable.push_warning_pressed_dark
                "#047205" -> R.drawable.push_success_pressed_dark
                "#006497" -> R.drawable.push_info_pressed_dark
                else -> R.drawable.push_crimson_red_pressed_dark
            }
        } else {
            when (color) {
                "#000000" -> R.drawable.push_black_pressed_light
                "#FFFFFF" -> R.drawable.push_white_pressed_light
                "#FFCC00" -> R.drawable.push_yellow_pressed_light
                "#A35E04" -> R.drawable.push_warning_pressed_light
                "#047205" -> R.drawable.push_success_pressed_light
                "#006497" -> R.drawable.push_info_pressed_light
                else -> R.drawable.push_crimson_red_pressed_light
            }
        }

    /**
     * The normal-state counterpart of getPressedButtonDrawable, with the same color keys and the
     * same crimson red fallback.
     */
    internal fun getButtonDrawable(context: Context, color: String?) =
        if (DarkModeHelper.isDarkMode(context)) {
            when (color) {
                "#000000" -> R.drawable.push_black_normal_dark
                "#FFFFFF" -> R.drawable.push_white_normal_dark
                "#FFCC00" -> R.drawable.push_yellow_normal_dark
                "#A35E04" -> R.drawable.push_warning_normal_dark
                "#047205" -> R.drawable.push_success_normal_dark
                "#006497" -> R.drawable.push_info_normal_dark
                else -> R.drawable.push_crimson_red_normal_dark
            }
        } else {
            when (color) {
                "#000000" -> R.drawable.push_black_normal_light
                "#FFFFFF" -> R.drawable.push_white_normal_light
                "#FFCC00" -> R.drawable.push_yellow_normal_light
                "#A35E04" -> R.drawable.push_warning_normal_light
                "#047205" -> R.drawable.push_success_normal_light
                "#006497" -> R.drawable.push_info_normal_light
                else -> R.drawable.push_crimson_red_normal_light
            }
        }

    /**
     * Returns -1 for null or unknown ids, and hasBanner and hasExtended test for that value. On
     * Android 12 and above, extended 01, 02 and 04 use the "_v_12" layouts. Extended 03 depends
     * only on dataType: "audio" selects the reduced-space layout on every SDK level.
     */
    internal fun getTemplateLayoutId(selectedId: String?, dataType: String? = "image"): Int {
        return when (selectedId) {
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
            "template_extended_03" -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (dataType == "audio") {
                    R.layout.push_template_extended_03_reduce_space
                } else {
                    R.layout.push_template_extended_03
                }
            } else {
                if (dataType == "audio") {
                    R.layout.push_template_extended_03_reduce_space
                } else {
                    R.layout.push_template_extended_03
                }
            }
            "template_extended_04" -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                R.layout.push_template_extended_04
            } else {
                R.layout.push_template_extended_04_v_12
            }
            else -> -1
        }
    }

    /**
     * This method is used to show the stored dark mode notification.
     */
    internal fun showDarkModeNotification(context: Context, key: String) {
        // The key is expected to be a button action key followed by the notification id. The
        // prefix "com.valvilio.tech.mobile.push.rich.button_01_action" is exactly 51 characters, so
        // "...button_01_action12" yields "12". A key shorter than 51 characters throws, and a
        // non-numeric suffix throws later at toInt().
        val notId = key.substring("com.valvilio.tech.mobile.push.rich.button_01_action".length)
        // If this notification has an audio player that is playing or already advanced past 0, the
        // method returns before marking the button or redrawing.
        val audioPlayerHolder = RichPushAudioReceiver.audioPlayers[notId]
        if (audioPlayerHolder != null && audioPlayerHolder.mediaPlayer != null &&
            (audioPlayerHolder.mediaPlayer?.isPlaying == true || audioPlayerHolder.currentPosition > 0)) {
            return
        }

        val name = context.packageName + ".push.button_status"
        // The button is marked pressed before the redraw, so applyButtons draws the pressed
        // drawable. The flag is written even when no stored content exists below.
        ButtonStatusStore.getPreferences(context, name).edit().putBoolean(key, true)
            .apply()

        val type = object : TypeToken<DarkModeContentParam>() {}.type

        // With no dark-mode store, or an empty one, nothing is redrawn.
        val sharedPreferences = getDarkModePreferences(context)
        val isDarkModeNotificationEmpty =
            sharedPreferences == null || sharedPreferences.all.isNullOrEmpty()

        if (!isDarkModeNotificationEmpty) {

            // Entries are keyed by notification id. A missing entry ends the method with the
            // button status already set.
            val jsonString = sharedPreferences?.getString(notId, "")
            if (jsonString.isNullOrEmpty()) {
                return
            }

            val content = JsonParser().d(
                jsonString,
                type
            ) as DarkModeContentParam

            val richPushNotification: RichPushNotification =
                RichPushNotification(context)

            richPushNotification.setNotificationId(notId.toInt())

            // The icon and color ids are stored as strings and converted back to Int resource ids.
            content.smallIconId?.let { richPushNotification.setSmallIconId(it.toInt()) }

            content.iconColorId?.let { richPushNotification.setIconColorId(it.toInt()) }

            richPushNotification.setTimeStamp(content.timeStamp)

            // The redraw is posted on a low-importance channel, which is created first if missing.
            createMutedChannel(context, "DarkModeChannelId")

            // The redraw does not preload media.
            richPushNotification.setPreloadMedia(false)
            richPushNotification.showRichPushNotification(
                content.data,
                "DarkModeChannelId"
            )
        }
    }

    /**
     * This method is used to create a muted notification channel if the notification channel
     * doesn't exist.
     *
     * @param notChannelId is the channel id to identify the notification channel.
     */
    internal fun createMutedChannel(context: Context, notChannelId: String) {
        // IMPORTANCE_LOW channels post without sound.
        val withoutSoundChannel = NotificationChannel(
            notChannelId,
            "MutedChannel",
            NotificationManager.IMPORTANCE_LOW
        )

        // If the channel has already exist, the channel will stay the same.
        // Otherwise, the new channel will be created.
        if (getNotificationManager(context)
            .getNotificationChannel(notChannelId) == null
        ) {
            getNotificationManager(context)
                .createNotificationChannel(withoutSoundChannel)
        }
    }

    internal fun getNotificationManager(context: Context): NotificationManager {
        return context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
    }

    /**
     * Returns null only for a null context. The file name is per package, keyed by notification
     * id.
     */
    internal fun getDarkModePreferences(context: Context?): SharedPreferences? {
        return context?.getSharedPreferences(
            context.packageName + ".push.dark_mode",
            Context.MODE_PRIVATE
        )
    }

    /*
    * This method is used to apply the media loading failure state and its background color.
    */
    internal fun applyMediaLoadingState(
        ctx: Context,
        contentView: RemoteViews,
        isMediaLoadingFailureState: Boolean
    ) {
        // Exactly one of the image and the failure text is visible at a time.
        contentView.setViewVisibility(
            R.id.image_media_01,
            if (isMediaLoadingFailureState) View.GONE else View.VISIBLE
        )
        contentView.setViewVisibility(
            R.id.image_loading_fail_text,
            if (isMediaLoadingFailureState) View.VISIBLE else View.GONE
        )
        if (isMediaLoadingFailureState) {
            // On failure, the media background gets a mode-matched color: black in dark mode and
            // white in light mode. normalizeColor leaves these 7-character values unchanged.
            val colorStr = if (DarkModeHelper.isDarkMode(ctx)) {
                "#000000"
            } else {
                "#FFFFFF"
            }
            contentView.setInt(
                R.id.media_01,
                "setBackgroundColor",
                ColorUtil.parseColor(normalizeColor(colorStr))
            )
        }
    }

    internal fun isButtonActionKey(
        context: Context,
        key: String
    ): Boolean {
        // True only when the key contains one of the three button prefixes and the recovered
        // status key is true. For example, "…button_01_actionno_action3" becomes
        // "…button_01_action3". A key with neither "callback" nor "no_action" only has "link"
        // removed.
        return (key.contains("com.valvilio.tech.mobile.push.rich.button_01_action") ||
            key.contains("com.valvilio.tech.mobile.push.rich.button_02_action") ||
            key.contains("com.valvilio.tech.mobile.push.rich.button_03_action")) &&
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
    }

    internal fun hasButtonAction(
        context: Context,
        notId: String
    ): Boolean {
        // True if any of the three buttons of this notification has been marked in the
        // button-status store.
        val button01Action = "com.valvilio.tech.mobile.push.rich.button_01_action" + notId
        val button02Action = "com.valvilio.tech.mobile.push.rich.button_02_action" + notId
        val button03Action = "com.valvilio.tech.mobile.push.rich.button_03_action" + notId
        return getButtonStatus(context, button01Action) ||
            getButtonStatus(context, button02Action) ||
            getButtonStatus(context, button03Action)
    }

    /**
     * Uses the application context's NotificationManager to remove the notification posted under
     * notId.
     */
    internal fun cancelNotification(context: Context, notId: Int) {
        (context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .cancel(notId)
    }

    /**
     * This method is used to check if the notification with the given notification id is active
     * in the NotificationManager.
     * @return true if the notification is active else false.
     */
    internal fun isNotificationActive(context: Context, notId: Int): Boolean {
        // activeNotifications lists only this app's posted notifications. The match is by id
        // alone, so a tag is ignored, and the scan is linear.
        val runningNotifications = getNotificationManager(context).activeNotifications
        for (notification in runningNotifications) {
            if (notification.id == notId) {
                return true
            }
        }
        return false
    }
}
