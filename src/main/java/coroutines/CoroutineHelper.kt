/*
 * Each method forwards unchanged to kotlinx.coroutines or the lifecycle library, adding no
 * dispatcher or error handling.
 */
package coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

// Starts and switches the coroutines the screens and view models run.
object CoroutineHelper {

    /**
     * Uses the scope's own context and default start, and the returned Job lets callers cancel the
     * work.
     */
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(block = block)

    /**
     * Work launched in this scope is cancelled when the view model is cleared.
     */
    fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
