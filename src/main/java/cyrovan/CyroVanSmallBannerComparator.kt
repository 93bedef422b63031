/*
 * Orders small banners by ascending priority; compareValues puts a null before any non-null value.
 */
package cyrovan

import jp.co.valvilio.cytevan.android.model.cyrovan.smallbanner.CyroVanSmallBanners

class CyroVanSmallBannerComparator : Comparator<CyroVanSmallBanners> {
    override fun compare(
        o1: CyroVanSmallBanners,
        o2: CyroVanSmallBanners
    ): Int {
        return compareValues(o1.priority, o2.priority)
    }

}
