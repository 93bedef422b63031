/*
 * Shows a tutorial dialog built from an optional content model holding text, a call-to-action
 * label and an image URL. When the view is created, it takes the image loader and logger from the
 * application component, copies the content into a TutorialModel bound to the layout, and attaches
 * click listeners that receive this fragment. For an http or https image URL it first schedules a
 * delayed task on the main-thread handler, then loads the image as a GIF, an animated PNG or a
 * still image, each with a listener holding this fragment. An empty or non-network URL shows a
 * placeholder and records an impression instead, and onDestroy cancels the pending task.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.content.res.Resources
import androidx.fragment.app.DialogFragment
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher2
import com.valvilio.gap.ads.mission_core.activity.TypedClickListener
import tutorial.TutorialModel
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting.PointInfoCentralSettingModalContentModel
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import app.databinding.ScreenBinding
import app.databinding.TutorialModalBinding
import app.webview.UrlNavigator
import app.logging.LogDelegate
import app.di2.AppServices
import app.tasks.CallbackRunnable
import app.imageloading.PositionedImageListener
import pointinfo.TutorialImageLoadHandler
import pointinfo.TutorialImageLoadListener
import pointinfo.TutorialImageRetryListener

class TutorialModalFragment(
    internal val contentModel: PointInfoCentralSettingModalContentModel?
) : DialogFragment() {

    private lateinit var binding: TutorialModalBinding

    internal lateinit var viewModel: TutorialModel

    internal lateinit var webViewService: UrlNavigator
    private lateinit var imageLoaderService: ImageLoaderService
    private lateinit var loggerService: LogDelegate

    private lateinit var appComponent: AppServices

    /**
     * Bound to the main looper, so the posted task runs on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Posted 8000 ms after a network image load starts, and removed in onDestroy so it cannot run
     * once the fragment is destroyed.
     */
    private val dismissTask: Runnable = CallbackRunnable(this)

    /**
     * Android recreates fragments through this no-argument constructor, so a recreated dialog has
     * a null contentModel: its null imageUrl passes isNullOrEmpty and takes the placeholder
     * branch.
     */
    constructor() : this(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.tutorial_modal_dialog_round_corner)
        // The cast throws ClassCastException if the inflated binding is not a
        // TutorialModalBinding.
        binding = ScreenBinding.inflate(inflater, container, false) as TutorialModalBinding
        // Throws if the fragment has no activity or the application is not CyteVanApplication.
        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(dismissTask)
    }

    override fun onResume() {
        super.onResume()
        // loggerService is lateinit and is assigned in onViewCreated, which runs before onResume.
        loggerService.logTimedEvent("TutorialModalFragment")
    }

    /**
     * With empty extras, the ViewModelProvider below gets no default values such as the fragment's
     * arguments.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(TutorialModel::class.java)

        imageLoaderService = (activity?.applicationContext as CyteVanApplication).appComponent.imageLoader
        loggerService = (activity?.applicationContext as CyteVanApplication).appComponent.logService

        webViewService = UrlNavigator()
        binding.setModel(viewModel)

        contentModel?.let {
            viewModel.callToActionText = it.callToActionText
            viewModel.text = it.text
            viewModel.imageUrl = it.imageUrl
            // Called after all three fields are set so the bound views pick up the new values
            // together.
            viewModel.refresh()
        }

        binding.iconView.setOnClickListener(ClickDispatcher2(this))

        binding.tutorialModalButtonAction.setOnClickListener(TypedClickListener(this))

        // Shows the call-to-action text in bold
        viewModel.callToActionText?.let {
            binding.tutorialModalButtonAction.text = HtmlCompat.fromHtml("<b>$it</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        val displayWidth = Resources.getSystem().displayMetrics.widthPixels
        val pxOfdp = resources.displayMetrics.density
        // This is the screen width divided by density: 1080 px at density 3.0 gives 360.0, and
        // toInt gives 360 as the requested size.
        val imageWidth = displayWidth / pxOfdp

        // A null or empty URL skips loading and shows the placeholder right away.
        if (contentModel?.imageUrl.isNullOrEmpty()) {
            viewModel.showPlaceholder = true
            viewModel.refresh()
            viewModel.trackImpression()
        } else if (URLUtil.isNetworkUrl(contentModel?.imageUrl)) {
            // Removing first means only one task is ever pending, even if the view is created
            // again.
            handler.removeCallbacks(dismissTask)
            handler.postDelayed(dismissTask, 8000)

            when {
                imageLoaderService.isGif(contentModel?.imageUrl) -> {
                    val context = requireContext()
                    val imageUrl = contentModel?.imageUrl
                    val imageSize = imageWidth.toInt()
                    val imageLoadListener = TutorialImageLoadListener(this)
                    if (!imageUrl.isNullOrEmpty()) {
                        // The GIF is decoded at a square override of imageSize by imageSize with
                        // disk caching off, and its listener is wrapped with position 1.
                        Glide.with(context)
                            .asGif()
                            .load(imageUrl)
                            .apply(
                                RequestOptions()
                                    .override(imageSize, imageSize)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                            )
                            .listener(PositionedImageListener(imageLoadListener, 1))
                            .placeholder(R.drawable.default_image)
                            .into(binding.tutorialModalImage)
                    }
                }
                // Animated PNGs go through the loader service instead of Glide, with a retry
                // listener and the same computed width.
                imageLoaderService.isAnimatedPng(contentModel?.imageUrl) -> {
                    imageLoaderService.loadApngDrawable(
                        this,
                        contentModel?.imageUrl,
                        binding.tutorialModalImage,
                        TutorialImageRetryListener(this),
                        imageWidth.toInt()
                    )
                }
                else -> {
                    // Any other network format loads as a still image with the default drawable as
                    // placeholder.
                    imageLoaderService.loadImageWithListener(
                        requireContext(),
                        contentModel?.imageUrl,
                        binding.tutorialModalImage,
                        R.drawable.default_image,
                        TutorialImageLoadHandler(this)
                    )
                }
            }
        } else {
            // A non-empty URL that is not http or https is treated like a missing image.
            viewModel.showPlaceholder = true
            viewModel.refresh()
            viewModel.trackImpression()
        }
    }

    companion object
}
