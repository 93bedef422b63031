package com.valvilio.gap.ads.mission_ui.api.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiToolbarBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.PointHistoryAdapter
import com.valvilio.gap.ads.mission_ui.viewmodel.PointViewModel
import com.valvilio.gap.ads.mission_ui.viewmodel.loadPointHistory
import jp.co.valvilio.cytevan.android.R
import kotlinx.coroutines.launch

/**
 * Point history of the SDK portal (opened from the Others tab): the member's points month by
 * month, loaded from the reward API; a failed load shows the error message instead of the list.
 */
class RakutenRewardPointActivity : RakutenRewardBaseAppCompatActivity() {

    private val viewModel: PointViewModel by viewModels()
    private val adapter = PointHistoryAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rakutenreward_ui_point_activity)
        val toolbar = RakutenrewardUiToolbarBinding.bind(findViewById<View>(R.id.rakutenreward_toolbar)!!)
        toolbar.rakutenrewardportalHeaderTitle.setText(R.string.rakutenreawrdsdk_morelist_pointhistory)
        toolbar.rakutenrewardPortalclose.setOnClickListener { handleClick(this, it) }
        val list = findViewById<RecyclerView>(R.id.rakutenreward_pointhistory_list)!!
        val error = findViewById<View>(R.id.rakutenreward_pointhistory_error)!!
        list.adapter = adapter
        viewModel.points.observe(this) { adapter.submitList(it) }
        viewModel.loading.set(true)
        lifecycleScope.launch {
            viewModel.loadPointHistory()
            list.visibility = if (viewModel.visible.get()) View.VISIBLE else View.GONE
            error.visibility = if (viewModel.visible.get()) View.GONE else View.VISIBLE
        }
    }

    companion object {
        /** The toolbar's close button: back to the portal. */
        @JvmStatic
        fun handleClick(activity: RakutenRewardPointActivity, view: View) {
            activity.finish()
        }
    }
}
