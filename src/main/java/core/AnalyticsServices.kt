package core

/** The experiment SDK's analytics hook; Listener receives its callbacks. */
open class AnalyticsServices {
    interface Listener
}
