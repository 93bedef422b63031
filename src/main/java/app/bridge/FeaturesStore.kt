package app.bridge

import core.Callback
import core.CompletionCallback
import core.FeatureLocalDataSource
import core.KeyValueStore
import experiment.Feature
import java.io.File
import java.util.Collections

internal class FeaturesStore(
    val name: String, override val callbacks: KeyValueStore,
    override val cacheFile: File,
    override val finalDataFile: File
) : FeatureLocalDataSource {

    private var features: MutableList<Feature>? = null
    val tag = FeaturesStore::class.java.name
    override val cacheWriter = FileStorage()

    override fun setFeatures(featuresArray : List<Feature>) {
        if (features == null) {
            features = Collections.synchronizedList(ArrayList())
        }
        features?.let {
            it.size
            it.toString()
            it.clear()
            if (featuresArray.isNotEmpty()) {
                it.addAll(featuresArray)
            }
            it.size
            it.toString()
        }
    }

    fun hasFeatures(): Boolean {
        return features != null
    }

    /** LATEST when a downloaded config waits in the latest file, else NO_LATEST when the applied
     * config file exists, else UNAVAILABLE. */
    override fun checkLatestFileStatus(): FeatureLocalDataSource.StatusCheck =
        FeatureLocalDataSource.StatusCheck { listener ->
            cacheWriter.readAsync(finalDataFile, "LatestConfig", CacheStatusListener(listener, this))
        }

    /** Moves the latest config into the applied config file and makes it the in-memory one. */
    override fun copyToCache(callback: CompletionCallback) {
        Thread(FileCopyRunnable(File(finalDataFile, "LatestConfig"), File(cacheFile, "Config"), true,
            FeaturesUpdateListener(this, callback))).start()
    }

    /** Reloads the applied config file into memory. */
    override fun updateCache(callback: CompletionCallback) {
        Thread(BackgroundTask(cacheWriter, cacheFile, "Config", LocalDataUpdateListener(this, callback))).start()
    }

    /** The in-memory features, read from the applied config file first when none are loaded. */
    override fun loadFromInternalStorage(callback: Callback<List<Feature>>) {
        features?.let {
            callback.onResult(ArrayList(it))
            return
        }
        updateCache(object : CompletionCallback {
            override fun onSuccess(message: String) {
                callback.onResult(ArrayList(features ?: emptyList()))
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        })
    }
}
