/*
 * Handles two card actions that open dialogs. Code 0 shows the point type change bottom sheet on
 * the fragment's parent manager. Any other code shows the tutorial modal built from the view
 * model's setting content, but only when the active network reports a usable transport.
 */
package app.pointinfo

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View

import jp.co.valvilio.cytevan.android.view.dialog.PointTypeChangeDialogFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TutorialModalFragment

class PointInfoNetworkClickListener(
    private val card: PointInfoCardPresenter,
    private val actionCode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionCode) {
            0 -> {
                val bottomSheetFragment = PointTypeChangeDialogFragment(card.fragment)
                bottomSheetFragment.show(
                    card.fragment.parentFragmentManager,
                    "PointTypeChangeFragment"
                )
            }
            else -> {
                // requireContext throws if the fragment is not attached to a context.
                val context = card.fragment.requireContext()
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                // hasWiFi is true when the active network has cellular, Wi-Fi or Ethernet
                // transport. When there is no active network, the capabilities come back null and
                // no modal opens.
                val hasWiFi = capabilities != null &&
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                if (hasWiFi) {
                    val tutorialModalFragment =
                        TutorialModalFragment(card.viewModel.pointCentralSettingModalContent)
                    tutorialModalFragment.show(
                        card.fragment.parentFragmentManager,
                        TutorialModalFragment::class.java.canonicalName
                    )
                }
            }
        }
    }
}
