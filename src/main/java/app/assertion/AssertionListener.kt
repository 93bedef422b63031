/*
 * Turns the outcome of a Play Integrity token request into a single callback: success wraps the
 * token in a ClientAssertion, and failure reports null. Both paths cancel the given job first. The
 * shared AtomicBoolean lets only the first reporter, here or elsewhere, invoke the callback.
 */
package app.assertion

import kotlinx.coroutines.Job
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.util.concurrent.atomic.AtomicBoolean
import one.auth.ClientAssertion
import com.google.android.play.core.integrity.IntegrityTokenResponse

public class AssertionListener(
    private val job: Job,
    private val invokedCallback: AtomicBoolean,
    private val callback: AssertionCallback,
    timeout: Int
) : OnSuccessListener<IntegrityTokenResponse>, OnFailureListener {

    override fun onFailure(exception: Exception) {
        print(exception.message)
        job.cancel()
        // getAndSet returns the previous value, so any later caller sees true and stays silent.
        if (!invokedCallback.getAndSet(true)) {
            callback.onAssertion(null)
        }
    }

    override fun onSuccess(response: IntegrityTokenResponse) {
        job.cancel()
        val clientAssertion = ClientAssertion("urn:r10:attestation:android-playintegrity", response.token())
        if (!invokedCallback.getAndSet(true)) {
            callback.onAssertion(clientAssertion)
        }
    }

}
