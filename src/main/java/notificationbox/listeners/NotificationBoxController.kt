/*
 * Runs the notification box screen for its fragment. Before asking the fragment for history it
 * checks connectivity, the in-app PNP setting and the OS notification permission. It turns history
 * records into list models and shows error messages with an animated image.
 * viewModel.notifications is shared with the adapter and grows only by appending in addHistory,
 * which also refreshes itemCount for InfiniteScrollListener. initRecyclerView must run before
 * addHistory, because the adapter is created there.
 */
package notificationbox.listeners

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.linecorp.apng.ApngDrawable
import app.databinding.PointFundListBinding
import app.logging.LogDelegate
import app.logging.LogErrorType
import com.valvilio.tech.mobile.push.model.HistoryData
import app.util.ImageUrlHelper
import com.google.gson.Gson
import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher
import com.linecorp.apng.decoder.ApngException
import coroutines.CoroutineHelper
import factory.NotificationBoxFragmentFactory
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.notification.NotificationHistoryModel
import jp.co.valvilio.cytevan.android.model.notification.PayloadDataModel
import jp.co.valvilio.cytevan.android.view.error.LoginErrorFragment
import jp.co.valvilio.cytevan.android.view.notificationbox.NotificationBoxFragment
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener
import notification.push.PnpLoadAction
import notification.push.NotificationBoxViewModel
import notificationbox.NotificationBoxAdapter
import java.text.SimpleDateFormat
import java.util.Date

class NotificationBoxController(
    val viewModel: NotificationBoxViewModel,
    val notificationBoxFragment: NotificationBoxFragment,
    val notificationBoxFragmentFactory: NotificationBoxFragmentFactory,
    val loggerService: LogDelegate
) : CommonWebViewListener {

    val repo: ImageUrlHelper
    /**
     * Size of viewModel.notifications after the last addHistory, and 0 before any call;
     * InfiniteScrollListener reads it to decide whether to page.
     */
    var itemCount: Int = 0
    lateinit var adapter: NotificationBoxAdapter

    init {
        repo = ImageUrlHelper(notificationBoxFragment.appComponent.logService)
    }

    /**
     * Decodes the animated PNG raw resource, sets its loop count, and starts it only after it is
     * set on the view. An ApngException is logged as ApngError, and the view keeps its previous
     * drawable.
     */
    fun showErrorAnimation(view: ImageView, resources: Resources) {
        try {
            val imageDrawable = ApngDrawable.decode(
                resources,
                R.raw.animated_error
            )
            imageDrawable.setLoopCount(LoginErrorFragment.ANIMATION_LOOP)
            view.setImageDrawable(imageDrawable)
            imageDrawable.start()
        } catch (exception: ApngException) {
            loggerService.logException(exception, LogErrorType.ApngError)
        }
    }

    /**
     * Applies three checks in order and stops at the first one that fails. Offline shows a
     * clickable message and keeps the view visible. PNP setting off or OS notifications off each
     * show a non-clickable message with hideView set. History is requested only when all three
     * pass.
     */
    fun checkNetworkAndLoad() {
        val connectivityManager = notificationBoxFragment.requireContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Only cellular, Wi-Fi and Ethernet count as connected
        val isConnected = networkCapabilities != null && when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            // A network carrying both VPN and Wi-Fi matches the Wi-Fi branch first, since when
            // stops at the first true condition.
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> false
            else -> false
        }
        if (!isConnected) {
            val message = notificationBoxFragment.requireContext()
                .getString(R.string.notification_box_pnp_server_error)
            viewModel.updateMessage(true, message, hideView = false, isClickable = true)
        } else {
            val isPnpOn = viewModel.notificationBoxViewModelDTO.notificationBoxLocalDataRepo.isPnpSetting()
            if (!isPnpOn) {
                val message = notificationBoxFragment.requireContext()
                    .getString(R.string.notification_box_pnp_off)
                viewModel.updateMessage(true, message, hideView = true, isClickable = false)
            } else {
                val isPushOn =
                    notificationBoxFragmentFactory.createNotificationManager(notificationBoxFragment.requireContext()).areNotificationsEnabled()
                if (!isPushOn) {
                    val message = notificationBoxFragment.requireContext()
                        .getString(R.string.notification_box_os_off)
                    viewModel.updateMessage(true, message, hideView = true, isClickable = false)
                } else {
                    notificationBoxFragment.getHistoryData()
                }
            }
        }
    }

    /**
     * Shows the history in the fragment's list; InfiniteScrollListener asks for the next page
     * when the last row scrolls into view.
     */
    fun initRecyclerView(binding: PointFundListBinding) {
        adapter = NotificationBoxAdapter(viewModel.notifications, this)
        binding.list.layoutManager = LinearLayoutManager(notificationBoxFragment.requireContext())
        binding.list.adapter = adapter
        binding.list.addOnScrollListener(InfiniteScrollListener(this))
    }

    /**
     * Appends the non-null records after the existing rows and notifies only the inserted range; a
     * null list changes nothing. Example: 10 rows plus a page of 10 with 2 nulls gives
     * notifyItemRangeInserted(10, 8) and itemCount 18, which stops further paging because 18 is
     * not a multiple of 10.
     */
    fun addHistory(list: List<HistoryData?>?) {
        list?.let {
            val position = viewModel.notifications.size
            val gson = Gson()
            list.forEach { item ->
                if (item != null) {
                    val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
                    // Date(long) reads registerDate as milliseconds since the epoch, and the
                    // pattern is formatted in the default locale and time zone.
                    val date = simpleDateFormat.format(Date(item.registerDate))

                    viewModel.notifications.add(
                        NotificationHistoryModel(
                            gson.fromJson(
                                item.data,
                                PayloadDataModel::class.java
                            ),
                            item.requestId,
                            item.deviceType,
                            item.deviceName,
                            date,
                            item.status
                        )
                    )
                }
            }
            itemCount = viewModel.notifications.size
            adapter.notifyItemRangeInserted(position, viewModel.notifications.size - position)
        }
    }

    /** Clears the app's notifications from the status bar. */
    fun cancelAllNotifications() {
        // context is null once the fragment is detached, and in that case nothing is cancelled.
        notificationBoxFragment.context?.let {
            notificationBoxFragmentFactory.createNotificationManager(it).cancelAll()
        }
    }

    /** The error view's footer opens the notices in the browser. */
    fun initClickListeners(binding: PointFundListBinding) {
        binding.titleText.setOnClickListener(ClickDispatcher(this))
    }

    fun showError(
        binding: PointFundListBinding,
        message: String,
        hideView: Boolean,
        isClickable: Boolean
    ) {
        // When the binding has no view model the message is not updated, but the animation still
        // runs if the fragment's binding is initialized.
        binding.mViewModel?.updateMessage(true, message, hideView, isClickable)
        if (notificationBoxFragment.isBindingInitialized) {
            showErrorAnimation(
                binding.iconView,
                notificationBoxFragment.resources
            )
        }
    }

    override fun onClickLink(url: String, target: String) {
        // Handle the clicked link in the view model's scope
        CoroutineHelper.launch(CoroutineHelper.viewModelScope(viewModel)) {
            PnpLoadAction(viewModel, target).run()
        }
        // Navigation happens only while the fragment is attached to an activity; the coroutine
        // above is launched either way.
        notificationBoxFragment.activity?.let {
            notificationBoxFragment.webViewService.navigate(
                it, url
            )
        }
    }
}
