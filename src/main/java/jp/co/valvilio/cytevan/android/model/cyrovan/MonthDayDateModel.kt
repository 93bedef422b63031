package jp.co.valvilio.cytevan.android.model.cyrovan

/**
 * represents a date as month, day of month and weekday name
 */
data class MonthDayDateModel (
    var month: String,
    var dayInMonth: String,
    var dayNameInWeek: String
)
