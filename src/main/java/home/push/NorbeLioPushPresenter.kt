/*
 * Drives two flows on the home screen, and which one an instance serves depends on the constructor
 * that filled its four untyped slots. Every method casts those slots to the types it expects, so
 * calling a method of the other flow fails with a ClassCastException. In the push flow,
 * registerPnp starts registration and calls checkNotificationPermission. That either shows the
 * push dialog or stores the setting at once; the dialog's clicks then lead through
 * checkPushPermission to the system permission prompt. In the coaching flow, loadNorbeLio starts a
 * fetch, and onNorbeLioLoaded checks the response before groupMessagesByBlock sends the grouped
 * text to showCoachingMessages.
 */
package home.push

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher

import com.google.android.material.imageview.ShapeableImageView

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat


import androidx.activity.result.contract.ActivityResultContracts

import androidx.viewbinding.ViewBindings




import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioApiModel
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioTextModel
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView
import jp.co.valvilio.cytevan.android.view.uiservice.home.norbelio.state.NorbeLioType

import app.analytics.AppPreferences
import app.coaching.NorbeLioUiService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.main.startPnpAsyncLambda
import jp.co.valvilio.cytevan.android.MainActivity
import kotlinx.coroutines.launch
import io.reactivex.disposables.CompositeDisposable
import app.databinding.RootViewBinding
import app.evolve2.NorbeLioDTO
import app.model.Answer
import app.theme.OblaRiaViewModel
import norbelio.di.NorbeLioFactory
import norbelio.state.NorbeLioEvent
import app.viewmodel.BlockComparator
import norbelio.NorbeLioViewModel

open class NorbeLioPushPresenter {

    // The four slots hold different objects depending on the constructor used.
    @JvmField
    var first: Any? = null

    /**
     * Holds the OblaRiaViewModel in the push flow and the HomeFragment in the coaching flow; first
     * holds the HomeFragment and the NorbeLioUiService respectively.
     */
    @JvmField
    var second: Any? = null

    /**
     * Holds AppPreferences in the push flow and the NorbeLioFactory in the coaching flow.
     */
    @JvmField
    var third: Any? = null

    /**
     * Holds the permission launcher in the push flow and the NorbeLioViewModel in the coaching
     * flow.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * Sets up the push flow, for requestNotificationPermission, registerPnp,
     * checkNotificationPermission, checkPushPermission and showPushDialog.
     */
    constructor(
        fragment: HomeFragment,
        homeViewModel: OblaRiaViewModel,
        localRepo: AppPreferences
    ) {
        first = fragment
        second = homeViewModel
        third = localRepo
        // The callback ignores the granted flag, so after the prompt the setting is stored as true
        // and the fragment is told the dialog finished, whatever the user chose.
        fourth = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            fragment.notifyPushDialogFinishedShowing()
            homeViewModel.applyRepoSetting(localRepo, true)
        }
    }

    /**
     * Sets up the coaching flow, for loadNorbeLio, showCoachingMessages, onNorbeLioLoaded and
     * groupMessagesByBlock.
     */
    constructor(
        norbeLioUiService: NorbeLioUiService,
        homeFragment: HomeFragment,
        norbeLioViewFactory: NorbeLioFactory,
        norbeLioViewModel: NorbeLioViewModel
    ) {
        first = norbeLioUiService
        second = homeFragment
        third = norbeLioViewFactory
        fourth = norbeLioViewModel
    }

    /**
     * When the permission is already granted, it skips the system prompt and finishes the step
     * directly; otherwise the launcher's callback finishes it after the prompt closes.
     */
    fun requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission((first as HomeFragment).requireContext(), Manifest.permission.POST_NOTIFICATIONS)
            == PackageManager.PERMISSION_GRANTED
        ) {
            (second as OblaRiaViewModel).applyRepoSetting(third as AppPreferences, true)
            (first as HomeFragment).notifyPushDialogFinishedShowing()
        } else {
            (fourth as ActivityResultLauncher<String>).launch(
                Manifest.permission.POST_NOTIFICATIONS,
                null
            )
        }
    }

    /**
     * Registers the device with the push server (the async start, which reports OS_DISABLE while
     * notifications are off in the OS). Its result comes to the push service's statusListener, a
     * [PnpRegistrationCallback] that stores the opt-in on success. The permission step
     * ([checkNotificationPermission]) runs beside it and moves the home's flow on.
     */
    fun registerPnp() {
        // The cast throws if the fragment has no activity or its activity is not MainActivity.
        val mainViewModel = ((first as HomeFragment).activity as MainActivity).mainActivityViewModel
        // The listener is set before the async start is launched so the result has somewhere to
        // go; if pnpSdkService is null, no listener is set but the start still runs.
        mainViewModel.mainDto.pnpSdkService?.statusListener = PnpRegistrationCallback(third as AppPreferences)
        mainViewModel.viewModelScope.launch { startPnpAsyncLambda(mainViewModel) }
        checkNotificationPermission()
    }

    /**
     * Only Android 13 or later with notifications disabled shows the dialog; the other two
     * branches both store the setting and end the step. For example, API 30 ends the step even
     * with notifications off, and API 33 with them on also ends it.
     */
    fun checkNotificationPermission() {
        val context = (first as HomeFragment).requireContext()
        val isRegistered = NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && !isRegistered
        ) {
            showPushDialog()
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            (second as OblaRiaViewModel).applyRepoSetting(third as AppPreferences, true)
            (first as HomeFragment).notifyPushDialogFinishedShowing()
        } else {
            (second as OblaRiaViewModel).applyRepoSetting(third as AppPreferences, true)
            (first as HomeFragment).notifyPushDialogFinishedShowing()
        }
    }

    /**
     * Loads the coaching message for the stored access token into the view model's
     * coachingLiveData (whose observer, registered by NorbeLioUiService, sends UpdateData); a
     * failure ends the loading state. [isWholeAnimationStop] is kept as the session's
     * nothing-playing flag while the load runs.
     */
    fun loadNorbeLio(isWholeAnimationStop: Answer) {
        val norbeLioUiService = first as NorbeLioUiService
        val homeFragment = second as HomeFragment
        val norbeLioViewModel = fourth as NorbeLioViewModel
        norbeLioUiService.coachingUiDto.isWholeAnimationNotPlaying = isWholeAnimationStop
        norbeLioViewModel.updateCoachingLoading(Answer.YES)
        // A local LiveData scoped to the fragment's lifecycle, so failures are only handled while
        // the fragment is active; a null value leaves the loading state unchanged.
        val error = MutableLiveData<Throwable>()
        error.observe(homeFragment) { e ->
            if (e != null) norbeLioViewModel.updateCoachingLoading(Answer.NO)
        }
        val repo = norbeLioViewModel.dependencies.localDataRepo
        // Each load gets a new CompositeDisposable, and its result goes straight into
        // coachingLiveData, together with the stored last-launch values for the API and high-five
        // coaching.
        val dto = (third as NorbeLioFactory).createNorbeLioDto(
            CompositeDisposable(), norbeLioViewModel.coachingLiveData, error,
            norbeLioViewModel.dependencies.accessTokenLocalRepo.accessToken,
            repo.getNorbeLioLastApiLaunch(),
            repo.getNorbeLioLastHighFiveLaunch()
        )
        norbeLioViewModel.dependencies.norbeLioApiDTOIGenericRemoteRepo.fetch(dto)
    }

    /**
     * Turns the message data into a coaching state event for NorbeLioUiService.
     */
    fun showCoachingMessages(
        messageId: String?, imageUrl: String?,
        secondaryAnimation: String?, linkUrl: String?,
        blockOfMessage: Map<Int, List<NorbeLioTextModel>>,
        highFiveType: Constant.HighFiveType?,
        onResumeTrigger: Answer
    ) {
        val norbeLioUiService = first as NorbeLioUiService
        // On a resume-triggered call while the panel is hidden, the state is cleared instead of
        // set up. groupMessagesByBlock passes Answer.NO, so it always reaches the SetupData
        // branch.
        if (onResumeTrigger.value && !(norbeLioUiService.uiStateFlow.value.isVisible.value)) {
            norbeLioUiService.coachingState.value = NorbeLioEvent.ClearState
        } else {
            norbeLioUiService.coachingState.value = (
                NorbeLioEvent.SetupData(
                    NorbeLioDTO(
                        messageId, imageUrl,
                        secondaryAnimation, linkUrl, blockOfMessage, highFiveType, onResumeTrigger
                    )
                )
            )
        }
    }

    /**
     * Before Android 13, notifications need no runtime permission, so the setting is stored as
     * true straight away.
     */
    fun checkPushPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission()
        } else {
            (second as OblaRiaViewModel).applyRepoSetting(third as AppPreferences, true)
            (first as HomeFragment).notifyPushDialogFinishedShowing()
        }
    }

    /**
     * Builds the binding by hand from the inflated layout, then shows a non-cancelable dialog
     * whose clicks go on to checkPushPermission.
     */
    fun showPushDialog() {
        var rootViewBinding: RootViewBinding? = null
        val activity = (first as HomeFragment).activity
        var view: View? = null
        if (activity != null && activity.layoutInflater != null) {
            // Inflated without a parent, because the dialog supplies its own window; if there is
            // no activity, view stays null and the dialog is built without content.
            view = activity.layoutInflater.inflate(R.layout.dialog_push_notification, null)
        }
        if (view != null) {
            // id is reassigned before each lookup, so when a lookup fails it still holds the ID of
            // the first missing child, and the exception below names that view.
            var id = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById<View>(view, id) as ShapeableImageView?
            if (ivClose != null) {
                id = R.id.iv_cta
                val tvCta = ViewBindings.findChildViewById<View>(view, id) as FontableTextView?
                if (tvCta != null) {
                    id = R.id.iv_modal_image
                    val ivImage = ViewBindings.findChildViewById<View>(view, id) as ShapeableImageView?
                    if (ivImage != null) {
                        rootViewBinding = RootViewBinding(
                            view as RelativeLayout, ivClose,
                            tvCta, ivImage
                        )
                    }
                }
            }
            if (rootViewBinding == null) {
                val missingId = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        }
        // Because it cannot be canceled, back presses and outside touches leave it open; only the
        // click handlers below dismiss it.
        val alertDialog: AlertDialog = AlertDialog.Builder((first as HomeFragment).requireContext())
            .setCancelable(false)
            .setView(view)
            .create()
        val window = alertDialog.window
        // A transparent window background lets only the inflated layout show instead of the
        // default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
        if (rootViewBinding != null) {
            val text = (rootViewBinding.titleView as FontableTextView).getText()
            val spanString = SpannableString(text)
            val boldSpan = StyleSpan(Typeface.BOLD)
            // The span covers the text from 0 to its full length, so the whole title is drawn
            // bold.
            spanString.setSpan(boldSpan, 0, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            (rootViewBinding.titleView as FontableTextView).setText(spanString)
        }
        if (rootViewBinding != null) {
            // Each handler dismisses the dialog before checkPushPermission, so the system prompt
            // or the stored setting follows once the dialog is gone.
            val img = rootViewBinding.imageView as ShapeableImageView?
            img?.setOnClickListener { clickedView: View? ->
                alertDialog.dismiss()
                checkPushPermission()
            }
        }
        if (rootViewBinding != null) {
            (rootViewBinding.titleView as FontableTextView?)?.setOnClickListener { clickedView: View? ->
                alertDialog.dismiss()
                checkPushPermission()
            }
        }
    }

    /**
     * Shows coaching only if the response has a non-empty text list, a non-empty messageId and a
     * coachingType matching a NorbeLioType name. High-five coaching also needs a lottieType
     * matching a HighFiveType name.
     */
    fun onNorbeLioLoaded(it: NorbeLioApiModel) {
        val norbeLioApiDataModel = it.norbeLioApiDataModel
        if (norbeLioApiDataModel != null) {
            val norbeLioTextModel = norbeLioApiDataModel.norbeLioTextModel
            if (norbeLioTextModel != null
                && norbeLioTextModel.size > 0
            ) {
                val norbeLioViewModel = fourth as NorbeLioViewModel
                val coachingType = it.norbeLioApiDataModel!!.coachingType
                // Set before the checks below, so a response that fails them still updates
                // norbeLioType, to null when the coachingType is unknown.
                norbeLioViewModel.norbeLioType =
                    NorbeLioType.values().firstOrNull { type -> type.name == coachingType }
                val dataModel = it.norbeLioApiDataModel
                var shouldShow = Answer.NO
                val messageId = dataModel?.messageId
                var isInvalid = true
                // Reads as "messageId is not null or empty"; for example, messageId "" leaves
                // isInvalid true and nothing is shown.
                if (!(if (messageId.isNullOrEmpty()) Answer.YES else Answer.NO).value) {
                    val typeName = dataModel?.coachingType
                    val knownType = NorbeLioType.values().firstOrNull { type -> type.name == typeName }
                    if ((if (knownType == null) Answer.NO else Answer.YES).value) {
                        isInvalid = false
                    }
                }
                if (!isInvalid) {
                    // For example, high-five coaching with a lottieType naming no HighFiveType
                    // leaves shouldShow at NO and the response is dropped.
                    if (norbeLioViewModel.isHighFiveCoaching()) {
                        val lottieType = dataModel?.lottieType
                        val highFiveType =
                            Constant.HighFiveType.values().firstOrNull { type -> type.name == lottieType }
                        if (highFiveType != null) {
                            shouldShow = Answer.YES
                        }
                    } else {
                        shouldShow = Answer.YES
                    }
                }
                if (shouldShow.value) {
                    groupMessagesByBlock(it, norbeLioTextModel)
                }
            }
        }
    }

    /**
     * Replaces USERNAME entries for high-five coaching, groups the messages by block and passes
     * them on as new, non-resume data.
     */
    fun groupMessagesByBlock(it: NorbeLioApiModel, norbeLioTextModel: List<NorbeLioTextModel>) {
        var messageList = norbeLioTextModel
        val messageId = it.norbeLioApiDataModel?.messageId
        // nullable String
        val norbeLioViewModel = fourth as NorbeLioViewModel
        if (norbeLioViewModel.isHighFiveCoaching()) {
            val updatedList = mutableListOf<NorbeLioTextModel>()
            messageList.forEach { model ->
                if (model.type == "USERNAME") {
                    updatedList.add(
                        model.copy(content = norbeLioViewModel.dependencies.localDataRepo.let { "${it.familyName} ${it.givenName}".trim() })
                    )
                } else {
                    updatedList.add(model)
                }
            }
            messageList = updatedList
        }
        // groupBy keeps each block's messages in their original order; the comparator then orders
        // only the block keys.
        val groupedMap = messageList.groupBy { it.block }
        val groupedMapWithSortedBlocks = groupedMap.toSortedMap(BlockComparator())
        val imageUrl = it.norbeLioApiDataModel?.imageUrl
        val secondaryAnimation =
            it.norbeLioApiDataModel?.secondaryAnimation
        val linkUrl = it.norbeLioApiDataModel?.linkUrl
        val lottieType = it.norbeLioApiDataModel?.lottieType
        // Null when lottieType is null or matches no HighFiveType name, which is passed on as it
        // is.
        val highFiveType = Constant.HighFiveType.values().firstOrNull { type -> type.name == lottieType }
        showCoachingMessages(
            messageId, imageUrl, secondaryAnimation, linkUrl,
            groupedMapWithSortedBlocks as Map<Int, List<NorbeLioTextModel>>, highFiveType, Answer.NO
        )
    }

}
