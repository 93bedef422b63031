package app.bridge

import core.FeatureLocalDataSource
import core.KeyValueStore
import experiment.Feature
import java.io.File
import java.util.Collections

internal class FeaturesStore(
    val name: String, val callbacks: KeyValueStore,
    val cacheFile: File,
    val finalDataFile: File
) : FeatureLocalDataSource {

    private var features: MutableList<Feature>? = null
    val tag = FeaturesStore::class.java.name
    val cacheWriter = FileStorage()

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
}
