// Stand-in for the Runa ad SDK's banner view (outside code, not served): asks the ad server set in adServerUrl for an ad and shows it, reporting load, failure and click.
package com.valvilio.android.ads.runa

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import java.io.IOException
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

open class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /** The settings the app put on this view; they go to the ad server with the request. */
    val property = Bundle()
    private var adSpotId: String? = null
    private var adSpotCode: String? = null
    private var adSize: AdSize = AdSize.DEFAULT
    private var listener: AdStateListener? = null
    private var motionInformer: ((MotionEvent) -> Unit)? = null

    fun setAdSpotId(id: String) { adSpotId = id }
    fun setAdSpotCode(code: String) { adSpotCode = code }
    fun setAdViewSize(size: AdSize) { adSize = size }
    fun setAdStateListener(listener: AdStateListener) { this.listener = listener }
    fun setMotionInformer(informer: (MotionEvent) -> Unit) { motionInformer = informer }

    fun putProperty(key: String, value: Any?): AdView {
        when (value) {
            null -> property.remove(key)
            is Boolean -> property.putBoolean(key, value)
            is Int -> property.putInt(key, value)
            is Long -> property.putLong(key, value)
            is Double -> property.putDouble(key, value)
            is String -> property.putString(key, value)
            is Bundle -> property.putBundle(key, value)
            is Serializable -> property.putSerializable(key, value)
            else -> property.putString(key, value.toString())
        }
        return this
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        motionInformer?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }

    /** Requests an ad; the answer's "text" is shown and its "click_url" opened (or handed to the app) on a tap. */
    fun show() {
        val server = adServerUrl
        val body = JSONObject().apply {
            put("adspot_id", adSpotId)
            put("adspot_code", adSpotCode)
            put("size", adSize.name)
            put("properties", JSONObject().also { o -> property.keySet().forEach { k -> o.put(k, JSONObject.wrap(property.get(k))) } })
        }.toString()
        val main = Handler(Looper.getMainLooper())
        Thread {
            val result: Any = if (server == null) ErrorState.UNFILLED else try {
                val connection = URL(server).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    JSONObject(connection.inputStream.bufferedReader().readText())
                } else ErrorState.UNFILLED
            } catch (e: IOException) {
                ErrorState.NETWORK_ERROR
            } catch (e: org.json.JSONException) {
                ErrorState.UNFILLED
            }
            main.post { if (result is JSONObject) render(result) else listener?.onLoadFailure(this, result as ErrorState) }
        }.start()
    }

    private fun render(ad: JSONObject) {
        removeAllViews()
        val clickUrl = ad.optString("click_url")
        val content = TextView(context).apply {
            text = ad.optString("text")
            tag = clickUrl
            setOnClickListener { view ->
                listener?.onClick(view, null)
                val delegated = property.keySet().any { property.get(it) == Delegator.ClickDelegation }
                if (!delegated && clickUrl.isNotBlank()) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    listener?.onLeftApplication()
                }
            }
        }
        addView(content)
        listener?.onLoadSuccess(this)
    }

    companion object {
        /** The ad server's address (a setting); with none, every request ends unfilled. */
        @JvmStatic
        var adServerUrl: String? = null
    }
}
