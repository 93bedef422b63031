/*
 * Checks three arguments in order and throws on the first null one, naming it in the exception by
 * its paired name string.
 */
package app.bridge

import kotlin.jvm.internal.Intrinsics

object ParamValidator {
    @JvmStatic
    fun validateArgs(
        firstValue: String?,
        firstName: String?,
        secondValue: String?,
        secondName: String?,
        thirdValue: String?,
        thirdName: String?,
    ) {
        Intrinsics.checkNotNullParameter(firstValue, firstName)
        Intrinsics.checkNotNullParameter(secondValue, secondName)
        Intrinsics.checkNotNullParameter(thirdValue, thirdName)
    }
}
