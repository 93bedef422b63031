package app.campaign.view

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import campaignfactory.CampaignListApiService
import app.databinding.GarveViaListBinding
import app.model.LoadState
import app.model.VisibilityState
import jp.co.valvilio.cytevan.android.view.campaign.CampaignListFragment

class CampaignViewController(
    val binding: GarveViaListBinding,
    val campaignListFragment: CampaignListFragment,
    val campaignFragmentFactory: CampaignListApiService
) {

    /**
     * GONE rather than INVISIBLE, so the hidden state container takes no layout space.
     */
    fun applyVisibility(visibilityState: VisibilityState) {
        if(visibilityState.visible) {
            (binding.stateView.container as ConstraintLayout).visibility = View.VISIBLE
        }else{
            (binding.stateView.container as ConstraintLayout).visibility = View.GONE
        }
    }

    /**
     * Each handled state shows exactly one of loading bar, empty layout and root layout; any other
     * state leaves visibility unchanged.
     */
    fun applyLoadingState(viewLoadingState: LoadState) {
        when(viewLoadingState) {
            LoadState.Loading->{
                binding.loadingBar.visibility = View.VISIBLE
                binding.rootLayout.visibility = View.GONE
                binding.emptyLayout.visibility = View.GONE
            }
            LoadState.Empty->{
                binding.loadingBar.visibility = View.GONE
                binding.emptyLayout.visibility = View.VISIBLE
                binding.rootLayout.visibility = View.GONE
            }
            LoadState.Success->{
                binding.loadingBar.visibility = View.GONE
                binding.emptyLayout.visibility = View.GONE
                binding.rootLayout.visibility = View.VISIBLE
            }
            else->{}
        }
    }
}
