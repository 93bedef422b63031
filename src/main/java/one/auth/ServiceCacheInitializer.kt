package one.auth

import android.content.Context
import androidx.startup.Initializer

/**
 * Initializes the service store by altering the [Context] member reference.
 *
 * @constructor Create empty app context initializer which does not depend
 * on any external object
 */
class ServiceCacheInitializer : Initializer<Unit> {
	override fun create(context: Context) {
		// The application context lives as long as the process, so the shared holder can keep it.
		ServiceStoreHolder.instance.initialize(context.applicationContext)
	}

	override fun dependencies(): List<Class<out Initializer<*>>> = listOf()
}
