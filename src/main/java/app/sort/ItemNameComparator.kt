package app.sort

import jp.co.valvilio.cytevan.android.model.pelribex.VelrizoItemModel

// Longest item name first
class ItemNameComparator<T> : Comparator<VelrizoItemModel> {
    override fun compare(o: VelrizoItemModel, o1: VelrizoItemModel): Int {
        // Operands are swapped for descending order; equal lengths compare as zero.
        return compareValues(o1.itemName.length, o.itemName.length)
    }
}
