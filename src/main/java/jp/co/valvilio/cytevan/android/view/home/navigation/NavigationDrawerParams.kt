/*
 * Bundles the app services, main activity, navigation controller, drawer menu binding, home
 * fragment, reward queue, URL navigator and shared reload view model into one value so they travel
 * together.
 */
package jp.co.valvilio.cytevan.android.view.home.navigation

import androidx.annotation.Keep
import androidx.navigation.NavController
import app.databinding.DrawerMenuBinding
import app.di2.AppServices
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import viewmodel.PelvaRixReloadSharedViewModel
import app.pushhistory.RewardActionQueue
import app.webview.UrlNavigator

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class NavigationDrawerParams(
    val appComponent: AppServices,
    val activity: MainActivity,
    val navController: NavController,
    val navBarItemBinding: DrawerMenuBinding,
    val homeFragment: HomeFragment,
    val rewardSdkService: RewardActionQueue,
    val webViewService: UrlNavigator,
    val pelvaRixReloadSharedViewModel: PelvaRixReloadSharedViewModel,
)
