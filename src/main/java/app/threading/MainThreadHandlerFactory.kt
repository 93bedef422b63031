/*
 * Creates Handlers whose messages can be asynchronous, meaning sync barriers on the looper do not
 * hold them back, and picks the API by platform level.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainThreadHandlerFactory {
    /**
     * runCatching turns any failure while building the main-looper holder into null rather than
     * failing object initialization.
     */
    private val mainStateHolder: AbstractStateHolder? = runCatching {
        HandlerStateHolder(createHandler(Looper.getMainLooper(), true), null, false)
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Handler.createAsync is a static method from API 28, so invoke takes a null
                // receiver.
                val reflectMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                return reflectMethod.invoke(null, looper) as Handler
            }
            val constructor: Constructor<Handler>
            try {
                constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                // Without the hidden constructor the result is an ordinary synchronous Handler.
                return Handler(looper)
            }
            return constructor.newInstance(looper, null, true)
        }
        return Handler(looper)
    }
}
