package jp.co.valvilio.cytevan.android.view.copyrights

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.copyright.CopyrightAdapter
import app.copyright.SpacingDecoration
import app.databinding.MultiRootBinding
import app.di2.AppServices
import app.logging.LogErrorType
import app.pushhistory.AuthManager
import app.theme.OblaRiaViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import androidx.appcompat.widget.Toolbar
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.model.copyright.CopyrightModel
import java.io.IOException
import java.io.InputStream

class CopyrightsFragment : Fragment(R.layout.fragment_copy_right) {
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var appComponent: AppServices
    private lateinit var binding: MultiRootBinding
    lateinit var oblaRiaService: AuthManager

    class CopyrightModelListType : TypeToken<List<CopyrightModel>>()

    companion object {}

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        appComponent.logService.logTimedEvent("CopyrightsFragment")
        // The cast assumes the host is MainActivity; any other host throws ClassCastException.
        val mainActivity = activity as MainActivity
        mainActivity.supportActionBar?.setTitle(
            getString(
                R.string.setting_copy_right
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned here because onResume reads appComponent.logService, and onViewCreated
        // runs before onResume in the fragment lifecycle.
        appComponent =
            (activity?.applicationContext as CyteVanApplication).appComponent
        binding = MultiRootBinding.bind(view)
        this.oblaRiaService =
            (activity?.applicationContext as CyteVanApplication).appComponent.cache
        // ViewModelProvider returns the existing instance for this fragment's scope if one exists
        // and calls the factory only when none does.
        val oblaRiaViewModel =
            ViewModelProvider(this,
                object : ViewModelProvider.Factory {
                    // The requested class is ignored; the factory always builds OblaRiaViewModel
                    // from oblaRiaService.
                    override fun <T : ViewModel> create(aClass: Class<T>): T {
                        return OblaRiaViewModel(oblaRiaService) as T
                    }
                },
            ).get(OblaRiaViewModel::class.java)

        var mNameChecklist: String? = null
        try {
            val mInputStream: InputStream =
                requireContext().getAssets().open("oss_license.json")
            mNameChecklist = mInputStream.bufferedReader().use {
                it.readText()
            }
        } catch (e: IOException) {
            // A read failure is logged and mNameChecklist stays null, and that null is what goes
            // to the parser below.
            appComponent.logService.logException(e, LogErrorType.UnexpectedError)
        }
        val jsonConverter = Gson()
        val model: List<CopyrightModel> = jsonConverter.fromJson(
            mNameChecklist,
            CopyrightModelListType().type
        )
        // A span count of 1 puts one item in each row, so the grid lays out like a vertical list.
        val gridLayoutManager = GridLayoutManager(context, 1)
        binding.content.setLayoutManager(gridLayoutManager)
        val spaceHeight = resources.getDimensionPixelSize(R.dimen.space_16)
        binding.content.addItemDecoration(
            SpacingDecoration(
                spaceHeight,
                0
            )
        )
        val copyrightAdapter = CopyrightAdapter()
        binding.content.setAdapter(copyrightAdapter)
        copyrightAdapter.items = model
        // This redraws the list with the items just assigned.
        copyrightAdapter.notifyDataSetChanged()
        val toolbar = binding.holder.toolbar as Toolbar
        toolbar.setNavigationIcon(R.drawable.ic_back)
        if ("release" == "automationqa") {
            toolbar.contentDescription = "back"
        }
        toolbar.title = getString(R.string.setting_copy_right)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }
}
