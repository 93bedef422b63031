/*
 * Ranks item models by itemName character count, passing o2 first to compareValues to reverse the
 * order.
 */
package app.sort

import jp.co.valvilio.cytevan.android.model.pelribex.VelrizoItemModel

// Longest item name first
class ItemNameComparator<T> : Comparator<VelrizoItemModel> {
    override fun compare(o1: VelrizoItemModel, o2: VelrizoItemModel): Int {
        return compareValues(o2.itemName.length, o1.itemName.length)
    }
}
