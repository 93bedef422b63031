package analytics

import android.content.Context
import android.content.pm.PackageManager
import java.io.IOException

/**
 * Implemented by classes that create the filter for events.
 */
interface EventFilterFactory {

    /**
     * Return the EventFilter to use for the given context.
     */
    @Throws(PackageManager.NameNotFoundException::class, IOException::class)
    fun createFilter(context: Context): EventFilter
}
