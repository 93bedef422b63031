/*
 * Lets a screen toggle its loading indicator and login control.
 */
package callbacks2

interface LoadingView {
    fun showLoading()
    fun hideLoading()
    fun setLoginEnabled(enabled: Boolean)
}
