/*
 * Handles clicks on the card's calendar area by action code: code 0 opens the calendar history
 * page under its tracking id, and any other code opens the speech bubble.
 */
package app.pointinfo

import android.view.View

class PointInfoCalendarClickListener(
    private val card: PointInfoCardPresenter,
    private val actionCode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionCode) {
            // Acts only while isDataLoaded is false; otherwise the click does nothing.
            0 -> if (!card.viewModel.isDataLoaded) {
                val historyUrl =
                    "https://points.example/" + "history/calendar/?scid=ptc_app_top_history_calendar"
                card.openUrl(historyUrl, "ptc_app_top_history_calendar")
            }
            else -> card.onSpeechBubbleClick()
        }
    }
}
