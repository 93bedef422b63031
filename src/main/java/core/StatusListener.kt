package core

/** Told where the experiments data stands in the app's internal storage. */
interface StatusListener {
    fun onStatusChanged(status: ExperimentStatus)
}
