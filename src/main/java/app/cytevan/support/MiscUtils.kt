/*
 * Groups helpers that share no state. They read bounded numeric and boolean JVM system properties,
 * obtain a cancellable continuation with reuse, pick a strategy by mode and resolve a serial
 * descriptor's class. Others push elevation values into an a_2's state, look up a view among
 * children and append a class-name-plus-hash identity string. The property readers all go through
 * getSystemProperty, and the Int reader delegates to the Long reader.
 */
package app.cytevan.support

import app.di.PointAnimationController
import app.coroutines.CancellableContinuation
import app.heap.ContinuationImpl2
import com.google.android.material.internal.ViewUtils
import com.google.android.material.shape.a_2
import descriptors.ClassSerialDescriptor
import serialinternal.DelegatingDescriptor
import corners.ConfigurableStrategy
import corners.DefaultStrategy
import corners.LegacyStrategy
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor
import android.view.View
import android.view.ViewGroup
import kotlin.text.toLongOrNull

object MiscUtils {
    /**
     * A ContinuationImpl2 may hold a reusable instance, which is used only if claimReusable
     * returns one and resetReusable succeeds; otherwise a new one is made with mode 2. Any other
     * continuation gets a new one with mode 1.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getCancellableContinuation(continuation: Continuation<T>): CancellableContinuation<T> =
        if (continuation !is ContinuationImpl2) CancellableContinuation(continuation, 1) else {
            (continuation.claimReusable() as CancellableContinuation<T>?)?.takeIf { it.resetReusable() }
                ?: CancellableContinuation(continuation, 2)
        }

    /**
     * defaultValue is returned only when the property is absent or unreadable, and it is not
     * range-checked. A present value that isn't a Long, or lies outside minValue..maxValue
     * inclusive, throws IllegalStateException instead of falling back. For example, "0" fails the
     * default minValue of 1.
     */
    fun getSystemLongProperty(key: String, defaultValue: Long, minValue: Long = 1L,
                               maxValue: Long = Long.MAX_VALUE): Long {
        val value = getSystemProperty(key) ?: return defaultValue
        val longValue = value.toLongOrNull() ?: throw IllegalStateException(
            "System property '$key' has unrecognized value '$value'")
        check(longValue in minValue..maxValue) {
            "System property '$key' should be in range $minValue..$maxValue, but is '$longValue'"
        }
        return longValue
    }

    /**
     * The range is checked as a Long before toInt(), so the result always fits. With the defaults,
     * "3000000000" exceeds Int.MAX_VALUE and throws instead of wrapping around.
     */
    fun getSystemIntProperty(key: String, defaultValue: Int, minValue: Int = 1,
                              maxValue: Int = Int.MAX_VALUE): Int =
        getSystemLongProperty(key, defaultValue.toLong(), minValue.toLong(),
                              maxValue.toLong()).toInt()

    /**
     * A SecurityException is treated like an absent property, so callers fall back to their
     * defaults.
     */
    fun getSystemProperty(key: String): String? = try { System.getProperty(key) } catch (e: SecurityException) { null }

    fun createConfigurable(): ConfigurableStrategy = ConfigurableStrategy(0)
    /**
     * Mode 0 and any unknown mode both give DefaultStrategy; only 1 selects LegacyStrategy.
     */
    fun createStrategy(mode: Int): PointAnimationController =
        when (mode) { 1 -> LegacyStrategy(); 0 -> DefaultStrategy(); else -> DefaultStrategy() }

    /**
     * toBoolean() is true only for "true", ignoring case. Any other present value, such as "yes",
     * gives false rather than defaultValue.
     */
    fun getSystemBooleanProperty(boolProperty: String, defaultValue: Boolean): Boolean =
        getSystemProperty(boolProperty)?.toBoolean() ?: defaultValue

    /**
     * Unwraps DelegatingDescriptor recursively down to its original, and returns null for any
     * descriptor of neither type.
     */
    fun getSerialKClass(descriptor: SerialDescriptor): KClass<*>? = when (descriptor) {
        is ClassSerialDescriptor -> descriptor.kClass
        is DelegatingDescriptor -> getSerialKClass(descriptor.original)
        else -> null
    }

    fun updateShapeElevation(target: View, shape: a_2) {
        if (shape.a.b?.overlayEnabled == true) {
            val elevation = ViewUtils.e(target)
            val state = shape.a
            // Writes and calls E() only when the value changed, so repeated calls with the same
            // elevation don't repeat E().
            if (state.n != elevation) {
                state.n = elevation
                shape.E()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findChildView(parent: View, childId: Int): T? {
        if (parent !is ViewGroup) return null
        for (i in 0 until parent.childCount) {
            val childView = parent.getChildAt(i).findViewById<View>(childId)
            if (childView != null) return childView as T
        }
        return null
    }

    fun setShapeElevation(container: View, elevation: Float) {
        val attributes = container.background
        if (attributes is a_2) {
            val state = attributes.a
            // As in updateShapeElevation, E() runs only when the stored value actually changes. A
            // background that isn't an a_2 is left untouched.
            if (state.o != elevation) {
                state.o = elevation
                attributes.E()
            }
        }
    }

    /**
     * Appends the class name, '{' and the identity hash in hex. No closing brace is appended here.
     */
    fun appendIdentity(token: Any?, sb: StringBuilder) {
        if (token == null) sb.append("null") else {
            var source = token.javaClass.simpleName
            // An empty simpleName falls back to the text after the last dot of the full name, so
            // "com.x.Outer$1" gives "Outer$1".
            if (source.isEmpty()) token.javaClass.name.also { i -> val j = i.lastIndexOf('.'); source = if (j > 0) i.substring(j + 1) else i }
            sb.append(source).append('{').append(Integer.toHexString(System.identityHashCode(token)))
        }
    }
}
