/*
 * Groups the inputs for one in-app review API request: the timing, token and trigger values, the
 * RxJava disposable container, repository and schedulers, and the LiveData targets for the result
 * or error.
 */
package jp.co.valvilio.cytevan.android.dto.appreview

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.model.inappreview.InAppReviewModel
import app.review.InAppReviewRepository
import scheduler.BaseSchedulerProvider

/**
 * copy() is shallow, so every copy shares the same CompositeDisposable, repository and LiveData
 * instances.
 */
data class InAppReviewApiDTO(
	val lastApiCallTime: Long,
	val accessToken: String,
	val eventTrigger: String,
	val prevDisplayTime: String,
	val disposable: CompositeDisposable,
	val appReviewApiService: InAppReviewRepository,
	val baseSchedulerProvider: BaseSchedulerProvider,
	val appReviewData: MutableLiveData<InAppReviewModel>,
	val isError: MutableLiveData<Throwable>
)
