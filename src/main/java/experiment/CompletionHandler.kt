/*
 * Turns message codes posted by ExperimentRepository.notifySuccess and notifyError back into
 * listener.onComplete calls, so the listener runs on this handler's looper thread.
 */
package experiment

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.valvilio.evneren.presentation.OnCompleteListener

internal class CompletionHandler(
        looper: Looper, val repository: ExperimentRepository, val listener: OnCompleteListener) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        // Codes other than successWhat and ERROR are ignored, and the listener is not called for
        // them.
        if (msg.what == repository.successWhat) {
            listener.onComplete(true, null)
        } else if (msg.what == ExperimentRepository.ERROR) {
            val error = msg.obj as Throwable?
            listener.onComplete(false, error)
        }
    }
}
