/*
 * Plays two roles over the same four constructor values. As a query function it runs an SQL string
 * against a database and reads the rows into a MetricsReport. As a completion listener it records
 * the journey event time in local data. Each role casts the Any-typed fields to its own types, so
 * the objects passed in must match the role in use.
 */
package app.push

import android.database.sqlite.SQLiteDatabase
import app.main.MainViewModel
import com.google.android.gms.tasks.OnCompleteListener
import datetime.DateHelper
import java.util.Objects
import journey.JourneyEventRecorder
import metrics.MetricsReport
import persistence.DispatchTask
import tasks.PushTask

class JourneyEventCompleteListener : CampaignListBindingBase.QueryFunction, OnCompleteListener<Any?> {
    @JvmField
    val userSession: Any?
    @JvmField
    val dateService: Any
    @JvmField
    val _dateHelper: Any
    @JvmField
    val eventType: String

    constructor(userSession: MainViewModel?, dateService: DateHelper, dateHelper: JourneyEventRecorder, eventType: String) {
        this.userSession = userSession
        this.dateService = dateService
        this._dateHelper = dateHelper
        this.eventType = eventType
    }

    /**
     * Here eventType is the SQL text, run with no bind arguments, and readCursor builds the report
     * through a DispatchTask made from the other three fields.
     */
    override fun apply(value: Any?): Any? {
        val store = userSession as CampaignListBindingBase
        val query = eventType
        val metrics = dateService as Map<*, *>
        val builder = _dateHelper as MetricsReport.Builder
        val database = value as SQLiteDatabase
        Objects.requireNonNull(store)
        return CampaignListBindingBase.readCursor(
                database.rawQuery(query, arrayOf<String>()),
                DispatchTask(store, metrics, builder)
        ) as MetricsReport
    }

    override fun onComplete(task: PushTask) {
        val userSession = userSession as MainViewModel?
        val dateHelper2 = dateService as DateHelper
        val recorder = _dateHelper as JourneyEventRecorder
        val eventType = eventType

        // Store the formatted event time
        if (userSession != null) {
            // Formats the recorder's event time for Tokyo and saves it as the previous app-review
            // display time, and this step is skipped when the view model is null.
            val formattedTime = dateHelper2.formatTokyoTime(recorder.eventTime)
            userSession.mainDto.localDataRepo.setPreviousAppReviewDisplayTimestamp(formattedTime)
        }

        // Clear goodbye first/last visit times if the event type is "goodbye_journey"
        if ("goodbye_journey" == eventType && userSession != null) {
            userSession.mainDto.localDataRepo.setGoodbyeFirstVisitTime("")
            userSession.mainDto.localDataRepo.setGoodbyeLastVisitTime("")
        }

    }

}
