/*
 * Checks the input with validate and reports any problem through the callback. Otherwise the work
 * runs on a new background thread.
 */
package app.bridge

import core.Callback
import core.ExperimentParser

class StringFetchTask : ExperimentParser<String>() {

    val tag: String = StringFetchTask::class.java.name

    override fun execute(url: String?, callback: Callback<String>) {
        val error = validate(url, false)
        if (error != null) {
            callback.onError(error)
            return
        }
        val q = androidx.emoji2.text.f_2(url, callback, this)
        Thread(q).start()
    }


}
