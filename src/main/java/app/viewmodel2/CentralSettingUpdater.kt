/*
 * Applies a point info result's central setting to the view model; updatePointInfo builds one per
 * result and invokes it with the setting's state, defaulting to VISIBLE. When the section is
 * visible, services are hidden for the PARTIAL state or for too few services. Only while services
 * show are the title, colour, icon, tutorial content, usage settings and service list copied over.
 */
package app.viewmodel2

import android.webkit.URLUtil
import jp.co.valvilio.cytevan.android.model.pointinfo.PointInfoModel
import jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting.CentralSettingState
import jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting.PointInfoCentralSettingModel
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.PointInfoCardFragment

class CentralSettingUpdater(
    private val viewModel: PointInfoViewModel,
    private val pointInfoModel: PointInfoModel
) : (PointInfoCentralSettingModel, CentralSettingState) -> Unit {

    override fun invoke(setting: PointInfoCentralSettingModel, state: CentralSettingState) {
        // Any state other than DISABLED or INVISIBLE counts as visible; when hidden nothing else
        // here changes, so the other fields keep their earlier values.
        viewModel.isPointCentralSettingVisible = (state != CentralSettingState.DISABLED && state != CentralSettingState.INVISIBLE)
        if (viewModel.isPointCentralSettingVisible) {
            // Without a service list the services area is hidden and the tutorial flag is left as
            // it was.
            pointInfoModel.data?.centralSetting?.services?.let { services ->
                val hideServices = (state == CentralSettingState.PARTIAL || services.size < PointInfoCardFragment.CENTRAL_SETTING_THREE_SERVICES)
                viewModel.isPointCentralSettingServicesHidden = hideServices
                // This value holds while services are hidden; it is overwritten below once they
                // show.
                viewModel.isPointCentralSettingTutorialAvailable = true
                if (viewModel.isPointCentralSettingVisible && !hideServices) {
                    setting.title?.text?.let { title ->
                        viewModel.pointCentralSettingTitle = when {
                            // On a narrow screen a 9-character title becomes its first 7
                            // characters plus "..."; on wider screens a 10-character title stays
                            // whole.
                            viewModel.screenWidth <= PointInfoCardFragment.SMALL_DEVICE_WIDTH_THRESHOLD ->
                                if (title.length > 8) title.take(7) + "..." else title
                            else ->
                                if (title.length > 10) title.take(9) + "..." else title
                        }
                    }
                    viewModel.pointCentralSettingTitleColor = setting.title?.textColor
                    viewModel.pointCentralSettingIconUrl = setting.tutorialModal?.iconUrl
                    // The tutorial needs both the icon and the modal image to be http or https
                    // URLs; a null URL fails the check.
                    viewModel.isPointCentralSettingTutorialAvailable = URLUtil.isNetworkUrl(setting.tutorialModal?.iconUrl)
                            && URLUtil.isNetworkUrl(setting.tutorialModal?.content?.imageUrl)
                    viewModel.pointCentralSettingPointUsageSettingsText = setting.pointUsageSetting?.text
                    viewModel.pointCentralSettingPointUsageSettingsLink = setting.pointUsageSetting?.link
                    viewModel.pointCentralSettingServices = services
                    viewModel.pointCentralSettingModalContent = setting.tutorialModal?.content
                }
            } ?: run {
                viewModel.isPointCentralSettingServicesHidden = true
            }
        }
    }
}
