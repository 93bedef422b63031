/*
 * Orders big banners by ascending priority; compareValues puts a null before any non-null value.
 */
package cyrovan

import jp.co.valvilio.cytevan.android.model.cyrovan.bigbanner.CyroVanBigBanners

class CyroVanBigBannerComparator : Comparator<CyroVanBigBanners> {
    override fun compare(
        o1: CyroVanBigBanners,
        o2: CyroVanBigBanners
    ): Int {
        return compareValues(o1.priority, o2.priority)
    }

}
