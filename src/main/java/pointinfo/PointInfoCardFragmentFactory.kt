package pointinfo

import android.content.Context
import app.analytics.AppPreferences
import app.analytics.LocalAppPreferences
import app.navdrawer.NavDrawerHighFiveController
import app.storage.LocalTempDb
import app.webview.UrlNavigator

/**
 * Builds the collaborators PointInfoCardFragment hands to its view model and UI service.
 */
class PointInfoCardFragmentFactory {

    fun createWebViewService(): UrlNavigator = UrlNavigator()

    fun createLocalStorageService(context: Context): AppPreferences = LocalAppPreferences(LocalTempDb(context))

    /** The point fund and interest checks, without the drawer listeners the other constructor binds. */
    fun createHighFiveController(): NavDrawerHighFiveController = NavDrawerHighFiveController(0)
}
