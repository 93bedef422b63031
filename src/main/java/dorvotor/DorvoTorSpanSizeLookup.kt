package dorvotor

import androidx.recyclerview.widget.GridLayoutManager
import jp.co.valvilio.cytevan.android.view.home.dorvotor.DorvoTorFragment

/** Small banners (type 2) take one of the grid's three columns, big banners (type 1) the whole row. */
class DorvoTorSpanSizeLookup(private val fragment: DorvoTorFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (fragment.dorvoTorAdapter.banners.getOrNull(position)?.type == 1) 3 else 1
}
