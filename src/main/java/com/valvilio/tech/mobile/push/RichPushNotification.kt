/*
 * Builds and posts a rich push notification from a JSON template stored in the push extras.
 * showRichPushNotification parses the template and inflates the banner and extended RemoteViews.
 * It then binds text, media, buttons and click intents, and posts through
 * RichPushNotificationBuilder. Images come from drawable or raw resources, from assets copied to
 * the cache, or over HTTP through a background RichPushTask; each result passes through
 * handleLoadedImage, which downsizes, caches and reposts. Audio URLs are checked in the background
 * and handed to RichPushAudioReceiver, or replaced by alternative text. The instance fields carry
 * state between these asynchronous callbacks and the views built earlier.
 */
package com.valvilio.tech.mobile.push

import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.RemoteViews
import com.valvilio.tech.mobile.push.model.richcomponent.AudioContentParam
import com.valvilio.tech.mobile.push.model.richcomponent.Banner
import com.valvilio.tech.mobile.push.model.richcomponent.Extended
import com.valvilio.tech.mobile.push.model.richcomponent.Media
import com.valvilio.tech.mobile.push.model.richcomponent.Template
import androidx.core.graphics.toColorInt
import app.core.ContextExtension.copyAssetToCache
import app.core.ContextExtension.isDarkMode
import app.core.PreferenceStore
import jp.co.valvilio.cytevan.android.R
import com.google.gson.Gson
import model.DarkModeContentParam
import app.push2.AudioPlayerLogger
import app.push2.BitmapCache
import app.push2.RichPushComponentUtil
import app.push2.RichPushComponentUtil.hasAnyButtonClicked
import app.push2.RichPushTask
import app.push2.SourceUrlChecker
import java.io.File
import java.util.HashMap
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

/**
 * One instance stands for one notification: every post uses the same notificationId and timeStamp,
 * and the id also keys the BitmapCache entries and the saved preference.
 */
@Suppress("TooManyFunctions")
class RichPushNotification(internal val context: Context) {

    /**
     * showRichPushNotification overwrites this default with its argument, which may be null; while
     * it is null, showAudioNotification and updateImageView post nothing.
     */
    internal var channelId: String? = "FallbackChannelId"
    /**
     * Passed unchanged to the builder's withDefaults and serialized into AudioContentParam and
     * DarkModeContentParam; it stays -1 unless a caller sets it.
     */
    var smallIconId = -1
    /**
     * Passed unchanged to withDefaults and AudioContentParam; it stays -1 unless a caller sets it.
     */
    var iconColorId = -1
    /**
     * Replaced by showRichPushNotification only when it gets non-null extras; it feeds media
     * action intents, container clicks and the serialized audio parameters.
     */
    internal var extras: Map<String, String> = HashMap()
    /**
     * The next value of a counter that starts at the whole seconds since the epoch, so two
     * instances created within the same second still get different ids (and cache keys). Use the
     * secondary constructor to reuse an existing id and timestamp.
     */
    internal var notificationId: Int = nextNotificationId.getAndIncrement()
    /**
     * Passed to withTimestamp on every post, so reposts from image or audio callbacks keep the
     * time of creation.
     */
    internal var timeStamp: Long = System.currentTimeMillis()

    /**
     * Reset to null and then rebuilt by showRichPushNotification; every posting method reads this
     * field rather than a parameter.
     */
    private var bannerView: RemoteViews? = null
    /**
     * Gets the playback click intent and content description on every post; it is null until
     * showRichPushNotification builds the extended layout.
     */
    private var extendedView: RemoteViews? = null
    /**
     * While true, handleLoadedImage ignores every extended image result, so a loaded bitmap cannot
     * cover the audio fallback text.
     */
    private var alternateTextShown: Boolean = false

    /**
     * Set when the extended URL is blank or has an unsupported extension, and after a full
     * extended image is handled; once it is set, later placeholder results for the extended view
     * no longer repost.
     */
    private var extendedImageFailed: Boolean = false
    /**
     * Same rule as extendedImageFailed, for banner images.
     */
    private var bannerImageFailed: Boolean = false

    /**
     * Property initializers run before this body, so nextNotificationId is still incremented once
     * and the value it gives is then overwritten.
     */
    constructor(
        context: Context,
        notificationId: Int,
        timeStamp: Long
    ) : this(context) {
        this.notificationId = notificationId
        this.timeStamp = timeStamp
    }

    var banner: Banner? = null

    var extended: Extended? = null

    /**
     * Set by setupAudioMedia before the URL check task starts, and serialized into
     * AudioContentParam when the check succeeds.
     */
    var audioUrl: String? = null

    /**
     * Copied from the preload flag of an image media01. When it is false at the end of
     * showRichPushNotification, the notification is posted at once instead of waiting for image
     * callbacks.
     */
    internal var isPreloadMedia: Boolean = false

    private val logger: AudioPlayerLogger = AudioPlayerLogger(
        RichPushNotification::class.java.simpleName
    )

    /**
     * For media02 it reposts with the bitmap cached under "extended" plus the id; with no such
     * entry, updateImageView shows the failure state. Any other media is reposted as it is.
     */
    private fun buildAudioNotificationInline(views: RemoteViews?, media: Media) {
        if (media == extended?.media02) {
            updateImageView(views, BitmapCache
                .getCachedBitmap("extended${this.notificationId}"))
        } else {
            showAudioNotification()
        }
    }

    @Suppress("ComplexMethod")
    internal fun setupAudioMedia(views: RemoteViews, media: Media) {
        val darkModeEnabled = context.isDarkMode

        audioUrl = when {
            darkModeEnabled -> if (media.sourceDarkMode.isNullOrEmpty() ||
                MimeTypeMap.getFileExtensionFromUrl(media.sourceDarkMode) != "mp3"
            ) null else media.sourceDarkMode
            else -> if (media.source.isNullOrEmpty() ||
                MimeTypeMap.getFileExtensionFromUrl(media.source) != "mp3"
            ) null else media.source
        }

        // Check the audio url in the background before creating the audio playback intent.
        PushUtil.executeTask(SourceUrlChecker(this),
            { valid: Boolean ->
                if (valid) {
                    // On a valid URL the receiver's onReceive is called directly on a new
                    // instance, not through a broadcast, with this notification's whole state
                    // serialized as JSON.
                    val intent = Intent(context, RichPushAudioReceiver::class.java)
                    intent.action = "AudioCreate"
                    val param = Gson().toJson(
                        AudioContentParam(
                            notificationId,
                            smallIconId,
                            iconColorId,
                            channelId,
                            audioUrl,
                            banner,
                            extended,
                            extras,
                            timeStamp
                        )
                    )
                    intent.putExtra("AudioContentParam", param)
                    RichPushAudioReceiver().onReceive(context, intent)
                    views.setViewVisibility(R.id.media_controller, View.VISIBLE)
                    alternateTextShown = false
                } else {
                    // Invalid or missing audio URL: the alternative text is assumed shown unless
                    // the extended 04 case below resets it.
                    alternateTextShown = true

                    // Layout of the extended component, used to detect the extended 04 templates.
                    val template = parseTemplate(extras)
                    val id = template?.extended?.id
                    // The layout is looked up with the "image" key whatever the media type,
                    // because only the layout id is compared below.
                    val layoutId = RichPushComponentUtil.getTemplateLayout(id, "image")

                    // Only media02 inside an extended 04 layout (either variant) gets the
                    // dedicated alternative audio view; every other failure falls back to the
                    // image failure text.
                    if (media == extended?.media02 &&
                        (layoutId == R.layout.push_template_extended_04 ||
                            layoutId == R.layout.push_template_extended_04_v_12)
                    ) {
                        // Reset so that extended image results can still update media01 while the
                        // audio slot shows its own fallback.
                        alternateTextShown = false

                        // The alternative audio background follows the dark mode setting.
                        val backgroundColor = when {
                            context.isDarkMode -> "#000000"
                            else -> "#FFFFFF"
                        }
                        // The color string goes through normalizeColor before parsing, so the
                        // parse gets a form toColorInt accepts.
                        views.setInt(
                            R.id.alternative_audio,
                            "setBackgroundColor",
                            RichPushComponentUtil.normalizeColor(backgroundColor).toColorInt()
                        )
                        // When an alternative text is present, hide the audio player
                        // and show the alternative text instead.
                        RichPushComponentUtil.bindAlternativeText(
                            this.context,
                            views,
                            media,
                            R.id.audio_loading_fail_text
                        )
                        if (!media.alternativeTextContent.isNullOrEmpty()) {
                            views.setViewVisibility(R.id.media_controller, View.GONE)
                            views.setViewVisibility(R.id.audio_loading_fail_text, View.VISIBLE)
                        }
                    } else {
                        RichPushComponentUtil.bindAlternativeText(
                            this.context,
                            views,
                            media,
                            R.id.image_loading_fail_text
                        )

                        // The true argument puts the media area into its failure display, as on
                        // other failed loads.
                        RichPushComponentUtil.updateMediaVisibility(this.context, views, true)
                    }
                }
                // Runs after either branch, so the notification is reposted whatever the check
                // result was.
                buildAudioNotificationInline(views, media)
            }, { })

        // This runs right after the check task is handed to PushUtil.executeTask and does not wait
        // for its result. A non-media02 item with a placeholder sets alternateTextShown, which
        // holds back extended image updates until a valid check clears it.
        if (media != extended?.media02) {
            if (!media.placeholder.isNullOrEmpty()) {
                alternateTextShown = true
            }
        }
    }

    /**
     * Posts the current banner and extended views with a playback click and its accessibility
     * text. The action name "AudioPlay" plus the id differs per notification. Nothing is posted
     * while channelId is null.
     */
    private fun showAudioNotification() {
        channelId?.let {
            val builder = RichPushNotificationBuilder.newBuilder(context)
            builder.setActionIntent(
                null,
                "AudioPlay" + notificationId,
                FLAG_UPDATE_CURRENT + FLAG_IMMUTABLE
            )
            builder.setClickIntent(extendedView, R.id.playback)
            builder.setContentDescription(
                extendedView,
                R.id.playback, context.resources.getString(R.string.push_play_media)
            )
            // withId(notificationId) below gives each post the same notification id.
            builder.withTimestamp(timeStamp)
            builder.withDefaults(
                bannerView,
                extendedView,
                it,
                smallIconId,
                iconColorId,
                banner?.text01?.content
            )
            builder.withId(notificationId)
            builder.build().buildNotifWithDeleteIntent()
        }
    }

    /**
     * Same steps as showAudioNotification, but the channel comes from the caller and no banner
     * text01 content is passed to withDefaults.
     */
    private fun showAudioNotificationWithAction(channelId: String) {
        val builder = RichPushNotificationBuilder.newBuilder(context)
        builder.setActionIntent(
            null,
            "AudioPlay" + notificationId,
            FLAG_UPDATE_CURRENT + FLAG_IMMUTABLE
        )
        builder.setClickIntent(extendedView, R.id.playback)
        builder.setContentDescription(
            extendedView,
            R.id.playback, context.resources.getString(R.string.push_play_media)
        )
        builder.withTimestamp(timeStamp)
        builder.withDefaults(
            bannerView,
            extendedView,
            channelId,
            smallIconId,
            iconColorId
        )
        builder.withId(notificationId)
        builder.build().buildNotifWithDeleteIntent()
    }

    /**
     * Returns null when extras are null, when the template key is absent, or when its value is the
     * literal "{}". Other values go to Gson, which throws on malformed JSON.
     */
    fun parseTemplate(extras: Map<String, String>?): Template? {
        if (extras == null) {
            return null
        }
        return extras[RICH_TEMPLATE_KEY]?.let {
            if (it == "{}") {
                null
            } else {
                val converter = Gson()
                converter.fromJson(it, Template::class.java)
            }
        }
    }

    /**
     * A layout id of -1 from getTemplateLayout counts as no layout; a null template or banner
     * gives false.
     */
    fun hasBannerImage(template: Template?): Boolean {
        return template?.banner?.let { banner ->
            RichPushComponentUtil.getTemplateLayout(banner.id, "image") != -1
        } ?: false
    }

    /**
     * Same test as hasBannerImage, applied to the extended component's id.
     */
    fun hasExtendedImage(template: Template?): Boolean {
        return template?.extended?.let { extended ->
            RichPushComponentUtil.getTemplateLayout(extended.id, "image") != -1
        } ?: false
    }

    /**
     * Puts the bitmap into image_media_01 of the given views, which may be the banner or the
     * extended view, then reposts using the bannerView and extendedView fields. A null bitmap
     * switches the media area to its failure display. When channelId is null, neither the view
     * change nor the post happens.
     */
    private fun updateImageView(views: RemoteViews?, bitmap: Bitmap?) {
        this.channelId?.let {
            val builder = RichPushNotificationBuilder.newBuilder(context)
            builder.setActionIntent(
                null,
                "AudioPlay" + this.notificationId,
                FLAG_UPDATE_CURRENT + FLAG_IMMUTABLE
            )
            builder.setClickIntent(this.extendedView, R.id.playback)
            builder.setContentDescription(
                this.extendedView,
                R.id.playback, context.resources.getString(R.string.push_play_media)
            )
            views?.let {
                if (bitmap != null) {
                    it.setImageViewBitmap(R.id.image_media_01, bitmap)
                    RichPushComponentUtil.updateMediaVisibility(builder.context, it, false)
                } else {
                    RichPushComponentUtil.updateMediaVisibility(builder.context, it, true)
                }
            }

            builder.withTimestamp(timeStamp)
            builder.withDefaults(
                this.bannerView,
                this.extendedView,
                it,
                this.smallIconId,
                this.iconColorId,
                this.banner?.text01?.content
            )
            builder.withId(this.notificationId)
            builder.build().buildNotifWithDeleteIntent()
        }
    }

    /**
     * Downsizes large bitmaps, caches the first bitmap per key, and reposts according to the type
     * and the failure flags.
     */
    internal fun handleLoadedImage(
        views: RemoteViews?,
        loadedImage: Bitmap?,
        type: String,
        isTemporaryImage: Boolean
    ) {
        var loadedBitmap = loadedImage
        when {
            // Bitmaps over 2.5 MB are halved until the width is at most 400 px.
            loadedBitmap != null
                && loadedBitmap.allocationByteCount > 2500000 -> {
                // Width and height halve together in integer steps until the width is at most 400.
                // For example, 4000x3000 goes to 2000x1500, 1000x750, 500x375 and then 250x187. A
                // bitmap over the size limit that is already 400 px wide or narrower keeps its
                // size.
                var width = loadedBitmap.width
                var height = loadedBitmap.height
                while (width > 400) {
                    width /= 2
                    height /= 2
                }
                loadedBitmap = Bitmap.createScaledBitmap(loadedBitmap, width, height, true)
            }
        }
        when {
            // The keys are "<type>placeholder<id>" and "<type><id>", for example
            // "bannerplaceholder42" and "banner42" for id 42. The first non-null bitmap stays;
            // later ones are not put into the cache, and null results are never cached.
            isTemporaryImage -> {
                val key = "${type}placeholder${this.notificationId}"
                if (loadedBitmap != null
                    && BitmapCache.getCachedBitmap(key) == null
                ) {
                    BitmapCache.cache.put(key, loadedBitmap)
                }
            }
            else -> {
                val key = type + this.notificationId
                if (loadedBitmap != null
                    && BitmapCache.getCachedBitmap(key) == null
                ) {
                    BitmapCache.cache.put(key, loadedBitmap)
                }
            }
        }

        // A placeholder reposts only while bannerImageFailed is false. A full result always
        // reposts and then sets the flag, so a placeholder that arrives later cannot replace it.
        if (type == "banner") {
            if (isTemporaryImage && !bannerImageFailed) {
                updateImageView(views, loadedBitmap)
            }
            if (!isTemporaryImage) {
                updateImageView(views, loadedBitmap)
                bannerImageFailed = true
            }
        }

        // Same ordering rule as the banner branch, but nothing happens at all while the audio
        // fallback text is shown.
        if (type == "extended" && !alternateTextShown) {
            if (isTemporaryImage && !extendedImageFailed) {
                updateImageView(views, loadedBitmap)
            }
            if (!isTemporaryImage) {
                updateImageView(views, loadedBitmap)
                extendedImageFailed = true
            }
        }
    }

    /**
     * In dark mode backgroundDarkMode wins when it is non-empty, otherwise background is used.
     * When neither is set, the layout keeps its own background.
     */
    private fun setMediaBackground(views: RemoteViews, component: Media) {
        val darkModeEnabled = context.isDarkMode
        val color = when {
            darkModeEnabled && !component.backgroundDarkMode.isNullOrEmpty() ->
                component.backgroundDarkMode
            !component.background.isNullOrEmpty() ->
                component.background
            else -> null
        }

        color?.let {
            views.setInt(
                R.id.media_01, "setBackgroundColor",
                RichPushComponentUtil.normalizeColor(it).toColorInt()
            )
        }
    }

    /**
     * @param extras dictionary containing the keys and values from the push payload.
     * Indicates whether the push notification is a Rich Push notification or not,
     * i.e. whether both the banner and the extended template ids map to a layout.
     */
    fun isRichPushNotification(extras: Map<String, String>?): Boolean {
        val template = parseTemplate(extras)

        return hasBannerImage(template) && hasExtendedImage(template)
    }

    /**
     * A cache hit reposts straight away without reloading. Placeholders are skipped entirely once
     * any button of this notification has been clicked.
     */
    private fun loadMediaImage(
        views: RemoteViews,
        url: String,
        type: String,
        isPlaceholder: Boolean
    ) {
        when {
            isPlaceholder -> {
                if (!hasAnyButtonClicked(context, notificationId.toString())) {
                    val temporaryBitmap = BitmapCache.getCachedBitmap("${type}placeholder${this.notificationId}")
                    if (temporaryBitmap != null) {
                        updateImageView(views, temporaryBitmap)
                    } else {
                        loadImageResource(views, url, type, true)
                    }
                }
            }
            else -> {
                val fullSizeBitmap = BitmapCache.getCachedBitmap("$type${this.notificationId}")
                if (fullSizeBitmap != null) {
                    updateImageView(views, fullSizeBitmap)
                } else {
                    loadImageResource(views, url, type, false)
                }
            }
        }
    }

    @Suppress("NestedBlockDepth")
    private fun setupMediaImage(views: RemoteViews, component: Media, type: String) {
        val darkModeEnabled = context.isDarkMode
        val url = when {
            darkModeEnabled && !component.sourceDarkMode.isNullOrEmpty() -> component.sourceDarkMode
            !component.source.isNullOrEmpty() -> component.source
            else -> null
        }

        if (type == "extended" &&
            (url == null || url.isBlank())
        ) {
            extendedImageFailed = true
            RichPushComponentUtil.updateMediaVisibility(context, views, true)
        }

        if (type == "banner" &&
            (url == null || url.isBlank())
        ) {
            bannerImageFailed = true
            RichPushComponentUtil.updateMediaVisibility(context, views, true)
        }

        url?.let {
            loadMediaImage(views, it, type, false)
        }
    }

    /**
     * Resolves the URL in this order: drawable name, raw resource name, then HTTP or an asset that
     * cannot be copied, and finally an asset copied to the cache. The first two decode
     * synchronously and go straight to handleLoadedImage.
     */
    private fun loadImageResource(
        views: RemoteViews,
        url: String,
        type: String,
        isPlaceholder: Boolean
    ) {
        val resources = context.resources
        when {
            resources.getIdentifier(
                url,
                "drawable",
                context.packageName
            ) != 0 -> handleLoadedImage(views, BitmapFactory.decodeResource(resources,
                resources.getIdentifier(
                    url, "drawable", context.packageName
                )), type, isPlaceholder)
            resources.getIdentifier(
                url,
                "raw",
                context.packageName
            ) != 0 -> handleLoadedImage(views, BitmapFactory.decodeResource(resources,
                resources.getIdentifier(
                    url, "raw", context.packageName
                )), type, isPlaceholder)
            url.contains("http") || context.copyAssetToCache(url) == null -> {
                // check if file format is correct: jpg, jpeg and png are supported.
                val extension = File(url.substringBefore('?').substringBefore('#')).extension
                if (!extension.endsWith("jpg") && !extension.endsWith("jpeg") && !extension.endsWith("png")) {
                    // Only full images set the failure flags; a rejected placeholder leaves them
                    // unchanged, so the full image can still be shown.
                    if (isPlaceholder == false && type == "extended") {
                        extendedImageFailed = true
                    }
                    if (isPlaceholder == false && type == "banner") {
                        bannerImageFailed = true
                    }
                    logger.warn(context.getString(R.string.push_invalid_url_text))

                    RichPushComponentUtil.updateMediaVisibility(context, views, true)
                } else {
                    setHttpImage(views, url, type, isPlaceholder)
                }
            }
            else -> {
                // Asset branch: copyAssetToCache returned a path during the check above, and the
                // file at that path is decoded from disk.
                context
                    .copyAssetToCache(url)
                    ?.let { path -> handleLoadedImage(views, BitmapFactory.decodeFile(File(path).absolutePath), type, isPlaceholder) }
            }
        }
    }

    @Suppress("ComplexMethod")
    internal fun setHttpImage(
        customView: RemoteViews,
        url: String?,
        templateType: String,
        isPlaceholder: Boolean
    ): Future<Bitmap?> {
        // Success goes through handleLoadedImage like any other source. An error logs the failure,
        // switches the media area to its failure display and reposts. The returned Future is not
        // used by the callers in this class.
        return PushUtil.executeTask(RichPushTask(this, url), { result ->
            this.handleLoadedImage(customView, result, templateType, isPlaceholder)
        }, { exception ->
            logger.errorWithThrowable(exception, context.getString(R.string.push_loading_fail_text))

            RichPushComponentUtil.updateMediaVisibility(this.context, customView, true)
            showAudioNotification()
        })
    }

    /**
     * Fills the extended view: media01's placeholder first, then media01 as an image or audio
     * item. media02 is handled only when its type is audio.
     */
    internal fun setMediaComponent(customBigContentView: RemoteViews) {
        val media01 = extended?.media01

        media01?.let {
            setPlaceholderImage(customBigContentView, it, "extended")
        }

        media01?.action?.type?.let {
            RichPushComponentUtil.setActionContentDescription(
                context, customBigContentView,
                R.id.image_media_01, it
            )
        }

        when (media01?.type) {
            "image" -> {
                // Image media01 marks the media area for the click intent built below, using the
                // same intent helper as the banner.
                this.isPreloadMedia = media01.preload
                setMediaBackground(customBigContentView, media01)
                RichPushComponentUtil.bindAlternativeText(
                    context,
                    customBigContentView,
                    media01,
                    R.id.image_loading_fail_text
                )
                setupMediaImage(customBigContentView, media01, "extended")

                // Set content for action in media
                customBigContentView.setOnClickPendingIntent(
                    R.id.media_01,
                    RichPushComponentUtil.createMediaActionIntent(context, notificationId, extras, media01)
                )
            }
            MEDIA_TYPE_AUDIO -> {
                setMediaBackground(customBigContentView, media01)
                setupAudioMedia(customBigContentView, media01)
            }
        }

        val media02 = extended?.media02
        if (media02?.type == MEDIA_TYPE_AUDIO) {
            setupAudioMedia(customBigContentView, media02)
        }
    }

    /**
     * Does nothing when the placeholder is null or empty; otherwise it loads through the same path
     * as full images, with the placeholder flag set.
     */
    internal fun setPlaceholderImage(
        customContentView: RemoteViews,
        media: Media,
        templateType: String
    ) {
        val placeholder = media.placeholder
        if (placeholder != null && placeholder.isNotEmpty()) {
            loadMediaImage(customContentView, placeholder, templateType, true)
        }
    }

    /**
     * @param extras dictionary containing the keys and values from the push payload.
     *
     * Shows rich push notification.
     */
    fun showRichPushNotification(
        extras: Map<String, String>?,
        channelId: String?
    ) {
        // Cleared first so that posts made while this call is running never use views from an
        // earlier call on the same instance.
        this.bannerView = null
        this.extendedView = null
        this.channelId = channelId
        if (extras != null) this.extras = extras

        // A null extras argument still replaces channelId before returning, and nothing is posted.
        if (extras == null) return
        val template = parseTemplate(extras)

        // A template that is null (missing, "{}" or parsing to null) means no views are built,
        // nothing is posted and no preference is saved.
        if (template != null) {
            if (hasBannerImage(template)) {
                this.banner = template.banner

                // The banner layout is always looked up with the "image" key, while the extended
                // layout below uses media01's actual type.
                val view = RemoteViews(
                    context.packageName,
                    RichPushComponentUtil.getTemplateLayout(
                        this.banner?.id,
                        "image"
                    )
                )

                val media01 = this.banner?.media01
                when {

                    (media01?.type == "image") -> {
                        this.isPreloadMedia = media01.preload

                        setMediaBackground(view, media01)

                        RichPushComponentUtil.bindAlternativeText(
                            context,
                            view,
                            media01,
                            R.id.image_loading_fail_text
                        )

                        view.setOnClickPendingIntent(
                            R.id.media_01,
                            RichPushComponentUtil.createMediaActionIntent(context, notificationId, this.extras, media01)
                        )

                        // The placeholder is requested before the full image, so a cached or
                        // synchronously decoded placeholder can be shown before the full image
                        // arrives.
                        setPlaceholderImage(view, media01, "banner")
                        setupMediaImage(view, media01, "banner")
                    }
                }

                media01?.action?.type?.let {
                    RichPushComponentUtil.setActionContentDescription(
                        context, view,
                        R.id.image_media_01, it
                    )
                }

                if (this.banner?.text01 != null) {
                    RichPushComponentUtil.bindText(
                        context,
                        view,
                        this.banner?.text01,
                        R.id.text_01,
                        R.id.text_container_01
                    )
                }

                if (this.banner?.text02 != null) {
                    RichPushComponentUtil.bindText(
                        context,
                        view,
                        this.banner?.text02,
                        R.id.text_02,
                        R.id.text_container_02
                    )
                }

                this.bannerView = view

                // The action string joins the two constants, giving "banner_containerlaunch_app".
                RichPushComponentUtil.bindActionClick(
                    context,
                    notificationId,
                    view,
                    BANNER_CONTAINER_ACTION + ACTION_TYPE_LAUNCH_APP,
                    R.id.main_container,
                    this.extras
                )
            }

            if (hasExtendedImage(template)) {
                this.extended = template.extended

                val extendedView = RemoteViews(
                    context.packageName,
                    RichPushComponentUtil.getTemplateLayout(
                        this.extended?.id,
                        this.extended?.media01?.type
                    )
                )

                if (this.extended?.text01 != null) {
                    RichPushComponentUtil.bindText(
                        context,
                        extendedView,
                        this.extended?.text01,
                        R.id.text_01,
                        R.id.text_container_01
                    )
                }

                if (this.extended?.text02 != null) {
                    RichPushComponentUtil.bindText(
                        context,
                        extendedView,
                        this.extended?.text02,
                        R.id.text_02,
                        R.id.text_container_02
                    )
                }

                setMediaComponent(extendedView)

                // Show/hide static buttons
                if (this.extended?.buttonLayout == "static") {
                    extendedView.setViewVisibility(R.id.button_01, View.INVISIBLE)
                    extendedView.setViewVisibility(R.id.button_02, View.INVISIBLE)
                    extendedView.setViewVisibility(R.id.button_03, View.INVISIBLE)
                }
                // Broadcast with the notification id as a string, both as the action and as the
                // extra key, before the action buttons are bound.
                val intent = Intent(RICH_PUSH_ACTION)
                intent.putExtra(RICH_PUSH_ACTION, notificationId.toString())
                context.sendBroadcast(intent)

                extended?.run {
                    RichPushComponentUtil.bindActionButtons(
                        context,
                        extendedView,
                        this,
                        this@RichPushNotification.extras,
                        notificationId
                    )
                }

                this.extendedView = extendedView

                // Uses the joined action "extended_containeropen_count" for a tap on the whole
                // extended view.
                RichPushComponentUtil.bindActionClick(
                    context,
                    notificationId,
                    extendedView,
                    "extended_container" + ACTION_TYPE_OPEN_COUNT,
                    R.id.main_container,
                    extras
                )

                // Posts as soon as the extended view is complete, whatever the preload setting.
                channelId?.let {
                    showAudioNotificationWithAction(it)
                }
            }

            // No media preload once an action button has been clicked.
            if (hasAnyButtonClicked(context, notificationId.toString())) {
                this.isPreloadMedia = false
            }

            // With preload off, another post happens here without waiting for image loading; with
            // preload on, posting is left to the call above and the image and audio callbacks.
            if (!isPreloadMedia && channelId != null) showAudioNotificationWithAction(channelId)

            // Saving notification params for further use
            val contentParam = Gson().toJson(
                DarkModeContentParam(
                    this.notificationId,
                    this.smallIconId,
                    context.isDarkMode,
                    extras,
                    timeStamp
                )
            )
            // One entry per notification, under a prefix built from the package name, keyed by the
            // id as a string.
            val pushKeyPrefix = context.packageName + ".push.dark_mode"
            PreferenceStore.savePreference(context, pushKeyPrefix, notificationId.toString(), contentParam)
        }
    }

    companion object {
        /**
         * Seeded once per process from whole seconds since the epoch; every instance shares this
         * counter, so ids created in the same process differ.
         */
        private val nextNotificationId = AtomicInteger(abs(System.currentTimeMillis() / 1000).toInt())

        /**
         * Extras key read by parseTemplate to find the template JSON.
         */
        const val RICH_TEMPLATE_KEY: String = "_rich_template"
        /**
         * Used both as the broadcast action and as the extra key for the notification id.
         */
        const val RICH_PUSH_ACTION: String = "com.valvilio.tech.mobile.push.rich.action"
        const val BUTTON_01_ACTION: String = "com.valvilio.tech.mobile.push.rich.button_01_action"
        const val BUTTON_02_ACTION: String = "com.valvilio.tech.mobile.push.rich.button_02_action"
        const val BUTTON_03_ACTION: String = "com.valvilio.tech.mobile.push.rich.button_03_action"
        const val MEDIA_ACTION: String = "com.valvilio.tech.mobile.push.rich.media_action"

        const val MEDIA_TYPE_AUDIO: String = "audio"

        /**
         * Action type suffixes are appended to container names to form click actions, as in the
         * two bindActionClick calls.
         */
        const val ACTION_TYPE_OPEN_COUNT = "open_count"
        const val ACTION_TYPE_NO_ACTION = "no_action"
        const val ACTION_TYPE_LAUNCH_APP = "launch_app"
        internal const val ACTION_TYPE_LINK = "link"
        internal const val ACTION_TYPE_CALLBACK = "callback"
        internal const val BANNER_CONTAINER_ACTION = "banner_container"
    }
}
