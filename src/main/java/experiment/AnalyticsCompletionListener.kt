package experiment

import android.os.Handler
import com.valvilio.evneren.presentation.OnCompleteListener
import core.AnalyticsServices

/**
 * Completion listener of the "ComputeExperiment" analytics event that fetchExperiments tracks next
 * to the fetch; it carries the fetch's handler and listener but reports nothing to them.
 */
internal class AnalyticsCompletionListener(val handler: Handler?, val listener: OnCompleteListener) : AnalyticsServices.Listener
