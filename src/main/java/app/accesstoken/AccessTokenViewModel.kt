/*
 * Holds what AccessTokenObserver reads: the reward queue, the logger and a state flow that starts
 * at Initial. RxJava subscriptions added to disposables are released when the view model is
 * cleared.
 */
package app.accesstoken

import accesstoken2.AccessTokenClient
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import app.logging.LogDelegate
import app.pushhistory.RewardActionQueue
import pointstate.PointInfoState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AccessTokenViewModel(
    val sharedPreferences: SharedPreferences,
    val accessTokenApi: AccessTokenClient,
    val rewardSdkService: RewardActionQueue,
    val loggerService: LogDelegate
) : ViewModel() {
    internal val disposables = CompositeDisposable()
    /**
     * This flow is public and mutable so the observer can write to it, while state is a read-only
     * view of the same flow.
     */
    val stateLiveData: MutableStateFlow<PointInfoState> = MutableStateFlow(PointInfoState.Initial)
    val state: StateFlow<PointInfoState> = stateLiveData

    override fun onCleared() {
        disposables.dispose()
    }
}
