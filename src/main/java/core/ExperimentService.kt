/*
 * Three entry points report through a listener or callback rather than a return value: fetching
 * for an application id, acting on the latest download, and reading cached features.
 */
package core

import com.valvilio.evneren.presentation.OnCompleteListener
import experiment.Feature

/** The experiment SDK's operations (ExperimentRepository). */
interface ExperimentService {
    fun fetchExperiments(application_id: String, blocking: Boolean, downloadConfig: Boolean, listener: OnCompleteListener)
    fun downloadFromLatest(listener: OnCompleteListener)
    fun getExperimentsFromCache(callback: Callback<List<Feature>>)
}
