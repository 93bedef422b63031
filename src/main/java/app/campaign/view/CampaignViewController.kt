package app.campaign.view

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import campaignfactory.CampaignListApiService
import app.campaign.select.CampaignSelectAdapter
import app.databinding.GarveViaListBinding
import app.model.LoadState
import app.model.VisibilityState
import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher
import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher2
import com.valvilio.gap.ads.mission_core.ui.claim.ClaimClickListener2
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.campaign.CampaignListFragment
import pointstate.PointInfoState

/**
 * The campaign list screen's views. In the binding, emptyLayout is the list area, rootLayout the
 * error view, stateView the service filter panel (its imageView is the service list, titleText the
 * close row, subtitleText the panel's header) and footerText the reload button.
 */
class CampaignViewController(
    val binding: GarveViaListBinding,
    val campaignListFragment: CampaignListFragment,
    val campaignListApiService: CampaignListApiService
) {

    /**
     * GONE rather than INVISIBLE, so the hidden state container takes no layout space.
     */
    fun setVisibilityState(visibilityState: VisibilityState) {
        if(visibilityState.visible) {
            (binding.stateView.contentView as ConstraintLayout).visibility = View.VISIBLE
        }else{
            (binding.stateView.contentView as ConstraintLayout).visibility = View.GONE
        }
    }

    /**
     * Each handled state shows exactly one of loading bar, list area and error view.
     */
    fun applyLoadingState(viewLoadingState: LoadState) {
        when(viewLoadingState) {
            LoadState.SHOW_LOADING->{
                binding.loadingBar.visibility = View.VISIBLE
                binding.rootLayout.visibility = View.GONE
                binding.emptyLayout.visibility = View.GONE
            }
            LoadState.SHOW_SUCCESS->{
                binding.loadingBar.visibility = View.GONE
                binding.emptyLayout.visibility = View.VISIBLE
                binding.rootLayout.visibility = View.GONE
            }
            LoadState.SHOW_ERROR->{
                binding.loadingBar.visibility = View.GONE
                binding.emptyLayout.visibility = View.GONE
                binding.rootLayout.visibility = View.VISIBLE
            }
        }
    }

    /** Follows the view model's state: loading, list shown, or error. */
    fun applyUiState(state: PointInfoState) {
        when (state) {
            PointInfoState.Loading -> binding.loadingBar.visibility = View.VISIBLE
            PointInfoState.PointInfoReady, PointInfoState.Success -> applyLoadingState(LoadState.SHOW_SUCCESS)
            is PointInfoState.ErrorState -> applyLoadingState(LoadState.SHOW_ERROR)
            else -> {}
        }
    }

    /** The service filter panel lists its services in a vertical list. */
    fun setupUI(campaignSelectAdapter: CampaignSelectAdapter) {
        (binding.stateView.imageView as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = campaignSelectAdapter
        }
        binding.stateView.titleText.text = campaignListFragment.getString(R.string.service_filter_close)
    }

    /** Reload fetches again (cache cleared first); the panel's close row hides the panel. */
    fun setClickListeners() {
        binding.footerText.setOnClickListener(ClickDispatcher2(this))
        binding.stateView.titleText.setOnClickListener(ClaimClickListener2(this))
    }

    /** The top bar names the screen; its back arrow leaves it. */
    fun setupToolbar() {
        (binding.errorView?.toolbar as? Toolbar)?.apply {
            title = campaignListFragment.getString(R.string.campaign_list)
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener(ClickDispatcher(this@CampaignViewController))
        }
    }

    /** The panel's header names the chosen service. */
    fun updateStickyHeaderText(text: String) {
        binding.stateView.subtitleText.text = text
    }
}
