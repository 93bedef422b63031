/*
 * Whether a shimmer placeholder or the main layout is shown.
 */
package app.model

enum class ViewSwitchState {
    SHOW_SHIMMER_LOADING,
    SHOW_MAIN_LAYOUT
}
