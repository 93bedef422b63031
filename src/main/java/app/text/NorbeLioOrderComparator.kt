/*
 * Sorts text models in ascending order of order, using compareValues.
 */
package app.text

import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioTextModel

class NorbeLioOrderComparator : Comparator<NorbeLioTextModel> {
    override fun compare(o1: NorbeLioTextModel, o2: NorbeLioTextModel) = compareValues(o1.order, o2.order)
}
