/*
 * Finds a public method by class name and invokes it reflectively, returning null instead of
 * throwing when either step fails.
 */
package quatevan.carousel

import java.lang.reflect.Method

class ReflectionHelper {
    companion object {
        fun findMethod(
            className: String,
            methodName: String,
            vararg args: Class<*>
        ): Pair<Class<*>, Method>? {
            return try {
                val clazz = Class.forName(className)
                clazz to clazz.getMethod(methodName, *args)
            } catch (e: Exception) {
                null
            }
        }

        fun Any.invokeMethod(
            method: Method,
            vararg args: Any?
        ): Any? {
            return try {
                // A null result can mean a failed call or a method that returned null.
                method.isAccessible = true
                method.invoke(this, *args)
            } catch (e: Exception) {
                null
            }
        }

    }
}
