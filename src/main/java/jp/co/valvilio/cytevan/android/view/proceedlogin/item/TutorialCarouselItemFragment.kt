/*
 * Shows one page of the tutorial carousel. onCreateView inflates the item layout and wraps it in a
 * binding. It then reads the page index from the "page_number" argument and fills the image and
 * two text views for that page. It also fetches the logging delegate from the application
 * component, which onResume later uses to record a timed event. The view must therefore be created
 * before the fragment resumes, which the fragment lifecycle ensures.
 */
package jp.co.valvilio.cytevan.android.view.proceedlogin.item

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.databinding.RootViewBinding
import app.logging.LogDelegate

import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView

class TutorialCarouselItemFragment : Fragment() {

    /**
     * Set in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: RootViewBinding
    /**
     * Assigned in onCreateView and read in onResume.
     */
    lateinit var loggerService: LogDelegate

    companion object {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RootViewBinding.bind(
            inflater.inflate(R.layout.fragment_tutorial_carousel_item, container, false)
        )
        // Throws if the fragment is detached or its application is not a CyteVanApplication,
        // because the null or mismatched value cannot be cast.
        loggerService = (activity?.applicationContext as CyteVanApplication).appComponent.logDelegate
        // With no arguments bundle, the null cast to Int throws. With a bundle that lacks the key,
        // getInt returns 0, so page 0's content is shown.
        val pageNumber = arguments?.getInt("page_number") as Int
        // Each tutorial page shows its own image, title and description
        when (pageNumber) {
            // ageLabel gets the title string and titleView gets the description. Values outside 0
            // to 4 match no branch, so the layout keeps its defaults.
            0 -> {
                (binding.imageView as ImageView).setImageResource(R.drawable.tutorial_1)
                (binding.ageLabel as TextView).text = getString(R.string.tutorial_title_1)
                (binding.titleView as FontableTextView).text = getString(R.string.tutorial_description_1)
            }
            1 -> {
                (binding.imageView as ImageView).setImageResource(R.drawable.tutorial_2)
                (binding.ageLabel as TextView).text = getString(R.string.tutorial_title_2)
                (binding.titleView as FontableTextView).text = getString(R.string.tutorial_description_2)
            }
            2 -> {
                (binding.imageView as ImageView).setImageResource(R.drawable.tutorial_3)
                (binding.ageLabel as TextView).text = getString(R.string.tutorial_title_3)
                (binding.titleView as FontableTextView).text = getString(R.string.tutorial_description_3)
            }
            3 -> {
                (binding.imageView as ImageView).setImageResource(R.drawable.tutorial_4)
                (binding.ageLabel as TextView).text = getString(R.string.tutorial_title_4)
                (binding.titleView as FontableTextView).text = getString(R.string.tutorial_description_4)
            }
            4 -> {
                (binding.imageView as ImageView).setImageResource(R.drawable.tutorial_5)
                (binding.ageLabel as TextView).text = getString(R.string.tutorial_title_5)
                (binding.titleView as FontableTextView).text = getString(R.string.tutorial_description_5)
            }
        }
        // Returns binding.container as the fragment's view, so the content set above is what gets
        // attached.
        return binding.container
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this page records another event under the same
        // fixed name, whichever page this is.
        loggerService.logTimedEvent("TutorialCarouselItemFragment")
    }

}
