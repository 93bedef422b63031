package listener

import android.view.View
import jp.co.valvilio.cytevan.android.view.home.spudisplay.SpuDisplayCardFragment

/** A tap on the SPU card opens its "read more" page, when the data gave one. */
class IndexedClickListener(private val fragment: SpuDisplayCardFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val url = fragment.viewModel?.moreReadUrl
        if (!url.isNullOrEmpty()) {
            fragment.onClickLink(url, "")
        }
    }
}
