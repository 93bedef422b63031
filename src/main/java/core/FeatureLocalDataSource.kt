package core

import app.bridge.FileStorage
import experiment.Feature
import java.io.File

/** The experiments kept in the app's internal storage and in memory (FeaturesStore). */
interface FeatureLocalDataSource {
    val callbacks: KeyValueStore
    val cacheWriter: FileStorage
    val finalDataFile: File
    val cacheFile: File

    fun setFeatures(featuresArray: List<Feature>)
    fun checkLatestFileStatus(): StatusCheck
    fun loadFromInternalStorage(callback: Callback<List<Feature>>)
    fun copyToCache(callback: CompletionCallback)
    fun updateCache(callback: CompletionCallback)

    /** A status lookup that reports to the listener once the files have been checked. */
    fun interface StatusCheck {
        fun deliverTo(listener: StatusListener)
    }
}
