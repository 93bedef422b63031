package app.review

import ki.f_2
import jp.co.valvilio.cytevan.android.model.inappreview.InAppReviewModel
import w9.i_2

interface InAppReviewApi {

    /**
     * All three arguments are strings, so the caller builds the timestamp's text form itself.
     */
    @f_2("v5/app_review")
    fun fetchAppReview(
        @ki.i_2("Authorization") token: String,
        @ki.i_2("event-trigger") eventTrigger: String,
        @ki.i_2("previous-display-timestamp") lastDisplayTimestamp: String
    ): i_2<InAppReviewModel>
}
