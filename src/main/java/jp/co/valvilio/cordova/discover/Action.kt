/*
 * Lists accepted action names, currently only show.
 */
package jp.co.valvilio.cordova.discover

enum class Action {
    show;
    companion object {
        /**
         * Exact, case-sensitive match, so "Show" returns false.
         */
        fun hasValue(name: String) = Action.values().find { it.name == name } != null
    }
}
