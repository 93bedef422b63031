package app.pellevik

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.model.mno.EvnerenAndroidState
import jp.co.valvilio.cytevan.android.model.mno.EvnerenContent
import jp.co.valvilio.cytevan.android.model.mno.EvnerenStateModel
import app.model.VisibilityState
import com.valvilio.evneren.presentation.RunController
import kotlinx.coroutines.launch
import app.pushhistory.SessionRefreshLogTask

class EvnerenStateObserver(
    val presenter: EvnerenBannerController,
    val activity: MainActivity,
    val bannerNotShowData: EvnerenContent
) :
    Observer<EvnerenStateModel?> {
    /**
     * A null model or a missing state gives null, which never equals VISIBLE, so it takes the
     * hidden-banner path.
     */
    override fun onChanged(data: EvnerenStateModel?) {
        //check application status for evneren
        val evnerenAndroidState = data?.android?.state?.value

        if (evnerenAndroidState == EvnerenAndroidState.VISIBLE.value) {

            //if the app was updated, reset the local evneren data
            presenter.mainActivityViewModel.checkUpdatedAppForEvneren("5.22.0")

            // lifecycleScope cancels this work when the activity is destroyed. The session log is
            // captured before the fetch starts, and the token and save time are read when the
            // coroutine runs.
            activity.lifecycleScope.launch {
                SessionRefreshLogTask(presenter.oblaRiaService).refreshLog()
                //fetching evneren banner content
                presenter.mainActivityViewModel.fetchEvnerenBannerContent(
                    accessToken = presenter.mainActivityViewModel.mainDto.localDataRepo.userExchangeToken,
                    evnerenContentSource = presenter.mainActivityViewModel.evnerenContentSource,
                    runController = RunController.instance,
                    header = Gson(),
                    loggerService = presenter.loggerService,
                    bannerContent = EvnerenContent(null, null, VisibilityState.HIDE),
                    saveTime = presenter.mainActivityViewModel.mainDto.localDataRepo.getEvnerenSaveTime(),
                    debugowner = "release" == "pre"
                )
            }

        } else {
            // otherwise post the content for a hidden banner
            presenter.mainActivityViewModel.evnerenContentSource.setValue(
                bannerNotShowData
            )
        }
    }
}
