package quatevan.carousel

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valvilio.android.ads.runa.AdSize
import com.valvilio.android.ads.runa.AdStateListener
import com.valvilio.android.ads.runa.AdView
import com.valvilio.android.ads.runa.InterstitialAdSpotData
import com.valvilio.android.ads.runa.R
import com.valvilio.android.ads.runa.RunaActivity
import java.io.Serializable

/**
 * Utility for building and launching interstitial layouts using [RunaActivity].
 */
object InterstitialLayouts {
    /** Key for interstitial Intent extras */
    const val RUNA_PAYLOAD = ":1"

    /** Key for interstitial Intent objects */
    const val SERIALIZABLE_PAYLOAD = ":2"

    /** Intent Activity class info */
    const val RUNA_ACTIVITY = "com.valvilio.android.ads.runa.RunaActivity"

    /**
     * Creates an interstitial [View] containing:
     * - An [AdView] rendering the ad content
     * - A close ImageView overlayed on top
     *
     * @param activity Host activity used for context and window color
     * @param data Interstitial spot configuration (ad spot id/code, size, colors, etc.)
     * @param listener Stateful listener for ad lifecycle callbacks (e.g., onAdClosed)
     * @param value Passed to AdView via [AdView.apply]
     * @return Fully composed interstitial view hierarchy
     */
    fun createView(activity: Activity, data: InterstitialAdSpotData, listener: AdStateListener, value: Serializable): View {
        return activity.buildLayout(
            data = data,
            listener = listener,
            value = value
        )
    }

    /**
     * Retrieves a [Serializable] extra from the hosting [Activity]'s [Intent].
     *
     * @param activity Activity instance containing the Intent.
     * @param name The extra key name.
     * @return The [java.io.Serializable] extra, or null if not found.
     */
    fun getSerializableFromIntent(activity: Activity, name: String): Serializable? {
        return activity.readSerializable(name)
    }

    /**
     * Launches [RunaActivity] with the generated interstitial configuration.
     *
     * @param activity Any Android context capable of starting an Activity
     * @param data Key suffix and Bundle of the interstitial spot configuration
     * @param payload Key suffix and serialized payload
     */
    fun launch(activity: Activity, data: Pair<String, Bundle>, payload: Pair<String, Serializable>) {
        activity.addExtrasAndStart(data = data, payload = payload)
    }

    /**
     * Builds an interstitial layout composed of:
     * - A container RelativeLayout (centered, background from `data.backgroundColor` or translucent black)
     * - An [AdView] sized per `data.adSize` (or WRAP_CONTENT for non-[AdSize.CUSTOM])
     * - A close [ImageView] placed at the top-right inside a RelativeLayout
     *
     * @param data Interstitial spot configuration (ad spot id/code, size, colors, etc.)
     * @param listener Ad lifecycle/state callbacks bound to the [AdView]
     * @param value Payload passed to [AdView.apply] for rendering
     * @return Fully configured interstitial view hierarchy
     */
    private fun Activity.buildLayout(data: InterstitialAdSpotData, listener: AdStateListener, value: Serializable): View {
        val layout = RelativeLayout(this)
        // ARGB with alpha 0x7F (127 of 255, about 50% opacity) black. It is used for the window
        // and as the layout's fallback background.
        val rgba32 = Color.parseColor("#7F000000")
        val drawable: Drawable = ColorDrawable(rgba32)

        window.setBackgroundDrawable(drawable)

        val defaultLayoutParams =
            LinearLayout.LayoutParams(
                /* width = */ ViewGroup.LayoutParams.MATCH_PARENT,
                /* height = */ ViewGroup.LayoutParams.MATCH_PARENT
            )
        layout.layoutParams = defaultLayoutParams

        val backgroundColor = data.backgroundColor
        // 0 means "no colour set". Fully transparent black also equals 0, so it cannot be chosen
        // and falls back to the dim colour.
        layout.setBackgroundColor(if (backgroundColor != 0) backgroundColor else rgba32)

        // Only AdSize.CUSTOM supplies explicit width and height, as pixel layout values. Other
        // sizes wrap content and rely on setAdViewSize.
        val layoutParamsWidth = if (data.adSize == AdSize.CUSTOM) data.adSize.width else ViewGroup.LayoutParams.WRAP_CONTENT
        val layoutParamsHeight = if (data.adSize == AdSize.CUSTOM) data.adSize.height else ViewGroup.LayoutParams.WRAP_CONTENT

        val adView =
            AdView(/* context = */ this)
        // Blank values are not passed on, so the empty spot from setUpActivity's fallback leaves
        // both id and code unset.
        if (data.adSpotId.isNotBlank()) adView.setAdSpotId(data.adSpotId)
        if (data.adSpotCode.isNotBlank()) adView.setAdSpotCode(data.adSpotCode)
        adView.setAdViewSize(data.adSize)
        adView.setAdStateListener(listener)

        layout.gravity = Gravity.CENTER

        adView.setAdType(AdFormat.INTERSTITIAL)
        adView.apply(value)

        val adViewLayoutParams =
            RelativeLayout.LayoutParams(layoutParamsWidth, layoutParamsHeight)

        layout.gravity = Gravity.CENTER
        adViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        layout.addView(adView, adViewLayoutParams)

        val button = ImageView(/* context = */ this)
        // 0 is never a valid resource id, so it stands for "none" and the SDK's own close_ad
        // drawable is used.
        val closeImage = if (data.closeButtonDrawable != 0) {
            button.resources.loadDrawable(data.closeButtonDrawable)
        } else {
            button.resources.loadDrawable(R.drawable.close_ad)
        }

        button.setImageDrawable(closeImage)
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The close tap both ends the activity and reports the close through listener. In
                // setUpActivity that listener is ForwardingAdStateListener, which forwards to the
                // global listener.
                finish()
                listener.onAdClosed()
            }
        })

        val buttonLayoutParams = RelativeLayout.LayoutParams(/* width = */ ViewGroup.LayoutParams.WRAP_CONTENT, /* height = */ ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only this last gravity assignment stays in effect. The button's position comes from the
        // rules below.
        layout.gravity = Gravity.TOP
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1)
        // END follows layout direction: top-right in left-to-right layouts, top-left in
        // right-to-left ones.
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1)
        // Margins are raw pixels, not dp, so the 30px inset looks smaller on denser screens.
        buttonLayoutParams.setMargins(/* left = */ 0, /* top = */ 30, /* right = */ 30, /* bottom = */ 0)
        layout.addView(button, buttonLayoutParams)

        return layout
    }

    /**
     * Reads a `Serializable` extra from the current [Intent].
     * Uses the type-safe API on API 33+ and falls back to the legacy API otherwise.
     * @return The [Serializable] extra, or null if not found.
     */
    private fun Activity.readSerializable(name: String): Serializable? {
        // TIRAMISU is API 33, where the typed getSerializableExtra overload first exists.
        return if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
            intent.getSerializableExtra(name, Serializable::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(name)
        }
    }

    /**
     * Adds payload extras (Bundle under [RUNA_PAYLOAD], [Serializable] under
     * [SERIALIZABLE_PAYLOAD]) to a new explicit [Intent] targeting [RunaActivity],
     * sets `FLAG_ACTIVITY_SINGLE_TOP`, and starts the activity.
     * @param data Key suffix and Bundle of the spot configuration.
     * @param payload Key suffix and serialized payload.
     */
    private fun Activity.addExtrasAndStart(data: Pair<String, Bundle>, payload: Pair<String, Serializable>) {
        val intent = Intent(this, RunaActivity::class.java)
        // The key is the activity class name plus the suffix, e.g.
        // "com.valvilio.android.ads.runa.RunaActivity:1", matching what setUpActivity reads.
        intent.putExtra(
            "$RUNA_ACTIVITY${data.first}", // :1
            data.second
        )
        intent.putExtra(
            "$RUNA_ACTIVITY${payload.first}", // :2
            payload.second
        )
        // If RunaActivity is already on top of the task, no new instance is created and the intent
        // goes to its onNewIntent instead.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    /**
     * Loads a [Drawable] by resource ID using the non-deprecated API signature.
     *
     * @receiver Resources used to resolve the drawable.
     * @param id Drawable resource identifier.
     * @return Resolved [Drawable].
     */
    private fun Resources.loadDrawable(id: Int): Drawable? {
        // A null theme resolves the drawable without theme attributes.
        return getDrawable(id, /* theme= */ null)
    }
}
