/*
 * Shows one page of a banner carousel with up to three campaign images taken from a shared list,
 * where page n covers list indices 3n, 3n+1 and 3n+2. newInstance packs the page number, the full
 * list and a click listener into the fragment arguments. onCreateView wires the clicks and fetches
 * the reward and logging services, and onViewCreated reads the arguments, loads images and hides
 * empty slots. onClick relies on state set by both and passes page counts and campaign ids to the
 * listener.
 */
package jp.co.valvilio.cytevan.android.view.home.banner.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide

import jp.co.valvilio.cytevan.android.BuildConfig
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant.RewardActionCode
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.model.pointinfo.PointInfoCampaignsModel
import jp.co.valvilio.cytevan.android.view.home.banner.WebviewListener

import app.logging.LogDelegate as LoggerService
import app.pushhistory.RewardActionQueue as RewardSdkService
import app.shared.core.base.main.viewmodel.banner.BannerCarouselViewModel
import app.shared.core.base.main.databinding.BannerHolderBinding

class BannerCarouselFragment : Fragment(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance(
                sectionNumber: Int,
                imageList: List<PointInfoCampaignsModel>,
                webviewListener: WebviewListener): BannerCarouselFragment {
            return BannerCarouselFragment().also { carouselFragment ->
                with(Bundle()) {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                    // These literal keys equal ARG_IMAGE_LIST and ARG_WEB_VIEW_LISTENER, which
                    // every read uses, so they must stay identical.
                    putParcelableArrayList("image_list", ArrayList(imageList))
                    // This call compiles only because WebviewListener is Parcelable.
                    putParcelable("web view listener", webviewListener)
                    carouselFragment.arguments = this
                }
            }
        }

        const val ARG_SECTION_NUMBER = "section_number"
        const val ARG_IMAGE_LIST = "image_list"
        const val ARG_WEB_VIEW_LISTENER = "web view listener"

    }

    /**
     * Zero-based page index, set from the arguments in onViewCreated.
     */
    private var sectionNumber = 0
    /**
     * Ids of the campaigns actually shown on this page, in slot order.
     */
    private var scIds: MutableList<String> = mutableListOf()
    private lateinit var bannerHolderBinding: BannerHolderBinding
    /**
     * Holds the whole campaign list for every page, not just this page's three entries.
     */
    private lateinit var imageList: ArrayList<PointInfoCampaignsModel>

    private lateinit var rewardSdkService: RewardSdkService
    private lateinit var loggerService: LoggerService

    /**
     * Glide ties the request to this fragment's lifecycle and shows the default image until the
     * load finishes.
     */
    private fun loadImage(src: String?, dstImageView: ImageView) {
        Glide.with(this)
                .load(src)
                .centerCrop()
                .placeholder(R.drawable.default_image)
                .into(dstImageView)
    }

    @Suppress("ClickableViewAccessibility")
    override fun onClick(v: View?) {
        // The listener is read back from the arguments on each click, not cached.
        val webviewListener = this.arguments?.get(ARG_WEB_VIEW_LISTENER) as WebviewListener
        // The listener receives a one-based page number.
        val currentSectionNumber = sectionNumber + 1
        // Rounds up to whole pages: 7 images give (7 + 2) / 3 = 3 pages, and 6 give 2.
        val totalSectionNumber = (imageList.size + 2) / 3
        // Ids across all pages, while scIds holds only this page's ids.
        val scList = imageList.map { model ->
            model.scId
        }

        // Each slot maps to offset 0, 1 or 2 within the page; onViewCreated makes slots past the
        // list's end invisible, so only filled slots are normally tapped.
        when (v?.id) {
            R.id.imageView1 -> {
                // Every slot records the same reward action before the listener opens the
                // campaign.
                rewardSdkService.logAction(RewardActionCode.CHECK_CAMPAIGN_3_TIMES_WEEK)
                // On page index 1, the first slot uses list index 1 * 3 + 0 = 3.
                webviewListener.onClickCampaign(
                        totalSectionNumber,
                        currentSectionNumber,
                        imageList[sectionNumber * 3 + 0].scId,
                        scIds, scList,
                        imageList[sectionNumber * 3 + 0].link
                )
            }
            R.id.imageView2 -> {
                rewardSdkService.logAction(RewardActionCode.CHECK_CAMPAIGN_3_TIMES_WEEK)
                webviewListener.onClickCampaign(
                        totalSectionNumber,
                        currentSectionNumber,
                        imageList[sectionNumber * 3 + 1].scId,
                        scIds, scList,
                        imageList[sectionNumber * 3 + 1].link
                )
            }
            R.id.imageView3 -> {
                rewardSdkService.logAction(RewardActionCode.CHECK_CAMPAIGN_3_TIMES_WEEK)
                webviewListener.onClickCampaign(
                        totalSectionNumber,
                        currentSectionNumber,
                        imageList[sectionNumber * 3 + 2].scId,
                        scIds, scList,
                        imageList[sectionNumber * 3 + 2].link
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                // The factory seeds the view model's index with the section number, using 1 only
                // when the arguments are null.
                return BannerCarouselViewModel().apply { index.apply { value = arguments?.getInt(ARG_SECTION_NUMBER) ?: 1 } } as T
            }
        }).get(BannerCarouselViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // This fragment handles clicks for all three slots and tells them apart by view id in
        // onClick.
        bannerHolderBinding = BannerHolderBinding.inflate(inflater, container, false).also { binding ->
            binding.imageView1.setOnClickListener(this)
            binding.imageView2.setOnClickListener(this)
            binding.imageView3.setOnClickListener(this)
        }
        // Both services are fetched here, so onResume and onClick must run after onCreateView.
        rewardSdkService = (this.activity?.applicationContext as jp.co.valvilio.cytevan.android.common.application.CyteVanApplication).appComponent.rewardSdkService
        loggerService = (this.activity?.applicationContext as CyteVanApplication).appComponent.loggerService()
        return bannerHolderBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen start on every resume, not only the first.
        loggerService.logScreenStart("BannerCarouselFragment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sectionNumber = this.arguments?.get(ARG_SECTION_NUMBER) as Int
        imageList = this.arguments?.get(ARG_IMAGE_LIST) as ArrayList<PointInfoCampaignsModel>
        // Reset so a recreated view does not add ids on top of the previous ones.
        scIds = mutableListOf()
        // With 7 images on page index 2, index 6 exists but 7 and 8 do not, so only the first slot
        // is shown.
        if (imageList.size > sectionNumber * 3 + 0) {
            scIds.add(imageList[sectionNumber * 3 + 0].scId)
            loadImage(imageList[sectionNumber * 3 + 0].imageUrl, bannerHolderBinding.imageView1)
        } else {
            bannerHolderBinding.imageView1.visibility = View.INVISIBLE
        }
        if (imageList.size > sectionNumber * 3 + 1) {
            scIds.add(imageList[sectionNumber * 3 + 1].scId)
            loadImage(imageList[sectionNumber * 3 + 1].imageUrl, bannerHolderBinding.imageView2)
        } else {
            bannerHolderBinding.imageView2.visibility = View.INVISIBLE
        }
        if (imageList.size > sectionNumber * 3 + 2) {
            scIds.add(imageList[sectionNumber * 3 + 2].scId)
            loadImage(imageList[sectionNumber * 3 + 2].imageUrl, bannerHolderBinding.imageView3)
        } else {
            bannerHolderBinding.imageView3.visibility = View.INVISIBLE
        }
        // Automation QA builds label each slot with its global list index, e.g. the third slot on
        // page index 1 gets "bnr_lv_i5_img"; empty slots are labelled too.
        if (BuildConfig.BUILD_TYPE == "automationqa") {
            bannerHolderBinding.imageView1.contentDescription = "bnr_lv_i"+(sectionNumber * 3 + 0)+"_img"
            bannerHolderBinding.imageView2.contentDescription = "bnr_lv_i"+(sectionNumber * 3 + 1)+"_img"
            bannerHolderBinding.imageView3.contentDescription = "bnr_lv_i"+(sectionNumber * 3 + 2)+"_img"
        }
    }
}
