package cache

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import scheduler.BaseSchedulerProvider

// The schedulers the app's API calls run on: Rx's io and computation pools, results on the main thread.
class AccessTokenCacheSource : BaseSchedulerProvider {
    override fun io(): Scheduler = Schedulers.io()
    override fun computation(): Scheduler = Schedulers.computation()
    override fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
