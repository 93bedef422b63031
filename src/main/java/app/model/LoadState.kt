/*
 * Loading, success or error states a screen can show.
 */
package app.model

enum class LoadState {
    SHOW_LOADING,
    SHOW_SUCCESS,
    SHOW_ERROR
}
