package app.bridge

import android.os.Bundle
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor used decides what target holds, and only methods matching that target may be
 * called on the instance.
 */
open class CallbackAdapter {

    /** Holds a card's Retrofit API (DorvoTorFragment passes its CampaignCardApi). */
    constructor(api: Any) {
        target = api
    }

    var target: Any? = null

    companion object {

        /*
        * @param name the name of the breadcrumb.
        * @param params parameters to convert into a breadcrumb String.
        * @return the converted String via JSON.
        * @throws JSONException if the params contain invalid values.
        */
        @JvmStatic
        @Throws(JSONException::class)
        fun toBreadcrumbJson(name: String?, params: Bundle): String {
            // e.g. name "tap" with params {a=1} gives {"name":"tap","parameters":{"a":1}}.
            val breadcrumb = JSONObject()
            val parameters = JSONObject()

            val keys = params.keySet()

            for (key in keys) parameters.put(key, params[key])

            breadcrumb.put("name",  name)
            breadcrumb.put("parameters",  parameters)

            return breadcrumb.toString()


        }
    }


}
