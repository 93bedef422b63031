/*
 * Shown or hidden, carrying the matching Boolean.
 */
package app.model

enum class VisibilityState(val visible: Boolean) {
    VISIBLE(true),
    HIDE(false)
}
